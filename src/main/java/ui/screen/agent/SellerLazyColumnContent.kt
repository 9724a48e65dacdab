/*
 * Lays out a seller screen as one scrolling list. There is always a header item, and a sticky tab
 * row plus a pager item only when the state has quota info and at least one visible tab. The class
 * keeps the screen state and callbacks it is given. `invoke` remembers two int states, the
 * selected tab index and the list's measured height in pixels, and passes them with the callbacks
 * to `buildLazyColumn`, which returns the list-building lambda. The tab header writes the selected
 * index, and the pager item reads both that index and the height.
 */
package ui.screen.agent

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.dp
import com.dratera.biubiuclubchat.viewmodel.agent.SellerUiState

/**
 * Holds no state of its own apart from what `invoke` remembers. Every constructor value is
 * forwarded unchanged to the header, tabs or pager item.
 */
private class SellerLazyColumnContent(
    private val sellerState: SellerUiState,
    private val onHeaderClick: () -> Unit,
    private val onUserIdClick: (UserInfo) -> Unit,
    private val onSettingsClick: (UserInfo) -> Unit,
    private val onRechargeClick: () -> Unit,
    private val pagerState: PagerState,
    private val onExchangeClick: () -> Unit,
    private val onChildManagementClick: () -> Unit,
    private val coroutineScope: kotlinx.coroutines.CoroutineScope,
    private val onTabClick: (QuotaAgentTabItem) -> Unit,
    private val onPageChange: (QuotaAgentTabItem) -> Unit,
    private val onQuotaDismiss: (com.dratera.biubiuclubchat.data.model.entity.QuotaType) -> Unit,
    private val onDialogDismiss: (QuotaEntry) -> Unit,
    private val onChildSelect: (String) -> Unit,
    private val onExchangeSubmit: (List<ConversionRequest>) -> Unit,
    private val onRechargeSubmit: (Int) -> Unit,
    private val onSettingsSave: (UserSettingsEntity) -> Unit,
    private val onQuotaTopUp: (QuotaEntry) -> Unit,
    private val onChildAction: (ChildInfo) -> Unit,
    private val onPagerHeaderClick: () -> Unit,
    private val onPagerAction: () -> Unit,
    private val onPagerItemAction: () -> Unit
) {

    @Composable
    operator fun invoke() {
        // Starts at 0, the first visible tab. Because it uses `remember` rather than
        // `rememberSaveable`, the choice lasts across recompositions but not across a
        // configuration change. It is separate from `pagerState`; only the tab row's `onTabChange`
        // writes it.
        val selectedTabIndex = remember { mutableIntStateOf(0) }
        // Stays 0 until the first layout pass reports a size, so the pager item is first composed
        // with a height of 0 and recomposes once the real height is written.
        val columnHeightPx = remember { mutableIntStateOf(0) }

        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 0.dp)
                // Remember the list's measured height for the pager item.
                .onGloballyPositioned { columnHeightPx.intValue = it.size.height },
            content = buildLazyColumn(
                headerClick = onHeaderClick,
                state = sellerState,
                onUserIdClick = onUserIdClick,
                onSettingsClick = onSettingsClick,
                onRechargeClick = onRechargeClick,
                selectedTabIndex = selectedTabIndex,
                columnHeightPx = columnHeightPx,
                pagerState = pagerState,
                onExchangeClick = onExchangeClick,
                onChildManagementClick = onChildManagementClick,
                coroutineScope = coroutineScope,
                onTabClick = onTabClick,
                onPageChange = onPageChange,
                onQuotaDismiss = onQuotaDismiss,
                onDialogDismiss = onDialogDismiss,
                onChildSelect = onChildSelect,
                onExchangeSubmit = onExchangeSubmit,
                onRechargeSubmit = onRechargeSubmit,
                onSettingsSave = onSettingsSave,
                onQuotaTopUp = onQuotaTopUp,
                onChildAction = onChildAction,
                onPagerHeaderClick = onPagerHeaderClick,
                onPagerAction = onPagerAction,
                onPagerItemAction = onPagerItemAction
            )
        )
    }

    /**
     * Returns a lambda instead of emitting items directly, so `LazyColumn` runs it as its content
     * block. The state objects are passed whole, not as Ints, so that `intValue` is read inside
     * each item's content and only those items recompose when the values change.
     */
    private fun buildLazyColumn(
        headerClick: () -> Unit,
        state: SellerUiState,
        onUserIdClick: (UserInfo) -> Unit,
        onSettingsClick: (UserInfo) -> Unit,
        onRechargeClick: () -> Unit,
        selectedTabIndex: MutableIntState,
        columnHeightPx: MutableIntState,
        pagerState: PagerState,
        onExchangeClick: () -> Unit,
        onChildManagementClick: () -> Unit,
        coroutineScope: kotlinx.coroutines.CoroutineScope,
        onTabClick: (QuotaAgentTabItem) -> Unit,
        onPageChange: (QuotaAgentTabItem) -> Unit,
        onQuotaDismiss: (com.dratera.biubiuclubchat.data.model.entity.QuotaType) -> Unit,
        onDialogDismiss: (QuotaEntry) -> Unit,
        onChildSelect: (String) -> Unit,
        onExchangeSubmit: (List<ConversionRequest>) -> Unit,
        onRechargeSubmit: (Int) -> Unit,
        onSettingsSave: (UserSettingsEntity) -> Unit,
        onQuotaTopUp: (QuotaEntry) -> Unit,
        onChildAction: (ChildInfo) -> Unit,
        onPagerHeaderClick: () -> Unit,
        onPagerAction: () -> Unit,
        onPagerItemAction: () -> Unit
    ): LazyListScope.() -> Unit = content@{
        // A fixed key keeps the header's identity, and its scroll position, stable when the later
        // items appear or disappear.
        item(key = "header") {
            SellerHeaderItem(
                state = state,
                onHeaderClick = headerClick,
                onUserIdClick = onUserIdClick,
                onSettingsClick = onSettingsClick,
                onRechargeClick = onRechargeClick
            )
        }
        // Tabs and pager are only shown when quota info and tabs are available.
        if (state.agentInfo.quotaInfo == null || state.visibleTabs.isEmpty()) {
            // Ends the builder after the header. For example, with three visible tabs but a null
            // `quotaInfo`, the list holds one item.
            return@content
        }
        // The sticky header stays pinned at the top while the pager item scrolls under it. Its
        // `onTabChange` is the one place that updates `selectedTabIndex`.
        stickyHeader(key = "quota_tabs") {
            SellerTabsStickyHeader(
                state = state,
                selectedTabIndex = selectedTabIndex.intValue,
                onTabChange = { selectedTabIndex.intValue = it },
                pagerState = pagerState,
                onExchangeClick = onExchangeClick,
                onChildManagementClick = onChildManagementClick,
                coroutineScope = coroutineScope
            )
        }
        // Gets the selected index and the list's full measured height as plain Ints read at this
        // point, so this item recomposes whenever either value changes.
        item(key = "pager") {
            SellerPagerItem(
                state = state,
                pagerState = pagerState,
                selectedTabIndex = selectedTabIndex.intValue,
                columnHeightPx = columnHeightPx.intValue,
                onTabClick = onTabClick,
                onPageChange = onPageChange,
                onQuotaDismiss = onQuotaDismiss,
                onDialogDismiss = onDialogDismiss,
                onChildSelect = onChildSelect,
                onExchangeSubmit = onExchangeSubmit,
                onRechargeSubmit = onRechargeSubmit,
                onSettingsSave = onSettingsSave,
                onQuotaTopUp = onQuotaTopUp,
                onChildAction = onChildAction,
                onPagerHeaderClick = onPagerHeaderClick,
                onPagerAction = onPagerAction,
                onPagerItemAction = onPagerItemAction
            )
        }
    }
}

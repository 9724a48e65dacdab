package ui.screen.agent

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enums.AgentType
import com.dratera.biubiuclubchat.data.response.agent.PayrollListItemResponse
import com.dratera.biubiuclubchat.viewmodel.agent.PayrollEvent
import com.dratera.biubiuclubchat.viewmodel.agent.PayrollUiState
import com.dratera.biubiuclubchat.viewmodel.agent.PayrollViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import ui.components.BiuTabRow
import ui.components.CustomSearchBar
import ui.components.CustomTopBar
import ui.components.DateRange
import ui.components.DateUnit
import ui.components.RecordDateFilterBottomSheet
import ui.components.TrackPageView
import ui.components.agent.AgentHeaderCard
import ui.components.agent.AgentLevelDialog
import ui.components.agent.PayrollOrderDetailBottomSheet
import ui.components.agent.PayrollRejectReasonBottomSheet
import app.ui.resources.safeStringResource

@Composable
fun PayrollScreen(
    viewModel: PayrollViewModel = hiltViewModel(),
    onBack: () -> Unit = {},
    onScanClick: () -> Unit = {},
    onDetailClick: () -> Unit = {},
    onChatClick: (String) -> Unit = {},
) {
    TrackPageView("payroll", "\u4ee3\u4ed8")
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Keyed on Unit, so Init is sent once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { viewModel.onIntent(PayrollEvent.Init) }
    PayrollContent(
        p                     = uiState,
        onBack                = onBack,
        onScanClick           = onScanClick,
        onSearchQueryChange   = { viewModel.onIntent(PayrollEvent.SearchQueryChanged(it)) },
        onPageSelected        = { viewModel.onIntent(PayrollEvent.TabSelected(it)) },
        onDetailClick         = onDetailClick,
        onChatClick           = onChatClick,
        onOrderIdClick        = { viewModel.onIntent(PayrollEvent.OrderClicked(it.orderId)) },
        onOrderClick          = { viewModel.onIntent(PayrollEvent.AbandonClicked(it)) },
        onLevelClick          = { viewModel.onIntent(PayrollEvent.ShowLevelDialog) },
        onFilterClick         = { viewModel.onIntent(PayrollEvent.ShowTimeFilter) },
        onRefresh             = { viewModel.onIntent(PayrollEvent.Refresh) },
        observeTab            = { viewModel.getPagingDataForTab(it) },
    )
    // Overlays are drawn after the content, so each sheet or dialog sits on top of the list.
    PayrollOverlays(
        p                     = uiState,
        onDismissTimeFilter   = { viewModel.onIntent(PayrollEvent.DismissTimeFilter) },
        onDateRangeSelected   = { viewModel.onIntent(PayrollEvent.FiltersConfirmed(it)) },
        onDismissOrderDetail  = { viewModel.onIntent(PayrollEvent.DismissOrderDetail) },
        onOrderUpdated        = { viewModel.onIntent(PayrollEvent.OrderUpdated(it)) },
        onDismissRejectReason = { viewModel.onIntent(PayrollEvent.DismissRejectReason) },
        onRejectReason        = { viewModel.onIntent(PayrollEvent.ConfirmReject(it.toString())) },
        onDismissLevelDialog  = { viewModel.onIntent(PayrollEvent.DismissLevelDialog) },
    )
}

@Composable
private fun PayrollContent(
    p: PayrollUiState,
    onBack: () -> Unit,
    onScanClick: () -> Unit,
    onSearchQueryChange: (String) -> Unit,
    onPageSelected: (Int) -> Unit,
    onDetailClick: () -> Unit,
    onChatClick: (String) -> Unit,
    onOrderIdClick: (PayrollListItemResponse) -> Unit,
    onOrderClick: (PayrollListItemResponse) -> Unit,
    onLevelClick: () -> Unit,
    onFilterClick: () -> Unit,
    onRefresh: () -> Unit,
    observeTab: (String) -> Flow<PagingData<PayrollListItemResponse>>,
) {
    // Rebuilt only when the date type or either bound changes. A null bound becomes an empty
    // string.
    val dateRange = remember(p.dateType, p.startDate, p.endDate) {
        DateRange(
            p.dateType,
            p.startDate ?: "",
            p.endDate ?: "",
        )
    }
    val hasActiveFilter = !dateRange.isAllDates

    // The page count is never below 1, so an empty title list never gives a zero-page state. The
    // pager itself is only shown when titles exist.
    val pagerState = rememberPagerState { p.tabTitles.size.coerceAtLeast(1) }
    val scope = rememberCoroutineScope()

    // Move the pager to the tab selected in the state
    LaunchedEffect(p.selectedTabKey, p.tabs) {
        // With no titles, coerceIn(0, -1) would throw, so this guard must stay in front of the
        // clamp.
        if (p.tabTitles.isNotEmpty()) {
            val targetPage = p.tabs.indexOfFirst { it.key == p.selectedTabKey }
                .takeIf { it >= 0 } ?: 0
            val destinationPage = targetPage.coerceIn(0, p.tabTitles.size - 1)
            if (pagerState.currentPage != destinationPage) {
                pagerState.animateScrollToPage(destinationPage)
            }
        }
    }

    // The collector below runs for as long as the tab list stays the same. It reads the selected
    // key through this updated state so it sees the newest value without being restarted.
    val currentTabKey by rememberUpdatedState(p.selectedTabKey)

    // Report swiped pages back as tab selections
    LaunchedEffect(pagerState, p.tabs) {
        snapshotFlow { pagerState.settledPage }
            .collect { pageIndex ->
                val tabKey = p.tabs.getOrNull(pageIndex)?.key
                // The settled page is skipped when it already matches the selected key. Without
                // this, the scroll started by the effect above, or a tab tap that already reported
                // itself, would send the same selection back again.
                if (tabKey != null && tabKey != currentTabKey) {
                    onPageSelected(pageIndex)
                }
            }
    }

    Scaffold(
        topBar = { CustomTopBar(
            title   = safeStringResource(R.string.agent_payroll_title),
            onBack  = onBack,
            actions = { IconButton(onClick = { onScanClick() }) { Icon(painterResource(R.drawable.icon_refresh), null, modifier = Modifier.size(20.dp)) } },
        ) },
        containerColor = Color.White,
    ) { pv ->
        Column(modifier = Modifier.fillMaxSize().padding(pv)) {

            p.payrollInfo?.let { info ->
                val agentInfo = info.agentInfo
                val userInfo = info.userInfo
                AgentHeaderCard(
                    modifier = Modifier.padding(horizontal = 16.dp).padding(bottom = 16.dp),
                    type = AgentType.PAYROLL,
                    headImgUrl = userInfo.headImgUrl,
                    nickname = userInfo.nickname,
                    icon = userInfo.countryInfo.icon,
                    bg = userInfo.coinRecycleLevel.bg,
                    payChannels = agentInfo.payChannelList?.map { ch -> ch.icon } ?: emptyList(),
                    name = agentInfo.contact.name,
                    showArrow = false,
                    onDetailClick = onDetailClick,
                    onClick = { onChatClick(userInfo.userId) },
                    onLevelClick = onLevelClick,
                    showLevel = true,
                )
            }

            Column(modifier = Modifier.fillMaxWidth().background(Color.White).padding(horizontal = 16.dp)) {

                // Search row + filter icon
                Row(
                    modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    CustomSearchBar(
                        modifier    = Modifier.weight(1f),
                        query       = p.searchQuery,
                        onQueryChange = onSearchQueryChange,
                        placeholder = safeStringResource(R.string.agent_payroll_search_placeholder)
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    // Show date range text if selected, else show icon
                    if (hasActiveFilter && dateRange.displayText.isNotEmpty()) {
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(4.dp),
                            verticalAlignment = Alignment.CenterVertically,
                            modifier = Modifier
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null,
                                    onClick = onFilterClick,
                                )
                                .padding(horizontal = 8.dp, vertical = 4.dp)
                        ) {
                            Text(
                                text      = dateRange.displayText,
                                fontSize  = 12.sp,
                                color     = Color(0xFF00C853),
                            )
                            Icon(
                                painter      = painterResource(R.drawable.icon_arrow_down),
                                contentDescription = null,
                                modifier     = Modifier.size(14.dp),
                                tint         = Color(0xFF00C853),
                            )
                        }
                    } else {
                        Icon(
                            painter            = painterResource(R.drawable.icon_filter),
                            contentDescription = "Filter",
                            tint               = if (hasActiveFilter) Color(0xFF00C853) else Color(0xFF666666),
                            modifier           = Modifier.size(24.dp).clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = onFilterClick,
                            ),
                        )
                    }
                }

                if (p.tabTitles.isNotEmpty()) {
                    // A tap reports the selection first and then animates. When the animation
                    // settles, the key already matches, so the collector stays quiet.
                    val onTabSelectedClick: (Int) -> Unit = { index ->
                        onPageSelected(index)
                        scope.launch {
                            pagerState.animateScrollToPage(index)
                        }
                    }

                    BiuTabRow(
                        selectedIndex   = p.tabs.indexOfFirst { it.key == p.selectedTabKey }
                            .takeIf { it >= 0 } ?: 0.coerceIn(0, p.tabTitles.size - 1),
                        tabs            = p.tabTitles,
                        onTabSelected   = onTabSelectedClick,
                        modifier        = Modifier.fillMaxWidth(),
                        Color(0xFF212121),
                        Color(0xFF989898),
                        Color(0xFF68D7C6),
                    )
                }
            }

            if (p.tabTitles.isNotEmpty()) {
                HorizontalPager(
                    state    = pagerState,
                    modifier = Modifier.fillMaxSize().weight(1f),
                    key      = { page -> p.tabs.getOrNull(page)?.key ?: page },
                ) { page ->
                    val tabKey      = p.tabs.getOrNull(page)?.key ?: return@HorizontalPager
                    // The paging flow is created once per tab key. Calling observeTab on every
                    // recomposition would hand back a new flow and restart paging from the
                    // beginning.
                    val flow        = remember(tabKey) { observeTab(tabKey) }
                    val lazyItems   = flow.collectAsLazyPagingItems()

                    PayrollListBody(
                        lazyItems          = lazyItems,
                        onOrderIdClick     = onOrderIdClick,
                        onOrderClick       = onOrderClick,
                        onRefresh          = onRefresh,
                    )
                }
            }
        }
    }

}

@Composable
private fun PayrollOverlays(
    p: PayrollUiState,
    onDismissTimeFilter: () -> Unit,
    onDateRangeSelected: (DateRange) -> Unit,
    onDismissOrderDetail: () -> Unit,
    onOrderUpdated: (PayrollListItemResponse) -> Unit,
    onDismissRejectReason: () -> Unit,
    onRejectReason: (Any) -> Unit,
    onDismissLevelDialog: () -> Unit,
) {
    // The earliest date the picker allows is the current start date, or an empty string when none
    // is set.
    if (p.showTimeFilter) RecordDateFilterBottomSheet(
        minDate = p.startDate ?: "", onDismiss = onDismissTimeFilter,
        onConfirm = onDateRangeSelected, defaultUnit = DateUnit.MONTH,
    )

    // The detail sheet is shown for as long as an order id is selected. Dismissing it is what
    // clears the id.
    p.selectedOrderId?.let { orderId ->
        PayrollOrderDetailBottomSheet(orderId = orderId, onDismiss = onDismissOrderDetail, onOrderUpdated = onOrderUpdated)
    }

    // A pending abandon shows the reason sheet only when there are reasons to choose from. If the
    // list is null or empty, nothing is shown, even though orderToAbandon stays set.
    p.orderToAbandon?.let { order ->
        val rejectList = p.payrollMethods?.rejectList ?: emptyList()
        if (rejectList.isNotEmpty()) {
            PayrollRejectReasonBottomSheet(rejectList = rejectList, isSubmitting = p.isRejecting,
                onDismiss = onDismissRejectReason, onConfirm = onRejectReason)
        }
    }

    if (p.showLevelDialog) AgentLevelDialog(type = AgentType.PAYROLL, levelInfo = p.levelInfo,
        onDismiss = onDismissLevelDialog)
}

/*
 * Renders the seller's tab pages as one lazy-list item inside a horizontal pager, where each page
 * shows the Exchange, Transfer or Recharge content. Which page shows what comes from
 * uiState.visibleTabs, indexed by page number. The pager shares its PagerState with
 * SellerTabsStickyHeader, which changes pages through that state. Its height comes from two shared
 * int states, and each one's value is read here in pixels.
 */
package ui.screen.agent

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import app.ui.seller.SellerExchangeTab
import app.ui.seller.SellerRechargeTab
import app.ui.seller.SellerTransferTab
import com.dratera.biubiuclubchat.data.response.agent.AgentUserInfoResponse
import com.dratera.biubiuclubchat.viewmodel.agent.SellerUiState

/**
 * Gathers the pager state, the two height states, the UI state and every per-tab callback, and
 * passes each callback through unchanged to its tab composable.
 */
internal class SellerPagerItem(
    private val pagerState: PagerState,
    private val pageIndexState: MutableIntState,
    private val tabIndexState: MutableIntState,
    private val uiState: SellerUiState,
    private val onRechargeUserClick: (AgentUserInfoResponse) -> Unit,
    private val onRechargeAvatarClick: (AgentUserInfoResponse) -> Unit,
    private val onRechargeSearchSubmit: (String) -> Unit,
    private val onRechargeSearchTextClick: (String) -> Unit,
    private val onSearchInput: (String) -> Unit,
    private val onTransferClick: (AgentUserInfoResponse) -> Unit,
    private val onTransferAvatarClick: (AgentUserInfoResponse) -> Unit,
    private val onTransferSearchSubmit: (String) -> Unit,
    private val onTransferSearchFieldClick: (String) -> Unit,
    private val onExchangeItemClick: (Int) -> Unit,
    private val onExchangeConfirm: () -> Unit,
    private val onExchangeCancel: () -> Unit,
    private val onExchangeDismiss: () -> Unit
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // Density is needed to turn the pixel difference below into dp.
        val density = LocalDensity.current
        // Space left once the sticky header height is taken away, never negative
        val pagerHeight = with(density) {
            (pageIndexState.intValue -
                tabIndexState.intValue)
                .coerceAtLeast(0).toDp()
        }
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxWidth()
                .then(
                    if (pagerHeight > 0.dp) Modifier.height(pagerHeight)
                    else with(item) { Modifier.fillParentMaxHeight() }
                ),
            verticalAlignment = Alignment.Top,
            userScrollEnabled = false
        ) { page ->
            when (uiState.visibleTabs[page]) {
                "Exchange" -> SellerExchangeTab(
                    items = uiState.exchange.items,
                    pointToCoin = uiState.exchange.pointToCoin,
                    canExchange = uiState.exchange.canExchange,
                    isLoading = uiState.exchange.isLoading,
                    showEmpty = uiState.exchange.showEmpty,
                    onItemClick = onExchangeItemClick,
                    onConfirm = onExchangeConfirm,
                    onCancel = onExchangeCancel,
                    onDismiss = onExchangeDismiss
                )

                "Transfer" -> SellerTransferTab(
                    childManagement = uiState.childManagement,
                    onTransferClick = onTransferClick,
                    onTransferAvatarClick = onTransferAvatarClick,
                    onTransferSearchSubmit = onTransferSearchSubmit,
                    onTransferSearchFieldClick = onTransferSearchFieldClick,
                    onSearchInput = onSearchInput
                )

                "Recharge" -> SellerRechargeTab(
                    options = uiState.recharge.options,
                    onUserClick = onRechargeUserClick,
                    onAvatarClick = onRechargeAvatarClick,
                    balance = uiState.recharge.balance,
                    isLoading = uiState.recharge.isLoading,
                    searchText = uiState.recharge.searchText,
                    statusMessage = uiState.recharge.statusMessage,
                    onSearchSubmit = onRechargeSearchSubmit,
                    onSearchTextClick = onRechargeSearchTextClick,
                    onSearchInput = onSearchInput
                )
            }
        }
    }
}

/*
 * Draws the sticky header that holds the quota line and the tab row for the seller pages. Tab
 * labels are built from uiState.visibleTabs, and the selected tab follows the shared PagerState's
 * current page. A tab click scrolls the pager from a coroutine in the given scope. The header's
 * measured pixel height is handed to SellerLazyColumnContent.writeTabIndex along with
 * tabIndexState, the same state SellerPagerItem subtracts when sizing its pages.
 */
package ui.screen.agent

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntSize
import com.dratera.biubiuclubchat.R
import app.ui.resources.safeStringResource
import ui.components.agent.AgentQuotaAndTabs
import com.dratera.biubiuclubchat.viewmodel.agent.SellerUiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SellerTabsStickyHeader(
    private val uiState: SellerUiState,
    private val pagerState: PagerState,
    private val onQuotaClick: () -> Unit,
    private val onRechargeClick: () -> Unit,
    private val scope: CoroutineScope,
    private val tabIndexState: MutableIntState
) {
    private fun onHeaderSizeChanged(
        tabIndexState: MutableIntState,
        size: IntSize
    ) {
        // Called on every size change, with the height in pixels.
        SellerLazyColumnContent.writeTabIndex(tabIndexState, size.height)
    }

    private fun scrollToPage(
        scope: CoroutineScope,
        pagerState: PagerState,
        page: Int
    ) {
        // animateScrollToPage is a suspend function, so it is launched in the supplied scope
        // because the tab click callback is not a coroutine.
        scope.launch { pagerState.animateScrollToPage(page) }
    }

    @Composable
    operator fun invoke(stickyHeader: LazyItemScope, index: Int) {
        // Known tab keys map to localized strings. Any other key is shown as its raw text.
        val labels = uiState.visibleTabs.map {
            when (it) {
                "Exchange" -> safeStringResource(R.string.agent_seller_exchange_tab)
                "Transfer" -> safeStringResource(R.string.agent_transfer)
                "Recharge" -> safeStringResource(R.string.agent_seller_recharge_tab)
                else -> it
            }
        }
        AgentQuotaAndTabs(
            Modifier.onSizeChanged { onHeaderSizeChanged(tabIndexState, it) },
            quotaText = uiState.quota.text,
            isQuotaLoading = uiState.quota.isLoading,
            onQuotaClick = onQuotaClick,
            onRechargeClick = onRechargeClick,
            selectedTabIndex = pagerState.currentPage,
            tabs = labels,
            onTabSelected = {
                scrollToPage(scope, pagerState, it)
            },
            quotaFooter = uiState.quota.footer,
            isExchangeTab = uiState.visibleTabs.getOrNull(pagerState.currentPage) == "Exchange"
        )
    }
}

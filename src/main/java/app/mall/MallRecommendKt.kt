/*
 * Shows a paged grid of mall wares with the user's coin balance in a bottom bar, and hands
 * purchases to a separate purchase view model. The public screen reads UI state and paging data
 * from the mall view model, and the balance from the purchase view model, then passes plain values
 * to a private content composable that only lays them out. Tapping an item starts a purchase. The
 * overlay then reports a confirmed price to the caller as give-friend parameters, and sends
 * recharge and success-dismissal events to the caller's callbacks.
 */
package app.mall

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import app.mall2.MallUiState
import app.mall2.MallViewModel2
import app.purchase.WaresPurchaseViewModel
import app.ui.resources.safeStringResource
import app.ui.theme.custom
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.model.WaresDomainModel
import ui.components.CustomTopBar
import ui.components.TrackPageView
import ui.components.wares.FloatingBalanceBar
import ui.components.wares.PurchaseInteractionOverlay
import ui.components.wares.WaresPagingGrid

@Composable
fun MallRecommendScreen(
    onBackClick: () -> Unit = { },
    onBalanceClick: () -> Unit = { },
    onDismiss: () -> Unit = { },
    onPurchaseSelected: (MallGiveFriendParams) -> Unit = {},
    viewModel: MallViewModel2 = hiltViewModel()
) {
    TrackPageView(
        pageId = "mall_recommend",
        pageName = "商城推荐"
    )
    // Lifecycle-aware collection pauses while the screen is below the started state, so state
    // changes then are not applied until it resumes.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val pagingData = viewModel.pagingData.collectAsLazyPagingItems()

    // This one instance feeds both the balance bar and the overlay, and item taps start purchases
    // on it, so all three see the same purchase flow.
    val purchaseViewModel: WaresPurchaseViewModel = hiltViewModel()
    val coinBalance by purchaseViewModel.coinBalance.collectAsStateWithLifecycle()

    MallRecommendContent(
        uiState = uiState,
        coinBalance = coinBalance,
        onBackClick = onBackClick,
        items = pagingData,
        onItemClick = { item -> purchaseViewModel.startPurchase(item) },
        onBalanceClick = onBalanceClick
    )
    PurchaseInteractionOverlay(
        viewModel = purchaseViewModel,
        onRechargeClick = onBalanceClick,
        onPriceConfirm = { item, priceId ->
            val price = item.priceInfo?.priceList?.firstOrNull { it.id == priceId }?.price ?: ""
            onPurchaseSelected(
                MallGiveFriendParams(
                    itemId = item.baseInfo.id,
                    itemName = item.baseInfo.name,
                    itemPrice = price,
                    priceId = priceId,
                    itemType = item.baseInfo.type
                )
            )
        },
        onPurchaseSuccessDismissed = onDismiss
    )
}

@Composable
private fun MallRecommendContent(
    uiState: MallUiState,
    coinBalance: Any? = null,
    onBackClick: () -> Unit,
    items: LazyPagingItems<WaresDomainModel>,
    onItemClick: (WaresDomainModel) -> Unit,
    onBalanceClick: () -> Unit
) {
    Scaffold(
        topBar = {
            CustomTopBar(
                title = when (uiState.selectedChannel) {
                    "new" -> safeStringResource(R.string.mall_section_latest)
                    else -> safeStringResource(R.string.mall_section_hot)
                },
                onBackClick = onBackClick
            )
        },
        bottomBar = {
            FloatingBalanceBar(
                modifier = Modifier.fillMaxWidth(),
                balance = coinBalance,
                onClick = onBalanceClick
            )
        },
        containerColor = MaterialTheme.colorScheme.custom.background
    ) { padding ->
        WaresPagingGrid(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding),
            items = items,
            onItemClick = onItemClick
        )
    }
}

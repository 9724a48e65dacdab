/*
 * Shows one mall category as a paged grid of wares, with a top bar, a coin balance bar along the
 * bottom and a purchase overlay. MallViewModel supplies the title state and the paged wares.
 * WaresPurchaseViewModel supplies the coin balance and runs the purchase flow. Tapping a ware
 * starts a purchase on that view model, and the overlay then follows the same instance to open
 * recharge, pass gift-to-friend parameters back, or report a finished purchase through onDismiss.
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
import app.mall2.MallCategoryUiState
import app.mall2.MallViewModel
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

/**
 * 通用商品分类 Screen — 顶部 CustomTopBar + 底部 Sticky 余额 + 中间内容区。
 * 支持购买流程：PurchaseInteractionOverlay 处理跳转充值与赠送好友。
 */
@Composable
fun MallCategoryScreen(
    onBackClick: () -> Unit = {},
    onNavigateToRechargeShell: () -> Unit = {},
    onDismiss: () -> Unit = {},
    onGiveFriendResult: (MallGiveFriendParams) -> Unit = {},
    viewModel: MallViewModel = hiltViewModel()
) {
    TrackPageView(
        pageId = "mall_category",
        pageName = "商城分类"
    )
    // Lifecycle-aware collection pauses when the screen drops below STARTED, so no state is
    // gathered while it is in the background.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val pagingData = viewModel.pagingData.collectAsLazyPagingItems()
    // This one instance feeds the balance bar, receives startPurchase from the grid and is handed
    // to the overlay, so the overlay sees the purchase that the grid started.
    val purchaseViewModel: WaresPurchaseViewModel = hiltViewModel()
    val coinBalance by purchaseViewModel.coinBalance.collectAsStateWithLifecycle()

    MallCategoryContent(
        uiState = uiState,
        balanceText = coinBalance,
        onBackClick = onBackClick,
        pagingItems = pagingData,
        onPurchase = { purchaseViewModel.startPurchase(it) },
        onNavigateToRechargeShell = onNavigateToRechargeShell
    )

    // onPriceConfirm finds the price whose id matches priceId. If priceInfo or priceList is null,
    // or no id matches (for example ids "a" and "b" against priceId "c"), itemPrice falls back to
    // an empty string.
    PurchaseInteractionOverlay(
        viewModel = purchaseViewModel,
        onRechargeClick = onNavigateToRechargeShell,
        onPriceConfirm = { item, priceId ->
            val price = item.priceInfo?.priceList?.find { it.id == priceId }?.price ?: ""
            onGiveFriendResult(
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

/**
 * Holds no state of its own: it only lays out the values and callbacks it receives.
 */
@Composable
private fun MallCategoryContent(
    uiState: MallCategoryUiState,
    balanceText: String? = null,
    onBackClick: () -> Unit,
    pagingItems: LazyPagingItems<WaresDomainModel>,
    onPurchase: (WaresDomainModel) -> Unit,
    onNavigateToRechargeShell: () -> Unit
) {
    // innerPadding from the Scaffold is applied to the grid so its items sit between the top bar
    // and the bottom balance bar.
    Scaffold(
        topBar = {
            CustomTopBar(
                title = uiState.title.ifBlank {
                    // A title that is empty or only whitespace falls back to the localized mall
                    // title.
                    safeStringResource(R.string.mall_title)
                },
                onBackClick = onBackClick
            )
        },
        bottomBar = {
            FloatingBalanceBar(
                modifier = Modifier.fillMaxWidth(),
                balance = balanceText,
                onClick = onNavigateToRechargeShell
            )
        },
        containerColor = MaterialTheme.colorScheme.custom.pageBackground
    ) { innerPadding ->
        WaresPagingGrid(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding),
            items = pagingItems,
            onItemClick = onPurchase,
        )
    }
}

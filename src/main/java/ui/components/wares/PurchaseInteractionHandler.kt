/*
 * Draws the wares purchase UI from two view-model state flows. While UI state is non-null it shows
 * the sheet, plus a confirm dialog during the Confirming flow state. It shows a full-screen
 * preview while a preview URL is set, and a success dialog while a purchased item is set. The
 * three overlays are checked independently, so more than one can be on screen at once. Each user
 * action becomes a lambda from a small private factory that forwards to a view-model method or a
 * caller callback.
 */
package ui.components.wares

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.purchase.PurchaseFlowState
import app.purchase.WaresPurchaseInternalState
import app.purchase.WaresPurchaseViewModel
import com.dratera.biubiuclubchat.data.enum_.BagItemType
import com.dratera.biubiuclubchat.data.model.WaresDomainModel
import ui.components.FullScreenAnimation
import ui.components.PurchaseConfirmDialog

/**
 * 商品购买交互叠加层。
 *
 * 根据 [viewModel] 的状态展示购买面板、购买确认弹窗、预览全屏动画与购买成功弹窗。
 */
@Composable
fun PurchaseInteractionOverlay(
    viewModel: WaresPurchaseViewModel,
    onPurchased: (WaresDomainModel) -> Unit = ::noOpModelAction,
    onRechargeClick: () -> Unit = ::doNothing,
    onPriceConfirm: (WaresDomainModel, String) -> Unit = ::ignorePriceSelection,
    onPurchaseSuccessDismissed: () -> Unit = ::noOpAction,
    allowDismiss: Boolean = true,
) {
    // Both flows are collected with lifecycle awareness. The helpers then cast their values, so a
    // value of another type throws. A null internal state also throws, because that cast is to a
    // non-null type.
    val uiState = toUiState(viewModel.uiState.collectAsStateWithLifecycle())
    val internalState = toInternalState(viewModel.internalState.collectAsStateWithLifecycle())

    uiState?.let { state ->
        WaresPurchaseSheet(
            state = state,
            onPriceSelect = selectPriceAction(viewModel),
            onPreviewClick = showPreviewAction(viewModel),
            onDismiss = dismissAllAction(viewModel),
            onPurchase = showConfirmAction(viewModel),
            onRechargeClick = invokeCallbackAction(onRechargeClick),
            onSelectFriendClick = confirmPurchaseAction(onPriceConfirm, state),
        )

        // The dialog is nested inside the uiState block, so it needs both a non-null sheet state
        // and the Confirming flow.
        if (internalState.flowState is PurchaseFlowState.Confirming) {
            val item = state.item
            // If priceList is null or no entry has selectedPriceId, both label and amount fall
            // back to empty strings.
            val selectedPrice = item.priceInfo?.priceList
                ?.firstOrNull { it.id == state.selectedPriceId }
            PurchaseConfirmDialog(
                durationLabel = selectedPrice?.label.orEmpty(),
                amount = selectedPrice?.price.orEmpty(),
                disabled = state.isLoading,
                description = if (item.baseInfo.type == BagItemType.LUCKY_NUMBER.value) {
                    // Only lucky-number items pass their buy warning; every other type gets an
                    // empty description.
                    item.baseInfo.buyWarning
                } else {
                    ""
                },
                onDismiss = dismissConfirmAction(viewModel),
                onConfirm = executePurchaseAction(viewModel, onPurchased, item),
            )
        }
    }

    // 预览全屏动画
    val previewUrl = internalState.previewUrl
    // The preview depends only on previewUrl, not on uiState, so it can show even when the sheet
    // is absent.
    if (previewUrl != null) {
        FullScreenAnimation(
            url = previewUrl,
            onDismiss = dismissPreviewAction(viewModel),
        )
    }

    // 购买成功弹窗
    val purchaseSuccessItem = internalState.purchaseSuccessItem
    // The view-bag button is shown only when allowDismiss is true.
    if (purchaseSuccessItem != null) {
        PurchaseSuccessDialog(
            item = purchaseSuccessItem,
            onDismiss = dismissPurchaseSuccessAction(viewModel),
            onViewBag = dismissPurchaseSuccessThen(viewModel, onPurchaseSuccessDismissed),
            showViewBag = allowDismiss,
        )
    }
}

// ── Helpers ──────────────────────────────────────────────

private fun toUiState(state: State<*>): WaresPurchaseUiState? =
    state.value as WaresPurchaseUiState?

private fun toInternalState(state: State<*>): WaresPurchaseInternalState =
    state.value as WaresPurchaseInternalState

/**
 * Empty defaults let callers omit any callback; each one ignores its arguments.
 */
private fun noOpModelAction(item: WaresDomainModel) {}
private fun doNothing() {}
private fun noOpAction() {}
private fun ignorePriceSelection(item: WaresDomainModel, priceId: String) {}

private fun selectPriceAction(viewModel: WaresPurchaseViewModel): (String) -> Unit = { id ->
    viewModel.selectPrice(id)
}

private fun showPreviewAction(viewModel: WaresPurchaseViewModel): (String) -> Unit = {
    viewModel.showPreview(it)
}

private fun dismissAllAction(viewModel: WaresPurchaseViewModel): () -> Unit = {
    viewModel.dismissAll()
}

/**
 * The String the sheet passes is dropped; showConfirm is called with no argument.
 */
private fun showConfirmAction(viewModel: WaresPurchaseViewModel): (String) -> Unit = {
    viewModel.showConfirm()
}

private fun invokeCallbackAction(callback: () -> Unit): () -> Unit = callback

/**
 * This captures the state from the composition that built it, so the item and selectedPriceId sent
 * are those from that pass.
 */
private fun confirmPurchaseAction(
    onPriceConfirm: (WaresDomainModel, String) -> Unit,
    state: WaresPurchaseUiState,
): () -> Unit = {
    onPriceConfirm(state.item, state.selectedPriceId)
}

private fun dismissConfirmAction(viewModel: WaresPurchaseViewModel): () -> Unit = {
    viewModel.dismissConfirm()
}

/**
 * onPurchased receives the item captured at composition, and runs only if executePurchase invokes
 * the lambda it is given.
 */
private fun executePurchaseAction(
    viewModel: WaresPurchaseViewModel,
    onPurchased: (WaresDomainModel) -> Unit,
    item: WaresDomainModel,
): () -> Unit = {
    viewModel.executePurchase { onPurchased(item) }
}

private fun dismissPreviewAction(viewModel: WaresPurchaseViewModel): () -> Unit = {
    viewModel.dismissPreview()
}

private fun dismissPurchaseSuccessAction(viewModel: WaresPurchaseViewModel): () -> Unit = {
    viewModel.dismissPurchaseSuccess()
}

/**
 * The view model's success state is cleared first, then the caller's callback runs.
 */
private fun dismissPurchaseSuccessThen(
    viewModel: WaresPurchaseViewModel,
    onDismissed: () -> Unit,
): () -> Unit = {
    viewModel.dismissPurchaseSuccess()
    onDismissed()
}

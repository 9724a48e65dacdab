/*
 * Holds the flow stage with a selected price id, loading flag, optional preview URL and purchased
 * item; defaults to Idle, not loading, with no preview or purchased item.
 */
package app.purchase

import com.dratera.biubiuclubchat.data.model.WaresDomainModel

data class WaresPurchaseInternalState(
    val flowState: PurchaseFlowState = PurchaseFlowState.Idle,
    val selectedPriceId: String = "",
    val isLoading: Boolean = false,
    val previewUrl: String? = null,
    val purchaseSuccessItem: WaresDomainModel? = null
)

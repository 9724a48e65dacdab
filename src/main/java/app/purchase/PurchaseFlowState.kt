/*
 * Models the purchase flow as exclusive stages: idle, selecting an item, or confirming an item
 * with a price id.
 */
package app.purchase

import com.dratera.biubiuclubchat.data.model.WaresDomainModel

sealed class PurchaseFlowState {
    object Idle : PurchaseFlowState()
    data class Selecting(val item: WaresDomainModel) : PurchaseFlowState()
    data class Confirming(val item: WaresDomainModel, val priceId: String) : PurchaseFlowState()
}

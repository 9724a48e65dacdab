/*
 * Models the purchase dialog steps: Idle shows nothing, SelectingPrice picks a price, and
 * Confirming holds the chosen price code.
 */
package app.noble.viewmodel

import com.dratera.biubiuclubchat.data.response.noble.NobleInfo

/**
 * Purchase Flow State
 */
sealed class PurchaseFlowState {
    object Idle : PurchaseFlowState()
    data class SelectingPrice(val noble: NobleInfo) : PurchaseFlowState()
    data class Confirming(val noble: NobleInfo, val priceCode: String) : PurchaseFlowState()
}

/*
 * Results of SellerQuotaTopUpRules.select: Official carries the JumpModel, and Ignored carries a
 * short reason such as "dialog_closed" or "audit_mode".
 */
package com.dratera.biubiuclubchat.data.model.agent

import com.dratera.biubiuclubchat.data.model.JumpModel

sealed interface SellerQuotaTopUpSelection {
    data object CoinSeller : SellerQuotaTopUpSelection
    data class Official(val jump: JumpModel) : SellerQuotaTopUpSelection
    data object Unavailable : SellerQuotaTopUpSelection
    data class Ignored(val reason: String) : SellerQuotaTopUpSelection
}

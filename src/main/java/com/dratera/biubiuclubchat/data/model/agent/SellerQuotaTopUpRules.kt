/*
 * Decides what a quota top-up request leads to, checking its conditions in a fixed order.
 */
package com.dratera.biubiuclubchat.data.model.agent

import com.dratera.biubiuclubchat.data.model.JumpModel

object SellerQuotaTopUpRules {
    fun select(
        isDialogOpen: Boolean,
        isAuditMode: Boolean,
        jumpData: JumpModel?,
        channel: SellerQuotaTopUpChannel,
    ): SellerQuotaTopUpSelection = when {
        // A closed dialog wins over every other check, so even a valid official jump is ignored
        // here.
        !isDialogOpen -> SellerQuotaTopUpSelection.Ignored("dialog_closed")
        channel == SellerQuotaTopUpChannel.COIN_SELLER && isAuditMode ->
            SellerQuotaTopUpSelection.Ignored("audit_mode")
        channel == SellerQuotaTopUpChannel.COIN_SELLER -> SellerQuotaTopUpSelection.CoinSeller
        // Reached only for OFFICIAL; a jump without a non-blank url counts as unavailable.
        jumpData == null || jumpData.url.isNullOrBlank() -> SellerQuotaTopUpSelection.Unavailable
        else -> SellerQuotaTopUpSelection.Official(jumpData)
    }
}

/*
 * Names the two top-up routes that SellerQuotaTopUpRules.select chooses between.
 */
package com.dratera.biubiuclubchat.data.model.agent

enum class SellerQuotaTopUpChannel {
    COIN_SELLER,
    OFFICIAL
}

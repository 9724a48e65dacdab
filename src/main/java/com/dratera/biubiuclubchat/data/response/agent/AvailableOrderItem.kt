package com.dratera.biubiuclubchat.data.response.agent

import com.google.gson.annotations.SerializedName as c_2

/**
 * Amounts, the exchange rate and created_at are kept as the strings received. When orderId is
 * blank, listItemKey uses the identity hash instead, so each parsed copy of the same order gets
 * its own key.
 */
data class AvailableOrderItem(
    @field:c_2("id") val orderId: String,
    @field:c_2("order_no") val orderNo: String,
    @field:c_2("user_id") val userId: Int,
    @field:c_2("status") val status: Int,
    @field:c_2("status_text") val statusText: String,
    @field:c_2("price") val price: String,
    @field:c_2("service_amount") val serviceAmount: String,
    @field:c_2("crystal") val crystal: String,
    @field:c_2("crystal_service_amount") val crystalServiceAmount: String,
    @field:c_2("crystal_amount") val crystalAmount: String,
    @field:c_2("created_at") val createdAt: String,
    @field:c_2("countdown") val countdown: Int,
    @field:c_2("local_currency_symbol") val localCurrencySymbol: String,
    @field:c_2("local_currency") val localCurrency: String,
    @field:c_2("local_exchange_rate") val localExchangeRate: String,
    @field:c_2("local_price") val localPrice: String,
    @field:c_2("payment") val payment: AvailableOrderPayment?,
    @field:c_2("user_info") val userInfo: AvailableOrderUserInfo?
) {
    // Falls back to an identity-based key when the order id is blank
    val listItemKey: String
        get() = orderId.takeIf { it.isNotBlank() } ?: "available_${System.identityHashCode(this)}"
}

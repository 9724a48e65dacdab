/*
 * Gson model of one available order read from a JSON object: the field-targeted annotations map
 * each snake_case key onto its backing field. Prices, amounts, the exchange rate and the creation
 * time are all kept as strings, and payment and user info are nullable nested objects.
 */
package com.dratera.biubiuclubchat.data.response.agent

import com.google.gson.annotations.SerializedName

/**
 * listItemKey below is recomputed on each read and is not a constructor property, so equals,
 * hashCode and copy ignore it. With a blank orderId such as "  ", it returns "available_" plus
 * this instance's identity hash, so two equal copies give different keys.
 */
data class AvailableOrderItem(
    @field:SerializedName("id") val orderId: String,
    @field:SerializedName("order_no") val orderNo: String,
    @field:SerializedName("user_id") val userId: Int,
    @field:SerializedName("status") val status: Int,
    @field:SerializedName("status_text") val statusText: String,
    @field:SerializedName("price") val price: String,
    @field:SerializedName("service_amount") val serviceAmount: String,
    @field:SerializedName("crystal") val crystal: String,
    @field:SerializedName("crystal_service_amount") val crystalServiceAmount: String,
    @field:SerializedName("crystal_amount") val crystalAmount: String,
    @field:SerializedName("created_at") val createdAt: String,
    @field:SerializedName("countdown") val countdown: Int,
    @field:SerializedName("local_currency_symbol") val localCurrencySymbol: String,
    @field:SerializedName("local_currency") val localCurrency: String,
    @field:SerializedName("local_exchange_rate") val localExchangeRate: String,
    @field:SerializedName("local_price") val localPrice: String,
    @field:SerializedName("payment") val payment: AvailableOrderPayment?,
    @field:SerializedName("user_info") val userInfo: AvailableOrderUserInfo?
) {
    // Falls back to an identity-based key when the order id is blank
    val listItemKey: String
        get() = orderId.takeIf { it.isNotBlank() } ?: "available_${System.identityHashCode(this)}"
}

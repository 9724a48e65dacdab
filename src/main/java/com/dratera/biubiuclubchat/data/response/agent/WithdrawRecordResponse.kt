/*
 * Holds one withdrawal record parsed with Gson, and gives it a key for list items that falls back
 * to an object-based value when the record has no id.
 */
package com.dratera.biubiuclubchat.data.response.agent

import com.google.gson.annotations.SerializedName

data class WithdrawRecordResponse(
    @SerializedName("id") val orderId: String,
    @SerializedName("channel") val channel: String,
    @SerializedName("order_no") val orderNo: String,
    @SerializedName("status") val status: Int,
    @SerializedName("price") val price: String,
    @SerializedName("crystal") val point: String,
    @SerializedName("crystal_service_amount") val pointServiceAmount: Int,
    @SerializedName("crystal_amount") val pointAmount: Int,
    @SerializedName("complete_at") val completeAt: String?,
    @SerializedName("paid_at") val paidAt: String?,
    @SerializedName("expired_at") val expiredAt: String?,
    @SerializedName("created_at") val createdAt: String,
    @SerializedName("countdown") val countdown: Int,
    @SerializedName("status_text") val statusText: String,
    @SerializedName("local_currency_symbol") val localCurrencySymbol: String? = null,
    @SerializedName("local_currency") val localCurrency: String? = null,
    @SerializedName("local_exchange_rate") val localExchangeRate: String? = null,
    @SerializedName("local_price") val localPrice: String? = null
) {
    /**
     * Uses orderId unless it is empty or whitespace, in which case it builds "withdraw_" plus this
     * object's identity hash. That fallback differs between two equal copies of the same record.
     */
    val listItemKey: String
        get() = orderId.takeIf { it.isNotBlank() } ?: "withdraw_${System.identityHashCode(this)}"
}

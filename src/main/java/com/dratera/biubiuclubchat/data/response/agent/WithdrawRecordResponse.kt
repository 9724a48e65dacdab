package com.dratera.biubiuclubchat.data.response.agent

import com.google.gson.annotations.SerializedName as c_2

data class WithdrawRecordResponse(
    @c_2("id") val orderId: String,
    @c_2("channel") val channel: String,
    @c_2("order_no") val orderNo: String,
    @c_2("status") val status: Int,
    @c_2("price") val price: String,
    @c_2("crystal") val point: String,
    @c_2("crystal_service_amount") val pointServiceAmount: Int,
    @c_2("crystal_amount") val pointAmount: Int,
    @c_2("complete_at") val completeAt: String?,
    @c_2("paid_at") val paidAt: String?,
    @c_2("expired_at") val expiredAt: String?,
    @c_2("created_at") val createdAt: String,
    @c_2("countdown") val countdown: Int,
    @c_2("status_text") val statusText: String,
    @c_2("local_currency_symbol") val localCurrencySymbol: String? = null,
    @c_2("local_currency") val localCurrency: String? = null,
    @c_2("local_exchange_rate") val localExchangeRate: String? = null,
    @c_2("local_price") val localPrice: String? = null
) {
    /**
     * A blank orderId falls back to this instance's identity hash, so the key changes whenever the
     * record is re-created or copied, and identity hashes are not guaranteed unique.
     */
    val listItemKey: String
        get() = orderId.takeIf { it.isNotBlank() } ?: "withdraw_${System.identityHashCode(this)}"
}

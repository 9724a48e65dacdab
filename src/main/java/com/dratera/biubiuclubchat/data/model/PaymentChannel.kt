package com.dratera.biubiuclubchat.data.model

import com.google.gson.annotations.SerializedName

/**
 * 支付渠道实体
 */
data class PaymentChannel(
    @SerializedName("id")
    val id: Int,

    @SerializedName("name")
    val name: String,

    @SerializedName("icon")
    val icon: String,

    @SerializedName("estimated_arrival_time")
    val estimatedArrivalTime: String,

    @SerializedName("form")
    val form: List<FormField>
) {
    /**
     * 列表项的稳定key
     */
    val listItemKey: String get() = "payment_channel_$id"
}

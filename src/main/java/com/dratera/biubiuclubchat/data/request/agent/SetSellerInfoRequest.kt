package com.dratera.biubiuclubchat.data.request.agent

import com.google.gson.annotations.SerializedName

/**
 * 设置店铺信息请求体
 */
data class SetSellerInfoRequest(
    @SerializedName("agent_type")
    val agentType: Int,
    @SerializedName("pay_channel_ids")
    val payChannelIds: String? = null,
    @SerializedName("price_img")
    val priceImg: String? = null,
    @SerializedName("contact_id")
    val contactId: Int? = null,
    @SerializedName("contact_account")
    val contactAccount: String? = null
)

package com.dratera.biubiuclubchat.data.request.agent

import com.google.gson.annotations.SerializedName as c_2

/**
 * 设置店铺信息请求体
 */
data class SetSellerInfoRequest(
    @c_2("agent_type")
    val agentType: Int,
    @c_2("pay_channel_ids")
    val payChannelIds: String? = null,
    @c_2("price_img")
    val priceImg: String? = null,
    @c_2("contact_id")
    val contactId: Int? = null,
    @c_2("contact_account")
    val contactAccount: String? = null
)

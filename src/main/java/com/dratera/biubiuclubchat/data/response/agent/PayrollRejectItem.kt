package com.dratera.biubiuclubchat.data.response.agent

import com.google.gson.annotations.SerializedName as JsonName

/**
 * 代理好友薪资方式中的拒绝理由子项
 */
data class PayrollRejectItem(
    @field:JsonName("key") val key: Int,
    @field:JsonName("title") val title: String,
    @field:JsonName("remove_order") val removeOrder: Int = 0
)

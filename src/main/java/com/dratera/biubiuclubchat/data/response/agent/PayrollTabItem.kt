package com.dratera.biubiuclubchat.data.response.agent

import com.google.gson.annotations.SerializedName as JsonName

/**
 * 代理好友薪资方式中的 Tab 子项
 */
data class PayrollTabItem(
    @field:JsonName("key") val key: String,
    @field:JsonName("title") val title: String
)

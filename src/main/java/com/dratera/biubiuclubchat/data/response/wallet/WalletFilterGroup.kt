package com.dratera.biubiuclubchat.data.response.wallet

import com.google.gson.annotations.SerializedName

/** 页面一个筛选维度及其选项 */
data class WalletFilterGroup(
    @SerializedName("key") val key: String = "",
    @SerializedName("name") val name: String = "",
    @SerializedName("filters") val filters: List<WalletFilterOption> = emptyList()
)

package com.dratera.biubiuclubchat.data.response.wallet

import com.google.gson.annotations.SerializedName as c_2

/** 页面一个筛选维度及其选项 */
data class WalletFilterGroup(
    @c_2("key") val key: String = "",
    @c_2("name") val name: String = "",
    @c_2("filters") val filters: List<WalletFilterOption> = emptyList()
)

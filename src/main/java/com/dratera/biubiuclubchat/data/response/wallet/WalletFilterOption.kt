package com.dratera.biubiuclubchat.data.response.wallet

import com.google.gson.annotations.SerializedName as c_2

/** 筛选选项 */
data class WalletFilterOption(
    @c_2("key") val key: String,
    @c_2("name") val name: String,
    @c_2("is_default") val isDefault: Boolean = false
)

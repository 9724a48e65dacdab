package com.dratera.biubiuclubchat.data.response.wallet

import com.google.gson.annotations.SerializedName

/** 筛选选项 */
data class WalletFilterOption(
    @SerializedName("key") val key: String,
    @SerializedName("name") val name: String,
    @SerializedName("is_default") val isDefault: Boolean = false
)

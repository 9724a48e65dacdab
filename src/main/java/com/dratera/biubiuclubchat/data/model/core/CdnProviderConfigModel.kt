package com.dratera.biubiuclubchat.data.model.core

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both fields default to empty strings rather than null.
 */
data class CdnProviderConfigModel(
    @field:c_2("provider") val provider: String = "",
    @field:c_2("prefix") val prefix: String = ""
)

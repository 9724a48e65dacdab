package com.dratera.biubiuclubchat.data.model.core

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both fields default to empty strings, so neither is ever null.
 */
data class AppAsset(
    @field:c_2("name") val name: String = "",
    @field:c_2("url") val url: String = ""
)

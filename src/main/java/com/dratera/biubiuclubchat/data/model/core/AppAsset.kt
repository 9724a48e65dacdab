/*
 * Holds one named url read by Gson; missing fields default to empty.
 */
package com.dratera.biubiuclubchat.data.model.core

import com.google.gson.annotations.SerializedName

data class AppAsset(
    @field:SerializedName("name") val name: String = "",
    @field:SerializedName("url") val url: String = ""
)

/*
 * Gson maps JSON keys name, url and p_frame onto title, jumpUrl and mode; missing keys keep the
 * defaults.
 */
package com.dratera.biubiuclubchat.data.model.core

import com.google.gson.annotations.SerializedName

data class OnePageConfig(
    @SerializedName("type")
    val type: String = "",
    @SerializedName("name")
    val title: String = "",
    @SerializedName("url")
    val jumpUrl: String = "",
    @SerializedName("p_frame")
    val mode: Int = 0
)

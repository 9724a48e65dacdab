/*
 * Gson-mapped noble info: any JSON field that is absent keeps its empty-string or level-zero
 * default.
 */
package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName

data class UserNobleInfo(
    @SerializedName("badge_img")
    val badge: String = "",
    @SerializedName("list_cover_bg")
    val bg: String ="",
    @SerializedName("noble_level")
    val nobleLevel: Int = 0,
)

package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field has a default, so UserNobleInfo() gives empty images and level 0.
 */
data class UserNobleInfo(
    @c_2("badge_img")
    val badge: String = "",
    @c_2("list_cover_bg")
    val bg: String ="",
    @c_2("noble_level")
    val nobleLevel: Int = 0,
)

/*
 * Gson mapping of three image strings, each "" when its key is missing.
 */
package com.dratera.biubiuclubchat.data.response.user

import com.google.gson.annotations.SerializedName as Json

data class UserNoble(
    @field:Json("badge_img")
    val badgeImg: String = "",

    @field:Json("badge_dynamic_img")
    val badgeDynamicImg: String = "",

    @field:Json("list_cover_bg")
    val listCoverBg: String = ""
)

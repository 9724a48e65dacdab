/*
 * Gson mapping of two strings, each "" when its key is absent.
 */
package com.dratera.biubiuclubchat.data.response.user

import com.google.gson.annotations.SerializedName as Json

data class UserTag(
    @field:Json("attr")
    val attr: String = "",

    @field:Json("bg_img")
    val bgImg: String = ""
)

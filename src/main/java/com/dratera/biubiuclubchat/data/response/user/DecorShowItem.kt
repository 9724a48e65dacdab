/*
 * Maps a decor entry as Gson-read static and dynamic image strings, both defaulting to empty.
 */
package com.dratera.biubiuclubchat.data.response.user

import com.google.gson.annotations.SerializedName

data class DecorShowItem(
    @SerializedName("static_img") val staticImg: String = "",
    @SerializedName("dynamic_img") val dynamicImg: String = ""
)

/*
 * Gson maps the JSON key bg to url; both fields default to empty.
 */
package com.dratera.biubiuclubchat.data.model

import com.google.gson.annotations.SerializedName

data class UserLevelConfig(
    @SerializedName("bg")
    val url: String = "",
    @SerializedName("badge")
    val badge: String = ""
)

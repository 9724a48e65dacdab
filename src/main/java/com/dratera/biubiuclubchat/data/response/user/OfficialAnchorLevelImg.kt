/*
 * Maps the nested image holder with a single bg string, empty by default.
 */
package com.dratera.biubiuclubchat.data.response.user

import com.google.gson.annotations.SerializedName

data class OfficialAnchorLevelImg(
    @SerializedName("bg") val bg: String = "",
)

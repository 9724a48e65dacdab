/*
 * Holds two Gson-mapped strings, each empty unless the JSON supplies it.
 */
package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName

data class CateInfo(
    @SerializedName("attr") val attr: String = "",
    @SerializedName("tag") val tag: String = ""
)

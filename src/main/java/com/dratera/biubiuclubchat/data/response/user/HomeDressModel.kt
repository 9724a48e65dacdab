/*
 * Maps two mutable strings; the property named top reads the top_left key, so renaming it changes
 * nothing on the wire.
 */
package com.dratera.biubiuclubchat.data.response.user

import com.google.gson.annotations.SerializedName

data class HomeDressModel(
    @SerializedName("top_left") var top: String = "",
    @SerializedName("bg") var bg: String = "" // 背景图
)

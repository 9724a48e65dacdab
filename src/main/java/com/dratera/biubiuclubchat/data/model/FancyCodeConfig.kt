/*
 * Gson-mapped styling for a custom ID: logo, background and gradient text colors, all defaulting
 * to empty strings. isFancyCode looks only at whether the logo URL is non-blank.
 */
package com.dratera.biubiuclubchat.data.model

import com.google.gson.annotations.SerializedName

data class FancyCodeConfig(
    @SerializedName("logo_img")
    val logoUrl: String = "",
    @SerializedName("bg_img")
    val backgroundUrl: String = "",
    @SerializedName("text_color")
    val textStartColor: String = "",
    @SerializedName("gradient_color")
    val textEndColor: String = ""
) {
    /**
     * Check whether it is a custom ID (fancy_code)
     */
    fun isFancyCode(): Boolean = logoUrl.isNotBlank()
}

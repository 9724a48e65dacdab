/*
 * Maps an item with image, title and describe strings; image is filled from either the image key
 * or the img key, and every field defaults to empty.
 */
package com.dratera.biubiuclubchat.data.response.user

import com.google.gson.annotations.SerializedName

data class InformationItem(
    @SerializedName("image", alternate = ["img"]) val image: String = "",
    @SerializedName("title") val title: String = "",
    @SerializedName("describe") val describe: String = ""
)

/*
 * Maps one gift wall entry to a single image string from the img key, empty by default.
 */
package com.dratera.biubiuclubchat.data.response.user

import com.google.gson.annotations.SerializedName

data class GiftWallItem(
    @SerializedName("img") val img: String = "",
)

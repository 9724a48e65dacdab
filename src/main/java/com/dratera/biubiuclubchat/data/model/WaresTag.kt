package com.dratera.biubiuclubchat.data.model

import com.google.gson.annotations.SerializedName

/**
 * 商品标签（角标）
 */
data class WaresTag(
    @SerializedName("id") val id: String = "",
    @SerializedName("type") val type: Int = 0,
    @SerializedName("name") val name: String = "",
    @SerializedName("bg_img", alternate = ["background_img"]) val badge: String = "",
    @SerializedName("ware_imgs") val wareImages: WareTagImages = WareTagImages()
)

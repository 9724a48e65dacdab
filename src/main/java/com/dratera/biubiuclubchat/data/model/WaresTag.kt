package com.dratera.biubiuclubchat.data.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * 商品标签（角标）
 */
data class WaresTag(
    @c_2("id") val id: String = "",
    @c_2("type") val type: Int = 0,
    @c_2("name") val name: String = "",
    @c_2("bg_img", alternate = ["background_img"]) val badge: String = "",
    @c_2("ware_imgs") val wareImages: WareTagImages = WareTagImages()
)

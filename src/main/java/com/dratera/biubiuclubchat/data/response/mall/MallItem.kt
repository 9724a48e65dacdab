package com.dratera.biubiuclubchat.data.response.mall

import com.google.gson.annotations.SerializedName as c_2

import androidx.compose.runtime.internal.StabilityInferred

import com.dratera.biubiuclubchat.data.model.PriceItem
import com.dratera.biubiuclubchat.data.model.WaresExtra
import com.dratera.biubiuclubchat.data.model.WaresTag

/**
 * listItemKey is declared in the body, so equals and copy ignore it. A blank id gives a key tied
 * to this instance: a copied or re-parsed item gets a different key, and identity hash codes are
 * not guaranteed unique.
 */
@StabilityInferred(parameters = 0)
data class MallItem(
    @c_2("id")
    val id: String = "",

    @c_2("type")
    val type: Int = 0,

    @c_2(value = "name", alternate = ["title"])
    val name: String = "",

    @c_2("large_img")
    val largeImg: String = "",

    @c_2(value = "static_img", alternate = ["static_image", "img"])
    val staticImage: String = "",

    @c_2(value = "dynamic_img", alternate = ["dynamic_image"])
    val dynamicImage: String = "",

    @c_2(value = "headimgurl", alternate = ["headimg"])
    val avatarUrl: String = "",

    @c_2("summary")
    val summary: String = "",

    @c_2("price")
    val price: String = "",

    @c_2("price_text")
    val priceText: String = "",

    @c_2("buy_way")
    val purchaseWay: Int = 0,

    @c_2("tag")
    val tag: WaresTag? = null,

    @c_2("bg_color_top")
    val bgColorTop: String = "",

    @c_2("bg_color_bottom")
    val bgColorBottom: String = "",

    @c_2("price_list")
    val priceList: List<PriceItem> = emptyList(),

    @c_2("extra")
    val extra: WaresExtra? = null
) {
    // Falls back to an identity-based key when the id is blank
    val listItemKey: String
        get() = id.takeIf { it.isNotBlank() } ?: "mall_${System.identityHashCode(this)}"
}

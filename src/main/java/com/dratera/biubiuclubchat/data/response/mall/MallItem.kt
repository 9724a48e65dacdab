/*
 * Describes one purchasable mall entry decoded by Gson, with name and image fields that accept
 * alternate wire keys, nested tag, extra and price-list objects, and a derived key for list
 * rendering.
 */
package com.dratera.biubiuclubchat.data.response.mall

import com.google.gson.annotations.SerializedName

import androidx.compose.runtime.internal.StabilityInferred

import com.dratera.biubiuclubchat.data.model.PriceItem
import com.dratera.biubiuclubchat.data.model.WaresExtra
import com.dratera.biubiuclubchat.data.model.WaresTag

/**
 * With every parameter defaulted, missing keys leave strings empty, numbers zero, priceList empty,
 * and tag and extra null. listItemKey returns the id when it is non-blank; for a whitespace-only
 * id it returns "mall_" plus this instance's identity hash, so the key holds only for this exact
 * object and an equal copy usually gets another key.
 */
@StabilityInferred(parameters = 0)
data class MallItem(
    @SerializedName("id")
    val id: String = "",

    @SerializedName("type")
    val type: Int = 0,

    @SerializedName(value = "name", alternate = ["title"])
    val name: String = "",

    @SerializedName("large_img")
    val largeImg: String = "",

    @SerializedName(value = "static_img", alternate = ["static_image", "img"])
    val staticImage: String = "",

    @SerializedName(value = "dynamic_img", alternate = ["dynamic_image"])
    val dynamicImage: String = "",

    @SerializedName(value = "headimgurl", alternate = ["headimg"])
    val avatarUrl: String = "",

    @SerializedName("summary")
    val summary: String = "",

    @SerializedName("price")
    val price: String = "",

    @SerializedName("price_text")
    val priceText: String = "",

    @SerializedName("buy_way")
    val purchaseWay: Int = 0,

    @SerializedName("tag")
    val tag: WaresTag? = null,

    @SerializedName("bg_color_top")
    val bgColorTop: String = "",

    @SerializedName("bg_color_bottom")
    val bgColorBottom: String = "",

    @SerializedName("price_list")
    val priceList: List<PriceItem> = emptyList(),

    @SerializedName("extra")
    val extra: WaresExtra? = null
) {
    // Falls back to an identity-based key when the id is blank
    val listItemKey: String
        get() = id.takeIf { it.isNotBlank() } ?: "mall_${System.identityHashCode(this)}"
}

/*
 * Holds one backpack entry as parsed by Gson, where each alternate name lets the same field be
 * read from differently spelled JSON keys. Because every constructor parameter has a default,
 * Kotlin also generates a no-argument constructor, so keys absent from the JSON keep these
 * defaults.
 */
package com.dratera.biubiuclubchat.data.response.bag

import com.dratera.biubiuclubchat.data.model.PriceItem
import com.dratera.biubiuclubchat.data.model.WaresExtra
import com.dratera.biubiuclubchat.data.model.WaresTag
import com.google.gson.annotations.SerializedName

/**
 * 背包列表项
 */
data class BagItem(
    @SerializedName("id")
    val id: String = "",

    @SerializedName(value = "wares_id", alternate = ["target_id"])
    val waresId: String = "",

    @SerializedName("type")
    val type: Int = 0,

    @SerializedName(value = "name", alternate = ["title"])
    val name: String = "",

    @SerializedName(value = "staticImage", alternate = ["static_img", "static_image"])
    val staticImage: String = "",

    @SerializedName(value = "dynamicImage", alternate = ["dynamic_img", "dynamic_image"])
    val dynamicImage: String = "",

    @SerializedName(value = "avatarUrl", alternate = ["headimgurl", "headimg"])
    val avatarUrl: String = "",

    @SerializedName("count")
    val count: Int = 0,

    @SerializedName(value = "expireTime", alternate = ["expire", "expire_time"])
    val expireTime: Long = 0L,

    @SerializedName("summary")
    val summary: String = "",

    @SerializedName("tag")
    val tag: WaresTag? = null,

    @SerializedName(value = "isEquippedFlag", alternate = ["is_dress"])
    private val isEquippedFlag: Int = 0,

    @SerializedName(value = "hasBuyForever", alternate = ["has_buy_forever"])
    val hasBuyForever: Boolean = false,

    @SerializedName(value = "bgColorTop", alternate = ["bg_color_top"])
    val bgColorTop: String? = "",

    @SerializedName(value = "bgColorBottom", alternate = ["bg_color_bottom"])
    val bgColorBottom: String? = "",

    @SerializedName(value = "purchaseWay", alternate = ["buy_way"])
    val purchaseWay: Int? = 0,

    @SerializedName(value = "purchasePrice", alternate = ["price"])
    val purchasePrice: String = "",

    @SerializedName(value = "purchasePriceText", alternate = ["price_text"])
    val purchasePriceText: String? = "",

    @SerializedName("price_list")
    val priceList: List<PriceItem> = emptyList(),

    @SerializedName("extra")
    val extra: WaresExtra? = null
) {
    // A blank id falls back to "bag_" plus this instance's identity hash, so the key is tied to
    // this object only: a copy or a re-parsed item with a blank id gets a different key.
    val listItemKey: String
        get() = if (id.isBlank()) "bag_${System.identityHashCode(this)}" else id

    fun isEquipped(): Boolean {
        // Only the exact value 1 counts as equipped; a missing key (default 0) or any other
        // number, such as 2, returns false.
        return isEquippedFlag == 1
    }
}

/*
 * Gson maps one gift entry from JSON, renaming keys such as img to icon and num to count; every
 * parameter has a default, so missing keys keep it.
 */
package com.dratera.biubiuclubchat.data.response.gift

import com.google.gson.annotations.SerializedName

/**
 * audioType defaults to 2, so isMusic is false unless the payload sends 1.
 */
data class GiftListItem(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("name")
    val name: String = "",
    @SerializedName("img")
    val icon: String = "",
    @SerializedName("show_img")
    val dynamicImg: String = "",
    @SerializedName("num")
    val count: Int = 0,
    @SerializedName("price")
    val price: String = "",
    @SerializedName("is_sl")
    val isLucky: Boolean = false,
    @SerializedName("is_audio")
    private val audioType: Int = 2,
    @SerializedName("is_new")
    val isNew: Boolean = false
) {
    /**
     * 优先使用 id；若 id 为空白则退化为基于对象 identityHashCode 的唯一键。
     */
    val listItemKey: String
        get() = id.ifBlank { "gift_${System.identityHashCode(this)}" }

    /**
     * 是否为音乐礼物（audioType 为 1）
     */
    val isMusic: Boolean
        get() = audioType == 1
}

/*
 * Gson maps a region entry onto this class, also accepting "name" and "image" as the keys for
 * title and icon.
 */
package com.dratera.biubiuclubchat.data.model

import com.google.gson.annotations.SerializedName

/**
 * 地区配置数据类
 */
data class RegionConfig(
    @SerializedName("iso_3166_1")
    val code: String = "",

    @SerializedName("title", alternate = ["name"])
    val title: String = "",

    @SerializedName("icon", alternate = ["image"])
    val icon: String = "",

    @SerializedName("is_current")
    val isCurrent: Int = 0
) {
    /**
     * A blank code falls back to an identity-hash key, so two equal copies get different keys.
     */
    val listItemKey: String
        get() = code.takeIf { it.isNotBlank() } ?: "region_${System.identityHashCode(this)}"
}

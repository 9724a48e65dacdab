/*
 * Holds one filter choice that Gson reads from the JSON fields value and title, and gives it a key
 * for list rendering.
 */
package com.dratera.biubiuclubchat.data.response.match

import com.google.gson.annotations.SerializedName

/**
 * Two options with the same blank value still get different keys, because the fallback uses the
 * identity hash and not data-class equality.
 */
data class FilterOption(
    @SerializedName("value")
    val value: String,
    @SerializedName("title")
    val title: String
) {
    /** 标签唯一键，优先用 value，为空白时退化到对象身份哈希 */
    val listItemKey: String
        get() = value.takeIf { it.isNotBlank() } ?: "filter_${System.identityHashCode(this)}"
}

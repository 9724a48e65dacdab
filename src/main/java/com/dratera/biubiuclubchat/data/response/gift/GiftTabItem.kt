/*
 * Gson maps one gift tab as a key, a value and its gift items, with an empty list by default.
 */
package com.dratera.biubiuclubchat.data.response.gift

import com.google.gson.annotations.SerializedName

data class GiftTabItem(
    @SerializedName("key")
    val key: String = "",
    @SerializedName("value")
    val value: String = "",
    @SerializedName("list")
    val list: List<GiftListItem> = emptyList(),
)

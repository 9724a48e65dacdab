/*
 * Maps a decor wall as a total count plus a list of DecorShowItem entries, defaulting to zero and
 * empty.
 */
package com.dratera.biubiuclubchat.data.response.user

import com.google.gson.annotations.SerializedName

data class DecorShowWall(
    @SerializedName("total") val total: Int = 0,
    @SerializedName("list") val list: List<DecorShowItem> = emptyList()
)

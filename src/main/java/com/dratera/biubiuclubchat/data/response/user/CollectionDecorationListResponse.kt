/*
 * Pairs a server-reported total with the decoration items parsed from "list".
 */
package com.dratera.biubiuclubchat.data.response.user

import com.google.gson.annotations.SerializedName

data class CollectionDecorationListResponse(
    @SerializedName("total") val total: Int,
    @SerializedName("list") val list: List<CollectionDecorationItem>,
)

/*
 * Anchor list query in which every field has a default: ANCHOR_LIST_TYPE_PK, empty keywords and a
 * null page.
 */
package com.dratera.biubiuclubchat.data.request.stream

import com.google.gson.annotations.SerializedName as JsonName

data class AnchorListRequest(
    @JsonName("type")
    val type: Int = ANCHOR_LIST_TYPE_PK,
    @JsonName("keywords")
    val keywords: String = "",
    @JsonName("page")
    val page: Int? = null
)

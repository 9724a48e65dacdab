/*
 * Maps one room category from JSON via Gson; child nests further categories of the same type,
 * forming a tree.
 */
package com.dratera.biubiuclubchat.data.response.home

import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, so absent JSON keys keep empty values.
 */
data class RoomCategoryResponse(
    @SerializedName("id")
    val id: String = "",

    @SerializedName("name")
    val name: String = "",

    @SerializedName("attr")
    val attr: String = "",

    @SerializedName("cate_cover")
    val cateCover: String = "",

    @SerializedName("tag")
    val tag: String = "",

    @SerializedName("mic_num")
    val micNum: Int = 0,

    @SerializedName("child")
    val child: List<RoomCategoryResponse> = emptyList(),

    @SerializedName("require_noble_title")
    val requireNobleTitle: String = ""
)

/*
 * Gson body in which regionCode is sent as country; page defaults to 1, and the other fields
 * default to null.
 */
package com.dratera.biubiuclubchat.data.request.home

import com.google.gson.annotations.SerializedName as JsonName

data class PopularRoomsRequest(
    @JsonName("country") val regionCode: String? = null,
    @JsonName("page") val page: Int = 1,
    @JsonName("cate_attr") val cateAttr: String? = null
)

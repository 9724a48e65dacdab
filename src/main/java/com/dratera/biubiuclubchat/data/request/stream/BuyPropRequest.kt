/*
 * Request body for buying a prop; it sends the prop's type and ID, both as strings.
 */
package com.dratera.biubiuclubchat.data.request.stream

import com.google.gson.annotations.SerializedName as JsonName

data class BuyPropRequest(
    @JsonName("type")
    val type: String, //道具类型
    @JsonName("id")
    val id: String  // 道具id
)

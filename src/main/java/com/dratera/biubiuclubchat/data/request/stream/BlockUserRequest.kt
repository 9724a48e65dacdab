/*
 * Request body that names a room, a user and an expire value; no field has a default.
 */
package com.dratera.biubiuclubchat.data.request.stream

import com.google.gson.annotations.SerializedName as JsonName

data class BlockUserRequest(
    @JsonName("room_id")
    val roomId: String,
    @JsonName("user_id")
    val userId: String,
    @JsonName("expire")
    val expire: Int  //直播间中禁止用户进入的有效时间
)

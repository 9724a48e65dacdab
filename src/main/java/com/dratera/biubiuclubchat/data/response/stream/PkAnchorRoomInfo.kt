/*
 * Room sub-object of a PK anchor entry. Here numid is a string, id an Int and uid a Long.
 */
package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName

data class PkAnchorRoomInfo(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("numid")
    val numid: String = "",
    @SerializedName("room_name")
    val roomName: String = "",
    @SerializedName("uid")
    val uid: Long = 0
)

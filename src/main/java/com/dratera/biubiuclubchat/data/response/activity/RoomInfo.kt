/*
 * Holds a room id, a uid and an online flag sent as an Int.
 */
package com.dratera.biubiuclubchat.data.response.activity

import com.google.gson.annotations.SerializedName

data class RoomInfo(
    @SerializedName("id") val id: Long,
    @SerializedName("uid") val uid: Long,
    @SerializedName("is_online") val isOnline: Int
)

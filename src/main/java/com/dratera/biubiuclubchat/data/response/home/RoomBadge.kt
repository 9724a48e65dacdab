/*
 * Gson-mapped badge for a room, nested in the badges list of PopularRoomResponse; the JSON bg_img
 * key lands in icon.
 */
package com.dratera.biubiuclubchat.data.response.home

import com.google.gson.annotations.SerializedName
import androidx.compose.runtime.Immutable

@Immutable
data class RoomBadge(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("type")
    val type: Int = 0,
    @SerializedName("bg_img")
    val icon: String = "",
    @SerializedName("attr")
    val attr: String = "",
    @SerializedName("name")
    val name: String = ""
)

/*
 * Maps a room tag's name and background image from JSON.
 */
package com.dratera.biubiuclubchat.data.response.home

import androidx.compose.runtime.Immutable
import com.google.gson.annotations.SerializedName

@Immutable
data class RoomTag(
    @SerializedName("bg_img")
    val icon: String = "",

    @SerializedName("name")
    val name: String = ""
)

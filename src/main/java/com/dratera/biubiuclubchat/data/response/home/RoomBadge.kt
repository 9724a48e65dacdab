package com.dratera.biubiuclubchat.data.response.home

import com.google.gson.annotations.SerializedName as c_2
import androidx.compose.runtime.Immutable

/**
 * The icon property is mapped from the "bg_img" key, not "icon".
 */
@Immutable
data class RoomBadge(
    @c_2("id")
    val id: Int = 0,
    @c_2("type")
    val type: Int = 0,
    @c_2("bg_img")
    val icon: String = "",
    @c_2("attr")
    val attr: String = "",
    @c_2("name")
    val name: String = ""
)

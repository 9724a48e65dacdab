package com.dratera.biubiuclubchat.data.response.home

import com.google.gson.annotations.SerializedName
import androidx.compose.runtime.Immutable

/**
 * Category information block attached to a popular room.
 */
@Immutable
data class RoomCategoryInfo(
    @SerializedName("level_1")
    val level1: RoomCategory = RoomCategory()
)

/*
 * Wraps mute records from JSON as a list plus a total count, defaulting to empty and zero.
 */
package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName

data class MutedUsersResponse(
    @SerializedName("list")
    val list: List<MutedUserItem> = emptyList(),

    @SerializedName("total")
    val total: Int = 0,
)

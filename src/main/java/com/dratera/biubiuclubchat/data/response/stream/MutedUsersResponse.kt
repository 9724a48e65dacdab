package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName as c_2

/**
 * total is a separate field and need not equal list.size.
 */
data class MutedUsersResponse(
    @c_2("list")
    val list: List<MutedUserItem> = emptyList(),

    @c_2("total")
    val total: Int = 0,
)

package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName as c_2

/**
 * userInfo defaults to an empty MutedUserInfo rather than null, so its fields can be read without
 * null checks.
 */
data class MutedUserItem(
    @c_2("id")
    val id: String = "",

    @c_2("type")
    val type: Int = 0,

    @c_2("room_id")
    val roomId: Long = 0,

    @c_2("user_id")
    val userId: String = "",

    @c_2("status")
    val status: Int = 0,

    @c_2("expire")
    val expire: Long = 0,

    @c_2("create_at")
    val createAt: String = "",

    @c_2("user_info")
    val userInfo: MutedUserInfo = MutedUserInfo(),
) {
    // Falls back to an identity-based key when the id is blank
    val listItemKey: String
        get() = id.ifBlank { "muted_${System.identityHashCode(this)}" }
}

/*
 * Reads one mute record from JSON, joining room, user, status and expiry with a nested
 * MutedUserInfo profile.
 */
package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName

/**
 * listItemKey sits outside the constructor, so equals ignores it; id "42" yields "42", while a
 * blank id yields muted_ plus this instance's identity hash.
 */
data class MutedUserItem(
    @SerializedName("id")
    val id: String = "",

    @SerializedName("type")
    val type: Int = 0,

    @SerializedName("room_id")
    val roomId: Long = 0,

    @SerializedName("user_id")
    val userId: String = "",

    @SerializedName("status")
    val status: Int = 0,

    @SerializedName("expire")
    val expire: Long = 0,

    @SerializedName("create_at")
    val createAt: String = "",

    @SerializedName("user_info")
    val userInfo: MutedUserInfo = MutedUserInfo(),
) {
    // Falls back to an identity-based key when the id is blank
    val listItemKey: String
        get() = id.ifBlank { "muted_${System.identityHashCode(this)}" }
}

/*
 * Describes one blacklisted user: the id, an Int expire, the creation time as a String and nested
 * user info.
 */
package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName

data class RoomBlacklistItem(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("expire")
    val expire: Int = 0,
    @SerializedName("create_at")
    val createAt: String = "",
    @SerializedName("user_info")
    val userInfo: BlacklistUserInfo = BlacklistUserInfo()
) {
    /**
     * Uses the id, or an identity-hash key when the id is blank, so entries without ids stay
     * distinct.
     */
    val listItemKey: String
        get() = id.ifBlank { "blacklist_${System.identityHashCode(this)}" }
}

package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName as c_2

data class RoomBlacklistItem(
    @c_2("id")
    val id: String = "",
    @c_2("expire")
    val expire: Int = 0,
    @c_2("create_at")
    val createAt: String = "",
    @c_2("user_info")
    val userInfo: BlacklistUserInfo = BlacklistUserInfo()
) {
    /**
     * Blank ids key by identity hash, so equal copies get different keys.
     */
    val listItemKey: String
        get() = id.ifBlank { "blacklist_${System.identityHashCode(this)}" }
}

package com.dratera.biubiuclubchat.data.response.contact

import com.google.gson.annotations.SerializedName

/**
 * One page of POST /user/friend_list (friends, following or fans by type).
 */
data class UserFriendResponse(
    @SerializedName("list")
    val list: List<UserFriend> = emptyList()
)

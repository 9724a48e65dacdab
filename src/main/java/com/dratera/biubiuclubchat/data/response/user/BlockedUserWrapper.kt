package com.dratera.biubiuclubchat.data.response.user

import com.google.gson.annotations.SerializedName as c_2

/**
 * The user fields sit nested under "user_info"; the no-argument default holds an all-default
 * BlockedUser.
 */
data class BlockedUserWrapper(
    @c_2("user_info") val userInfo: BlockedUser = BlockedUser(),
)

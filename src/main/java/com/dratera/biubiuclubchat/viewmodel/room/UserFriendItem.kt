/*
 * Wraps a friend with a random UUID per instance, so equal friends stay distinct.
 */
package com.dratera.biubiuclubchat.viewmodel.room

import com.dratera.biubiuclubchat.data.response.contact.UserFriend
import java.util.UUID

data class UserFriendItem(
    val friend: UserFriend,
    val uuid: String = UUID.randomUUID().toString()
)

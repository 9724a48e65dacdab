/*
 * Binds a callback to one friend as a no-argument function; invoking it hands that stored friend
 * to the callback.
 */
package com.dratera.biubiuclubchat.ui.components.room

import com.dratera.biubiuclubchat.data.response.contact.UserFriend

internal class FriendClickAction(private val block: (UserFriend) -> Unit,
    private val friend: UserFriend) : () -> Unit {
    fun invokeWithFriend() {
        block(friend)
    }

    override fun invoke() {
        invokeWithFriend()
    }
}

package com.dratera.biubiuclubchat.ui.components.room

import com.dratera.biubiuclubchat.data.response.contact.UserFriend

/**
 * 好友选择Action：点击时把该好友交给回调
 */
fun FriendSelectAction(
    friend: UserFriend,
    onSelect: (UserFriend) -> Unit,
): () -> Unit = { onSelect(friend) }

package com.dratera.biubiuclubchat.data.model

/**
 * 送礼场景。
 *
 * - [User]：好友聊天送礼，携带 userId
 * - [Contact]：联系人送礼，携带 targetUserId + isFindFriend
 * - [Room]：房间内送礼，携带 roomId，可选 targetUserId
 */
sealed interface SendGiftScenario {

    /**
     * 好友聊天送礼。
     */
    data class User(
        val userId: String
    ) : SendGiftScenario

    /**
     * 联系人送礼，额外携带 isFindFriend 标记。
     */
    data class Contact(
        val targetUserId: String,
        /** 是否为找朋友场景 */
        val isFindFriend: Boolean
    ) : SendGiftScenario

    /**
     * 房间送礼。
     * 携带 roomId，[targetUserId] 可为空。
     */
    data class Room(
        val roomId: String,
        val targetUserId: String? = null
    ) : SendGiftScenario
}

/*
 * Models each entry of a public chat feed as a sealed hierarchy of immutable data classes. Each
 * subtype carries an id and timestamp plus its own payload, and every field has a default, so any
 * subtype can be built with no arguments. The base class decides whether a message is a chat or
 * room message from its concrete subtype, and matchesFilter uses that to apply a
 * PublicChatFilterType.
 */
package com.dratera.biubiuclubchat.data.model

sealed class PublicChatMessage {
    abstract val id: String
    abstract val timestamp: Long

    /**
     * Decided by runtime type alone. Only the three listed subtypes count as chat; the else branch
     * makes every other subtype, including any added later, a room message unless it is added
     * here.
     */
    val isChatMessage: Boolean
        get() = when (this) {
            is UserText,
            is UserImage,
            is DynamicEmoji -> true

            else -> false
        }

    /**
     * Defined as the negation, so every message is exactly one of chat or room.
     */
    val isRoomMessage: Boolean
        get() = !isChatMessage

    /**
     * The when is exhaustive over the enum, so adding a filter value will not compile until it is
     * handled here. For example, a Tip gives true for ROOM and false for CHAT, and ALL accepts
     * every message.
     */
    fun matchesFilter(filterType: PublicChatFilterType): Boolean = when (filterType) {
        PublicChatFilterType.ALL -> true
        PublicChatFilterType.CHAT -> isChatMessage
        PublicChatFilterType.ROOM -> isRoomMessage
    }

    /**
     * Data class equality compares every field, including id and timestamp, so two messages with
     * identical text but different ids are not equal.
     */
    data class UserText(
        override val id: String = "",
        override val timestamp: Long = 0L,
        val sender: PublicChatUserInfo = PublicChatUserInfo(),
        val content: String = "",
        val status: Int = 2
    ) : PublicChatMessage()

    /**
     * All fields are vals, so upload state such as progress or localPath changes only through
     * copy().
     */
    data class UserImage(
        override val id: String = "",
        override val timestamp: Long = 0L,
        val sender: PublicChatUserInfo = PublicChatUserInfo(),
        val imageUrl: String = "",
        val thumbnailUrl: String = "",
        val width: Int = 0,
        val height: Int = 0,
        val status: Int = 2,
        val progress: Int = 100,
        val localPath: String = ""
    ) : PublicChatMessage()

    data class DynamicEmoji(
        override val id: String = "",
        override val timestamp: Long = 0L,
        val sender: PublicChatUserInfo = PublicChatUserInfo(),
        val emoji: PublicChatEmojiInfo = PublicChatEmojiInfo()
    ) : PublicChatMessage()

    data class RoomWelcome(
        override val id: String = "",
        override val timestamp: Long = 0L,
        val content: String = ""
    ) : PublicChatMessage()

    data class InviteToMic(
        override val id: String = "",
        override val timestamp: Long = 0L,
        val target: PublicChatUserInfo = PublicChatUserInfo()
    ) : PublicChatMessage()

    data class Tip(
        override val id: String = "",
        override val timestamp: Long = 0L,
        val content: String = ""
    ) : PublicChatMessage()

    data class PlatformAnnouncement(
        override val id: String = "",
        override val timestamp: Long = 0L,
        val content: String = ""
    ) : PublicChatMessage()

    data class PlatformWarning(
        override val id: String = "",
        override val timestamp: Long = 0L,
        val content: String = ""
    ) : PublicChatMessage()

    data class LiveStarReward(
        override val id: String = "",
        override val timestamp: Long = 0L,
        val content: String = ""
    ) : PublicChatMessage()

    data class UserEnterRoom(
        override val id: String = "",
        override val timestamp: Long = 0L,
        val target: PublicChatUserInfo = PublicChatUserInfo()
    ) : PublicChatMessage()

    /**
     * Although it has a sender, SendGift counts as a room message because isChatMessage does not
     * list it.
     */
    data class SendGift(
        override val id: String = "",
        override val timestamp: Long = 0L,
        val sender: PublicChatUserInfo = PublicChatUserInfo(),
        val target: PublicChatUserInfo = PublicChatUserInfo(),
        val gift: PublicChatGiftInfo = PublicChatGiftInfo()
    ) : PublicChatMessage()

    data class LuckyGiftReward(
        override val id: String = "",
        override val timestamp: Long = 0L,
        val target: PublicChatUserInfo = PublicChatUserInfo(),
        val gift: PublicChatGiftInfo = PublicChatGiftInfo(),
        val reward: PublicChatRewardInfo = PublicChatRewardInfo()
    ) : PublicChatMessage()

    /**
     * jump is nullable, unlike every other field here, so readers must handle its absence.
     */
    data class GameBroadcast(
        override val id: String = "",
        override val timestamp: Long = 0L,
        val game: PublicChatGameInfo = PublicChatGameInfo(),
        val jump: JumpModel? = null
    ) : PublicChatMessage()

    /**
     * prizes defaults to an empty list, not null.
     */
    data class OpenTreasureBox(
        override val id: String = "",
        override val timestamp: Long = 0L,
        val sender: PublicChatUserInfo = PublicChatUserInfo(),
        val target: PublicChatUserInfo = PublicChatUserInfo(),
        val box: PublicChatBoxInfo = PublicChatBoxInfo(),
        val prizes: List<PublicChatPrizeInfo> = emptyList()
    ) : PublicChatMessage()
}

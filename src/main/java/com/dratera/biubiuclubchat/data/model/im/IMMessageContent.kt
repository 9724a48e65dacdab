/*
 * Models the payload of an instant message as a closed set of variants, so a `when` over
 * `IMMessageContent` can cover every case without an else branch. Most variants carry Gson
 * `SerializedName` annotations that map JSON keys onto differently named properties. Media
 * variants default missing sizes and durations to zero and missing local files or IDs to null.
 * `GuildInfo` is nested here but is not a subclass; it only types the `guild_info` field of
 * `GuildInvite`.
 */
package com.dratera.biubiuclubchat.data.model.im

import com.dratera.biubiuclubchat.data.model.JumpModel
import com.google.gson.annotations.SerializedName

sealed class IMMessageContent {

    data class Text(
        val text: String
    ) : IMMessageContent()

    data class Image(
        val url: String,
        val thumbUrl: String? = null,
        val localPath: String? = null,
        val width: Int = 0,
        val height: Int = 0
    ) : IMMessageContent()

    data class Video(
        val videoUrl: String,
        val localPath: String? = null,
        val snapshotUrl: String = "",
        val snapshotLocalPath: String? = null,
        val duration: Int = 0,
        val width: Int = 0,
        val height: Int = 0,
        val videoUUID: String? = null,
        val snapshotUUID: String? = null
    ) : IMMessageContent()

    /**
     * The JSON key `content` fills the `text` property, so a tip arrives as {"content": "..."}.
     */
    data class Tip(
        @SerializedName("content") val text: String,
    ) : IMMessageContent()

    /**
     * The JSON keys `id`, `name`, `static_img`, `num` and `expire` map onto the renamed
     * properties.
     */
    data class Wares(
        @SerializedName("id") val waresId: String,
        @SerializedName("name") val waresName: String,
        @SerializedName("static_img") val waresIcon: String,
        @SerializedName("num") val count: Int,
        @SerializedName("expire") val expire: Long = 0L,
    ) : IMMessageContent()

    data class Gift(
        @SerializedName("giftId") val giftId: String,
        @SerializedName("giftName") val giftName: String,
        @SerializedName("giftIcon") val giftIcon: String,
        @SerializedName("count") val count: Int,
        @SerializedName("targetNickname") val targetNickname: String,
        @SerializedName("receiveAmount") val receiveAmount: Int = 0
    ) : IMMessageContent()

    /**
     * Gson writes each `value` name but also accepts the `alternate` name on reading, so either
     * `room_id` or `roomId` fills `roomId`. If both appear, the later one wins.
     */
    data class ShareRoom(
        @SerializedName(value = "room_id", alternate = ["roomId"]) val roomId: String,
        @SerializedName(value = "room_name", alternate = ["roomName"]) val roomName: String,
        @SerializedName(value = "room_cover", alternate = ["roomIcon"]) val roomIcon: String,
        @SerializedName("room_code") val roomCode: String? = null,
        @SerializedName("user_id") val userId: String? = null,
        @SerializedName("nickname") val nickname: String? = null,
        @SerializedName("headimgurl") val userIcon: String? = null,
        @SerializedName("auto_up_mic") val autoUpMic: Boolean = false,
        @SerializedName("ticket") val ticket: String? = null,
        @SerializedName("inviter_name") val inviterName: String? = null,
        @SerializedName("invited_name") val invitedName: String? = null
    ) : IMMessageContent()

    data class GuildInvite(
        @SerializedName("apply_id") val applyId: String,
        @SerializedName("guild_info") val guildInfo: GuildInfo,
        @SerializedName("from_user_id") val inviterId: String,
        @SerializedName("from_nickname") val inviterName: String,
        @SerializedName("target_nickname") val invitedName: String
    ) : IMMessageContent()

    data class GuildDistInvite(
        @SerializedName("apply_id") val applyId: String,
        @SerializedName("from_user_id") val inviterId: String,
        @SerializedName("from_nickname") val inviterName: String,
        @SerializedName("target_nickname") val invitedName: String
    ) : IMMessageContent()

    /**
     * `msg_seq` fills `msgId`, while `action` has no annotation and is read from the JSON key
     * `action` as is.
     */
    data class GuildInviteAction(
        @SerializedName("msg_seq") val msgId: String,
        val action: String
    ) : IMMessageContent()

    data class Sound(
        val localPath: String? = null,
        val duration: Int = 0,
        val dataSize: Long = 0L,
        val uuid: String? = null
    ) : IMMessageContent()

    data class InfoCard(
        val action: String,
        val title: String = "",
        val text: String = "",
        val image: String = "",
        val jumpData: JumpModel? = null,
        val needStreamerVerify: Int = 0
    ) : IMMessageContent() {
        // Requires the exact action `IMAGE_TEXT_CARD` and an image with non-whitespace text. For
        // example, `image` set to "  " yields false.
        val hasImage: Boolean get() = action == "IMAGE_TEXT_CARD" && image.isNotBlank()
        // The null check lets `jumpData` be smart-cast, since it is a `val`. Both `method` and
        // `url` must be non-blank, so a jump with only a `url` counts as absent.
        val hasJump: Boolean get() = jumpData != null && jumpData.method.isNotBlank() && jumpData.url.isNotBlank()
    }

    data class ActivityCard(
        @SerializedName("title") val title: String,
        @SerializedName("content") val content: String,
        @SerializedName("cover") val cover: String,
        @SerializedName("jump_data") val jumpData: JumpModel? = null
    ) : IMMessageContent()

    data class Unknown(
        val action: String? = null,
        val rawData: String? = null
    ) : IMMessageContent()

    /**
     * Each field accepts two JSON spellings, for example `guild_id` or `id`, and writes the first
     * one.
     */
    data class GuildInfo(
        @SerializedName(value = "guild_id", alternate = ["id"]) val guildId: String,
        @SerializedName(value = "guild_name", alternate = ["name"]) val guildName: String,
        @SerializedName(value = "guild_cover", alternate = ["headimgurl"]) val guildIcon: String
    )
}

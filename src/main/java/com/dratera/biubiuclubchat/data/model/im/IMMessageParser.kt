/*
 * Turns an SDK V2TIMMessage into the app's IMMessage. Sender, time, status and read flag are
 * copied directly, and the element type selects one content branch. Text, image, sound and video
 * are read from their SDK elements. A custom message has its byte payload decoded to a string, and
 * parseCustomMessage routes it by the JSON action field: card actions go to InfoCardParser, and
 * every other action goes to a per-action decoder through JsonUtils. A branch that yields null
 * content makes parse return null, which drops the message. A custom payload that fails to parse
 * or carries an unrecognised action becomes Unknown instead of being dropped.
 */
package com.dratera.biubiuclubchat.data.model.im

import com.dratera.biubiuclubchat.utils.JsonUtils
import com.blankj.utilcode.util.ConvertUtils
import com.google.gson.JsonParser
import com.tencent.imsdk.v2.V2TIMMessage
import timber.log.Timber

/**
 * C2C 消息解析器。
 *
 * 解析策略：只处理已支持的 elemType，其余一律丢弃；未识别的自定义消息落 Unknown 占位。
 */
object IMMessageParser {

    private const val TAG = "IMParser"

    /**
     * 从 V2TIMMessage 解析为 [IMMessage]，无法解析时返回 null。
     */
    fun parse(msg: V2TIMMessage): IMMessage? {
        val elemType = msg.elemType
        val msgId = msg.msgID ?: ""
        // The nickname uses the SDK nickname first, then the sender ID, then empty text; every
        // other missing string in this block also becomes empty rather than null.
        val userInfo = IMUserInfo(
            userId = msg.sender ?: "",
            nickname = msg.nickName ?: msg.sender ?: "",
            avatar = msg.faceUrl ?: "",
            isSelf = msg.isSelf,
        )
        val timestamp = msg.timestamp
        val status = msg.status
        val isRead = msg.isPeerRead

        val content: IMMessageContent? = when (elemType) {
            V2TIMMessage.V2TIM_ELEM_TYPE_TEXT -> {
                IMMessageContent.Text(msg.textElem?.text ?: "")
            }

            V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE -> {
                val imageElem = msg.imageElem
                val imageList = imageElem?.imageList
                // The entry with type 0 supplies url, width and height, and the entry with type 1
                // supplies thumbUrl. If there is no type-0 entry, those values come from the
                // list's first entry. An empty or missing list gives an empty url and a size of 0
                // by 0.
                val originalImage = imageList?.firstOrNull { it.type == 0 }
                val thumbImage = imageList?.firstOrNull { it.type == 1 }
                IMMessageContent.Image(
                    url = originalImage?.url ?: imageList?.firstOrNull()?.url ?: "",
                    thumbUrl = thumbImage?.url,
                    localPath = imageElem?.path,
                    width = originalImage?.width ?: imageList?.firstOrNull()?.width ?: 0,
                    height = originalImage?.height ?: imageList?.firstOrNull()?.height ?: 0,
                )
            }

            V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM -> {
                val data = msg.customElem?.data
                if (data != null) {
                    val jsonStr = ConvertUtils.bytes2String(data)
                    // isSelf is passed so that a single_tip sent by self can be suppressed; msgId
                    // is used only in log lines.
                    parseCustomMessage(jsonStr, msg.isSelf, msgId)
                } else {
                    Timber.tag(TAG).w("C2C 自定义消息 customElem.data 为空，丢弃: msgId=$msgId")
                    null
                }
            }

            // A missing soundElem still produces Sound content, with a null path and uuid and zero
            // duration and size; the message is not dropped.
            V2TIMMessage.V2TIM_ELEM_TYPE_SOUND -> {
                IMMessageContent.Sound(
                    localPath = msg.soundElem?.path,
                    duration = msg.soundElem?.duration ?: 0,
                    dataSize = msg.soundElem?.dataSize ?: 0L,
                    uuid = msg.soundElem?.uuid,
                )
            }

            // Both URL fields are fixed to empty. Only local paths, UUIDs and duration come from
            // the element, and width and height are taken from the snapshot.
            V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO -> {
                IMMessageContent.Video(
                    videoUrl = "",
                    localPath = msg.videoElem?.videoPath,
                    snapshotUrl = "",
                    snapshotLocalPath = msg.videoElem?.snapshotPath,
                    duration = msg.videoElem?.duration ?: 0,
                    width = msg.videoElem?.snapshotWidth ?: 0,
                    height = msg.videoElem?.snapshotHeight ?: 0,
                    videoUUID = msg.videoElem?.videoUUID,
                    snapshotUUID = msg.videoElem?.snapshotUUID,
                )
            }

            else -> {
                // Every element type not matched above yields null here, so parse returns null for
                // it.
                Timber.tag(TAG).w("不支持的 C2C elemType，丢弃: elemType=${msg.elemType}, msgId=$msgId")
                null
            }
        }

        return if (content != null) {
            IMMessage(
                msgId = msgId,
                sender = userInfo,
                timestamp = timestamp,
                status = status,
                isPeerRead = isRead,
                content = content,
            )
        } else {
            null
        }
    }

    /**
     * Returns card, typed or Unknown content for one custom JSON payload, and returns null for a
     * single_tip sent by self. The msgId parameter appears only in logs.
     */
    internal fun parseCustomMessage(jsonString: String, isSelf: Boolean, msgId: String = ""): IMMessageContent? {
        return try {
            // asJsonObject throws when the root is not an object, such as an array or a bare
            // string; the catch below turns that into Unknown().
            val root = JsonParser.parseString(jsonString).asJsonObject
            // A string action is used as it is, and a non-primitive action is serialized to JSON
            // text. A missing or JSON-null action becomes empty, which no branch matches, so it
            // ends in the Unknown fallback.
            val action = root.get("action")?.takeIf { !it.isJsonNull }?.let {
                if (it.isJsonPrimitive) it.asString else it.toString()
            }.orEmpty()
            val dataElement = root.get("data")

            // Card actions are checked before the string conversion below because InfoCardParser
            // needs the raw element. A card it rejects still becomes Unknown(action), without the
            // raw JSON.
            if (InfoCardParser.supports(action)) {
                val card = InfoCardParser.parse(action, dataElement)
                Timber.tag(TAG).d(
                    "C2C InfoCard: action=%s parsed=%s hasImage=%s hasJump=%s msgId=%s",
                    action,
                    card != null,
                    card?.hasImage ?: false,
                    card?.hasJump ?: false,
                    msgId,
                )
                return card ?: IMMessageContent.Unknown(action)
            }

            // A data field holding a JSON string is unwrapped, and anything else is serialized.
            // For example, "data":"{\"a\":1}" and "data":{"a":1} both give {"a":1}. A missing data
            // field gives an empty string.
            val data = dataElement?.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isString }
                ?.asString
                ?: dataElement?.toString().orEmpty()

            // Several actions share a decoder: ROOM and INVITE_UP_MIC both yield ShareRoom, and
            // the four reject and agree actions yield GuildInviteAction tagged with their own
            // action. A single_tip from self gives null, so parse drops that message.
            when (action) {
                "GUILD_DIST_INVITE" -> parseGuildDistInvite(data)
                "GUILD_DIST_REJECT" -> parseGuildInviteAction(action, data)
                "GUILD_DIST_AGREE" -> parseGuildInviteAction(action, data)
                "RECIEVE_GIFTS" -> parseWares(data)
                "INVITE_UP_MIC" -> parseShareRoom(data)
                "TIP" -> parseTip(data)
                "GIFT" -> parseGift(data)
                "ROOM" -> parseShareRoom(data)
                "single_tip" -> if (isSelf) null else parseTip(data)
                "GUILD_INVITE_JOIN" -> parseGuildInvite(data)
                "GUILD_REJECT_INVITE" -> parseGuildInviteAction(action, data)
                "GUILD_AGREE_INVITE" -> parseGuildInviteAction(action, data)
                "ACTIVITY_CARD" -> parseActivityCard(data)
                else -> {
                    // Unlike the other fallbacks, this Unknown keeps the whole raw payload as well
                    // as the action.
                    Timber.tag(TAG).w("未识别的 C2C action，落 Unknown 占位: action=$action, msgId=$msgId")
                    IMMessageContent.Unknown(action, jsonString)
                }
            }
        } catch (e: Exception) {
            // Any exception from JSON parsing or from a decoder ends here. The result carries
            // neither action nor payload, and only the exception class name is logged.
            Timber.tag(TAG).w(
                "C2C 自定义消息解析异常，落 Unknown: msgId=%s errorType=%s",
                msgId,
                e.javaClass.simpleName,
            )
            IMMessageContent.Unknown()
        }
    }

    private fun parseWares(data: String): IMMessageContent.Wares {
        return JsonUtils.fromJson(data, IMMessageContent.Wares::class.java)
    }

    private fun parseGift(data: String): IMMessageContent.Gift {
        return JsonUtils.fromJson(data, IMMessageContent.Gift::class.java)
    }

    private fun parseTip(data: String): IMMessageContent.Tip {
        return JsonUtils.fromJson(data, IMMessageContent.Tip::class.java)
    }

    private fun parseGuildDistInvite(data: String): IMMessageContent.GuildDistInvite {
        return JsonUtils.fromJson(data, IMMessageContent.GuildDistInvite::class.java)
    }

    private fun parseGuildInviteAction(action: String, data: String): IMMessageContent.GuildInviteAction {
        // The envelope's action overwrites whatever the decoded data held, so reject and agree
        // messages stay distinguishable.
        return JsonUtils.fromJson(data, IMMessageContent.GuildInviteAction::class.java).copy(action = action)
    }

    private fun parseShareRoom(data: String): IMMessageContent.ShareRoom {
        return JsonUtils.fromJson(data, IMMessageContent.ShareRoom::class.java)
    }

    private fun parseGuildInvite(data: String): IMMessageContent.GuildInvite {
        return JsonUtils.fromJson(data, IMMessageContent.GuildInvite::class.java)
    }

    private fun parseActivityCard(data: String): IMMessageContent.ActivityCard {
        return JsonUtils.fromJson(data, IMMessageContent.ActivityCard::class.java)
    }
}

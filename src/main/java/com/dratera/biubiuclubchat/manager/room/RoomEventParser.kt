/*
 * Turns raw IM message JSON into typed RoomEvent objects and returns null instead of throwing when
 * anything goes wrong. There are two public entry points, parseBroadcastType and
 * parseGroupCustomMessage. Each one parses the envelope with org.json, takes its action and data
 * strings, and passes them to a private dispatcher. The dispatcher looks the action up in a map
 * built from an enum and deserializes data into the matching RoomEvent class through JsonUtils.
 * Both entry points feed one shared ParseStats instance, whose atomic counters can be updated from
 * several threads. It logs a success rate at most once per five-minute window.
 */
package com.dratera.biubiuclubchat.manager.room

import com.dratera.biubiuclubchat.data.enums.IMBroadcastType
import com.dratera.biubiuclubchat.data.enums.IMGroupAction
import com.dratera.biubiuclubchat.data.model.RoomEvent
import com.dratera.biubiuclubchat.utils.JsonUtils
import java.util.concurrent.atomic.AtomicLong
import javax.inject.Inject
import javax.inject.Singleton
import org.json.JSONObject
import timber.log.Timber

/**
 * IM 消息解析器
 * 将原始 JSON 字符串解析为 [RoomEvent] 事件对象
 */
@Singleton
class RoomEventParser @Inject constructor() {

    /** 群消息 action → [IMGroupAction] 查找表 */
    private val groupActionMap = IMGroupAction.entries.associateBy { it.action }

    /** 广播消息 action → [IMBroadcastType] 查找表 */
    private val broadcastTypeMap = IMBroadcastType.entries.associateBy { it.action }

    // ===== 解析统计（用于监控）=====
    /** 消息解析成功/失败统计，用于监控 null 率 */
    private val stats = ParseStats()

    /**
     * Counts outcomes for both entry points over the parser's whole lifetime. Nothing resets the
     * counters, so each logged rate is cumulative rather than per window.
     */
    private class ParseStats {
        private val totalParsed = AtomicLong(0)
        private val totalFailed = AtomicLong(0)
        // Starts at construction time, so the first report can come no sooner than five minutes
        // after the parser is created.
        private val lastReportTime = AtomicLong(System.currentTimeMillis())

        fun recordSuccess() {
            totalParsed.incrementAndGet()
            reportIfNeeded()
        }

        fun recordFailure() {
            totalFailed.incrementAndGet()
            reportIfNeeded()
        }

        /** 每 5 分钟上报一次统计 */
        private fun reportIfNeeded() {
            val now = System.currentTimeMillis()
            val last = lastReportTime.get()
            // 5 * 60 * 1000 is 300000 ms. When several threads see an expired window at once,
            // compareAndSet lets only the thread still holding the old timestamp advance it and
            // log, so each window produces at most one line. The check runs only inside a record
            // call, so a quiet period logs nothing until the next message arrives.
            if (now - last > 5 * 60 * 1000 && lastReportTime.compareAndSet(last, now)) {
                val parsed = totalParsed.get()
                val failed = totalFailed.get()
                val total = parsed + failed
                // The percentage is truncated to an integer: 2 successes and 1 failure give
                // 66.66…, logged as 66, while 3 successes and 1 failure give 75. A zero total
                // reports 100.
                val rate = if (total > 0) (parsed.toDouble() / total * 100).toInt() else 100
                Timber.i("[IM] MessageReceiver 解析统计: 成功=$parsed, 失败=$failed, 成功率=$rate%")
            }
        }
    }

    /**
     * 按广播 action 查 [broadcastTypeMap]，再按类型反序列化 data。
     * 未登记或无对应分支的类型返回 null。
     */
    private fun parseBroadcastInternal(action: String, data: String): RoomEvent? {
        // The return inside run exits parseBroadcastInternal itself, not just the lambda, so an
        // unregistered action never reaches the when.
        val type = broadcastTypeMap[action] ?: run {
            Timber.w("[IM] 未识别的广播 action=$action，丢弃（未在 IMBroadcastType 中登记）")
            return null
        }
        // Adding an IMBroadcastType entry is not enough for it to parse. It also needs a branch
        // here, or it falls to else and is dropped.
        return when (type) {
            IMBroadcastType.RED_PACKET_RAIN -> JsonUtils.fromJson(data, RoomEvent.RedPacketRainBroadcast::class.java)
            IMBroadcastType.GAME -> JsonUtils.fromJson(data, RoomEvent.GameBroadcast::class.java)
            // These nine types all deserialize into RoomEvent.PlatformBroadcast. The action is not
            // passed into the result, so the returned object does not record which of them it came
            // from.
            IMBroadcastType.OPEN_BOX,
            IMBroadcastType.GIVE_GIFT,
            IMBroadcastType.USE_SPEAKER,
            IMBroadcastType.USER_ENTER_ROOM,
            IMBroadcastType.LUCKY_GIFT_REWARD_BANNER,
            IMBroadcastType.WORLD_RED_PACKET_BANNER,
            IMBroadcastType.RED_PACKET_RAIN_BANNER,
            IMBroadcastType.COMMON_BANNER,
            IMBroadcastType.PUBLIC_CP -> JsonUtils.fromJson(data, RoomEvent.PlatformBroadcast::class.java)
            else -> {
                // This null returns to parseBroadcastType, which finds the action in
                // broadcastTypeMap and logs it a second time as a field-contract mismatch.
                Timber.w("[IM] 广播类型 $type 无对应解析分支，丢弃 action=$action")
                null
            }
        }
    }

    /**
     * 群自定义消息 action → RoomEvent 解析。
     * 未登记的 action 记为 [IMGroupAction.UNKNOWN]，记录日志后返回 null。
     */
    private fun parseGroupAction(actionName: String, data: String, msg: String = ""): RoomEvent? {
        // Any action missing from the map becomes UNKNOWN and goes to the last branch instead of
        // throwing.
        val groupAction = groupActionMap[actionName] ?: IMGroupAction.UNKNOWN
        return when (groupAction) {

            // ===== 麦位与连麦信令 =====
            IMGroupAction.SIGNAL_MIC_STATUS -> JsonUtils.fromJson(data, RoomEvent.MicLock::class.java)
            IMGroupAction.SIGNAL_EDIT_MIC_REMARK -> JsonUtils.fromJson(data, RoomEvent.MicRemark::class.java)
            IMGroupAction.SIGNAL_EDIT_MIC_GIF -> JsonUtils.fromJson(data, RoomEvent.MicGif::class.java)
            IMGroupAction.SIGNAL_PERSON_SOUND_STATUS -> JsonUtils.fromJson(data, RoomEvent.PersonSoundStatus::class.java)
            IMGroupAction.SIGNAL_MIC_SOUND_STATUS -> JsonUtils.fromJson(data, RoomEvent.MicSoundStatus::class.java)
            IMGroupAction.SIGNAL_MIC_CAMERA_STATUS -> JsonUtils.fromJson(data, RoomEvent.CameraControl::class.java)
            IMGroupAction.SIGNAL_KICK_PEOPLE -> JsonUtils.fromJson(data, RoomEvent.KickPeople::class.java)

            // ===== 连麦交互信令 =====
            IMGroupAction.SIGNAL_INVITE_UP_MIC -> JsonUtils.fromJson(data, RoomEvent.InviteUpMic::class.java)
            IMGroupAction.SIGNAL_ACCEPT_INVITE_UP_MIC -> JsonUtils.fromJson(data, RoomEvent.AcceptInviteUpMic::class.java)
            IMGroupAction.SIGNAL_REJECT_INVITE_UP_MIC -> JsonUtils.fromJson(data, RoomEvent.RejectInviteUpMic::class.java)
            IMGroupAction.SIGNAL_TIMEOUT_INVITE_UP_MIC -> JsonUtils.fromJson(data, RoomEvent.TimeoutInviteUpMic::class.java)
            IMGroupAction.SIGNAL_AGREE_UP_MIC -> JsonUtils.fromJson(data, RoomEvent.AgreeUpMic::class.java)

            // ===== 礼物与消息信令 =====
            IMGroupAction.SIGNAL_SEND_GIFT -> JsonUtils.fromJson(data, RoomEvent.SendGift::class.java)
            IMGroupAction.SIGNAL_GIFT_MESSAGE -> JsonUtils.fromJson(data, RoomEvent.GiftMessage::class.java)
            IMGroupAction.SIGNAL_BOX_MESSAGE -> JsonUtils.fromJson(data, RoomEvent.BoxMessage::class.java)

            // ===== 系统控制信令 =====
            IMGroupAction.SIGNAL_DYNAMIC_EMOJI -> JsonUtils.fromJson(data, RoomEvent.DynamicEmoji::class.java)
            IMGroupAction.SIGNAL_ROOM_LIKE -> JsonUtils.fromJson(data, RoomEvent.RoomLike::class.java)
            IMGroupAction.SIGNAL_PLATFORM_WARN -> JsonUtils.fromJson(data, RoomEvent.PlatformWarn::class.java)
            IMGroupAction.SIGNAL_DAILY_STAR_AWARD -> JsonUtils.fromJson(data, RoomEvent.UpDailyStarAward::class.java)

            // ===== 其他群消息动作 =====
            IMGroupAction.GROUP_ROOM_ENTER -> JsonUtils.fromJson(data, RoomEvent.RoomEnter::class.java)
            IMGroupAction.GROUP_IDLE_ROOM_ENTER -> JsonUtils.fromJson(data, RoomEvent.IdleRoomEnter::class.java)
            IMGroupAction.GROUP_MIC_USER_UP -> JsonUtils.fromJson(data, RoomEvent.MicUserUp::class.java)
            IMGroupAction.GROUP_ROOM_INFO_EDIT -> JsonUtils.fromJson(data, RoomEvent.RoomInfoEdit::class.java)
            IMGroupAction.GROUP_ROOM_ALL_MUTE -> JsonUtils.fromJson(data, RoomEvent.RoomAllMute::class.java)
            IMGroupAction.GROUP_ROOM_INFO_REFRESH -> JsonUtils.fromJson(data, RoomEvent.RoomInfoRefresh::class.java)
            IMGroupAction.GROUP_CHAT_SETTING_UPDATE -> JsonUtils.fromJson(data, RoomEvent.ChatSettingUpdate::class.java)
            IMGroupAction.GROUP_USER_APPEARANCE_UPDATE -> JsonUtils.fromJson(data, RoomEvent.UserAppearanceUpdate::class.java)

            // ===== 火箭系统 =====
            IMGroupAction.GROUP_ROCKET_LAUNCH -> JsonUtils.fromJson(data, RoomEvent.RocketLaunch::class.java)
            IMGroupAction.GROUP_ROCKET_PROGRESS_UPDATE -> JsonUtils.fromJson(data, RoomEvent.RocketProgressUpdate::class.java)

            // ===== 房间红包系统 =====
            IMGroupAction.GROUP_ROOM_RED_PACKET -> JsonUtils.fromJson(data, RoomEvent.RoomRedPacket::class.java)
            IMGroupAction.GROUP_ROOM_RED_PACKET_COUNT -> JsonUtils.fromJson(data, RoomEvent.RoomRedPacketCount::class.java)
            // Unlike the other branches, this one never yields null. If deserialization or the as?
            // cast gives no list, it still returns a PlatformRedEnvelopeRainList with an empty
            // list, which the caller counts as a success.
            IMGroupAction.GROUP_PLATFORM_RED_ENVELOPE_RAIN -> {
                // 列表型数据按显式 List 类型反序列化，非列表结果按空列表处理
                @Suppress("UNCHECKED_CAST")
                val result = JsonUtils.fromJson<List<RoomEvent.PlatformRedEnvelopeRainItem>>(data, JsonUtils.getListType(RoomEvent.PlatformRedEnvelopeRainItem::class.java)) as? List<RoomEvent.PlatformRedEnvelopeRainItem>
                RoomEvent.PlatformRedEnvelopeRainList(list = result ?: emptyList())
            }

            // ===== 每日之星 =====
            IMGroupAction.GROUP_DAILY_STAR_EXP_UPDATE -> JsonUtils.fromJson(data, RoomEvent.DailyStarExpUpdate::class.java)

            // ===== 房间用户申请连麦 =====
            IMGroupAction.GROUP_USER_APPLY_LINK -> JsonUtils.fromJson(data, RoomEvent.UserApplyLink::class.java)
            IMGroupAction.GROUP_USER_CANCEL_LINK_APPLY -> JsonUtils.fromJson(data, RoomEvent.UserCancelLinkApply::class.java)

            // ===== 房间管理员 =====
            IMGroupAction.GROUP_ROOM_ADMIN_SET -> JsonUtils.fromJson(data, RoomEvent.RoomAdminSet::class.java)
            IMGroupAction.GROUP_ROOM_ADMIN_UNSET -> JsonUtils.fromJson(data, RoomEvent.RoomAdminUnset::class.java)

            // ===== 用户禁言/解禁 =====
            IMGroupAction.GROUP_USER_MUTE -> JsonUtils.fromJson(data, RoomEvent.UserMute::class.java)
            IMGroupAction.GROUP_USER_UNMUTE -> JsonUtils.fromJson(data, RoomEvent.UserUnmute::class.java)

            // ===== 任务完成奖励 =====
            IMGroupAction.GROUP_TASK_FINISH_AWARD -> JsonUtils.fromJson(data, RoomEvent.TaskFinishAward::class.java)?.copy(msg = msg)

            // ===== 麦位超时提示 =====
            IMGroupAction.GROUP_MIC_DURATION_TIP -> JsonUtils.fromJson(data, RoomEvent.MicDurationTip::class.java)?.copy(msg = msg)

            // ===== VIP升级刷新 =====
            IMGroupAction.GROUP_VIP_LEVEL_REFRESH -> JsonUtils.fromJson(data, RoomEvent.VipLevelRefresh::class.java)

            // ===== PK 对战 =====
            IMGroupAction.GROUP_PK_INVITE -> JsonUtils.fromJson(data, RoomEvent.PkInvite::class.java)
            IMGroupAction.GROUP_PK_INVITE_REFUSED -> JsonUtils.fromJson(data, RoomEvent.PkInviteRefused::class.java)
            IMGroupAction.GROUP_PK_MATCH_START -> JsonUtils.fromJson(data, RoomEvent.PkMatchStart::class.java)
            IMGroupAction.GROUP_PK_MATCH_CANCEL -> JsonUtils.fromJson(data, RoomEvent.PkMatchCancel::class.java)
            IMGroupAction.GROUP_PK_MATCH_PROGRESS -> JsonUtils.fromJson(data, RoomEvent.PkMatchProgress::class.java)
            IMGroupAction.GROUP_PK_MATCH_COMPLETE -> JsonUtils.fromJson(data, RoomEvent.PkMatchComplete::class.java)
            IMGroupAction.GROUP_PK_BUILD_CONNECT -> JsonUtils.fromJson(data, RoomEvent.PkBuildConnect::class.java)
            IMGroupAction.GROUP_PK_SNAPSHOT -> JsonUtils.fromJson(data, RoomEvent.PkSnapshot::class.java)
            IMGroupAction.GROUP_PK_MIC_CHANGE -> JsonUtils.fromJson(data, RoomEvent.PkMicChange::class.java)
            IMGroupAction.GROUP_PK_CONNECT_MIC_CHANGE -> JsonUtils.fromJson(data, RoomEvent.PkConnectMicChange::class.java)
            IMGroupAction.GROUP_PK_START -> JsonUtils.fromJson(data, RoomEvent.PkStart::class.java)
            IMGroupAction.GROUP_PK_COUNTDOWN -> JsonUtils.fromJson(data, RoomEvent.PkCountdown::class.java)
            IMGroupAction.GROUP_PK_DATA -> JsonUtils.fromJson(data, RoomEvent.PkData::class.java)
            IMGroupAction.GROUP_PK_RESULT -> JsonUtils.fromJson(data, RoomEvent.PkResult::class.java)
            IMGroupAction.GROUP_PK_SHIELD -> JsonUtils.fromJson(data, RoomEvent.PkShield::class.java)
            IMGroupAction.GROUP_PK_END_PANEL -> JsonUtils.fromJson(data, RoomEvent.PkEndPanel::class.java)
            IMGroupAction.GROUP_PK_DECISION_REQUEST -> JsonUtils.fromJson(data, RoomEvent.PkDecisionRequest::class.java)
            IMGroupAction.GROUP_PK_DECISION_REFUSED -> JsonUtils.fromJson(data, RoomEvent.PkDecisionRefused::class.java)
            IMGroupAction.GROUP_PK_FILL_WAITING -> JsonUtils.fromJson(data, RoomEvent.PkFillWaiting::class.java)

            // ===== 兜底未知 action =====
            // 未登记的 action 记录告警后丢弃，不抛异常
            IMGroupAction.UNKNOWN -> {
                // parseGroupCustomMessage logs this action again as unregistered, so each unknown
                // action produces two warnings.
                Timber.w("[IM] 未识别的群消息 action=$actionName，丢弃（未在 IMGroupAction 中登记）")
                null
            }
        }
    }

    /**
     * 解析广播消息类型
     *
     * 广播消息特点：
     * - 格式为 JSON 字符串
     * - 包含 action 字段表示消息类型
     *
     * @param rawJson 原始 JSON 字符串
     * @param msgId IM 消息 ID，仅用于日志，可选
     * @return 解析后的事件对象，解析失败返回 null
     */
    fun parseBroadcastType(rawJson: String, msgId: String = ""): RoomEvent? {
        return try {
            // A body that is not a JSON object makes this constructor throw. The catch below turns
            // that into a counted failure and a null result.
            val json = JSONObject(rawJson)
            // optString gives an empty string for a missing key and a string form for non-string
            // values. As a result, data may carry a nested JSON object as text for JsonUtils to
            // deserialize.
            val action = json.optString("action")
            val dataStr = json.optString("data")

            val result = parseBroadcastInternal(action, dataStr)
            if (result != null) {
                stats.recordSuccess()
            } else {
                // Both paths count one failure; they differ only in which log line explains the
                // null. A registered type without a when branch also takes the first path, after
                // parseBroadcastInternal's own warning.
                if (broadcastTypeMap.containsKey(action)) {
                    Timber.w("[Broadcast][2-parse] Gson 反序列化为 null（action 已登记，字段契约不符）: action=$action, dataLen=${dataStr.length}, msgId=$msgId")
                } else {
                    Timber.w("[Broadcast][2-parse] action 未登记（IMBroadcastType 缺该枚举）: action=$action, dataLen=${dataStr.length}, msgId=$msgId")
                }
                // 反序列化失败计入统计
                stats.recordFailure()
            }
            result
        } catch (e: Exception) {
            // An exception from the JSONObject constructor or from deserialization skips the
            // record calls above, so the catch records the failure itself.
            stats.recordFailure()
            Timber.e(e, "[Broadcast][2-parse] 广播消息解析异常, rawJsonLen=${rawJson.length}, msgId=$msgId")
            null
        }
    }

    /**
     * 群自定义消息解析入口：读取 action / data / msg 字段后交给 [parseGroupAction]。
     *
     * @param rawJson 群自定义消息原始 JSON 字符串
     * @param msgId IM 消息 ID，仅用于日志，可选
     * @return 解析后的事件对象，解析失败返回 null
     */
    fun parseGroupCustomMessage(rawJson: String, msgId: String = ""): RoomEvent? {
        return try {
            // Same envelope handling as parseBroadcastType, plus a msg field that parseGroupAction
            // applies only to the task-award and mic-duration events.
            val json = JSONObject(rawJson)
            val action = json.optString("action")
            val data = json.optString("data")
            val msg = json.optString("msg")
            val result = parseGroupAction(action, data, msg)

            if (result != null) {
                stats.recordSuccess()
            } else {
                // The check uses the raw action string, so an unknown action lands in the second
                // message here, after parseGroupAction has already warned about it.
                if (groupActionMap.containsKey(action)) {
                    Timber.w("[IM] 群自定义消息 Gson 反序列化为 null（action 已登记，字段契约不符）: action=$action, dataLen=${data.length}, msgId=$msgId")
                } else {
                    Timber.w("[IM] 群自定义消息 action 未登记（IMGroupAction 缺该枚举）: action=$action, dataLen=${data.length}, msgId=$msgId")
                }
                // 反序列化失败计入统计
                stats.recordFailure()
            }
            result
        } catch (e: Exception) {
            // Exceptions from the JSONObject constructor or from deserialization skip the record
            // calls in the try, so the failure is recorded here instead.
            stats.recordFailure()
            Timber.e(e, "[IM] 群自定义消息解析异常, rawJsonLen=${rawJson.length}, msgId=$msgId")
            null
        }
    }
}

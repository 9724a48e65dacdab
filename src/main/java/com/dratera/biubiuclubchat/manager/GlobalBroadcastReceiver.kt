/*
 * Listens app-wide for IM broadcast messages, independent of any room, and forwards parsed events
 * to the event bus. The listener registers in init, so it is active once the singleton is built.
 * Each message must pass these checks in order: broadcast flag, custom element type, msgId
 * de-duplication, and a 60-second age limit. Messages that pass have their custom data parsed and
 * emitted; a null parse result is dropped.
 */
package com.dratera.biubiuclubchat.manager

import com.dratera.biubiuclubchat.manager.room.RoomEventBus
import com.dratera.biubiuclubchat.manager.room.RoomEventParser
import com.blankj.utilcode.util.ConvertUtils
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import java.util.Collections
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

/**
 * 全局广播消息常驻监听器
 *
 * 与房间解耦，接收 IM 广播消息并通过 [RoomEventBus] 分发。
 * 构造时自动注册监听。
 *
 * - 无 roomId 匹配过滤
 * - 只负责 parse + fan-out
 */
@Singleton
class GlobalBroadcastReceiver @Inject constructor(
    private val imManager: ImChatManager,
    private val messageReceiver: RoomEventParser,
    private val eventBus: RoomEventBus
) {

    // msgId 去重缓存
    private val processedMsgIds: MutableMap<String, Boolean> = Collections.synchronizedMap(
        ProcessedMsgIdCache()
    )

    // 广播消息监听（V2 高级消息监听）
    private val advancedMsgListener = object : V2TIMAdvancedMsgListener() {
        override fun onRecvNewMessage(message: V2TIMMessage?) {
            super.onRecvNewMessage(message)

            message ?: return
            if (!message.isBroadcastMessage) return

            val msgId = message.msgID ?: ""
            Timber.d("[Broadcast][1-listener] onRecvNewMessage: msgId=$msgId, elemType=${message.elemType}, ts=${message.timestamp}")

            // 只处理自定义消息
            if (message.elemType != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                Timber.d("[Broadcast][1-listener] 非自定义消息类型，丢弃: elemType=${message.elemType}")
                return
            }

            // msgId 去重
            if (msgId.isNotEmpty() && processedMsgIds.put(msgId, true) != null) {
                Timber.d("[Broadcast][1-listener] 重复 msgId，丢弃: $msgId")
                return
            }

            // TTL 校验
            val now = V2TIMManager.getInstance().serverTime
            val ageSeconds = now - message.timestamp
            // For example, server time 1000 and timestamp 930 give an age of 70, which exceeds 60,
            // so the message is dropped; an age of exactly 60 passes.
            if (ageSeconds > TTL_SECONDS) {
                Timber.w("[Broadcast][1-listener] 消息过期: ${ageSeconds}s, msgId=$msgId")
                return
            }

            // customElem.data 转为 String 后解析
            val dataStr = ConvertUtils.bytes2String(message.customElem.data)
            Timber.d("[Broadcast][2-parse] 解析广播后原始 JSON: msgId=$msgId, raw=$dataStr")

            val parsed = messageReceiver.parseBroadcastType(dataStr, msgId)
            if (parsed != null) {
                Timber.d("[Broadcast][2-parse] 解析成功: msgId=$msgId, type=${parsed::class.simpleName}")
                eventBus.emit(parsed)
            } else {
                Timber.w("[Broadcast][2-parse] 解析结果为 null，丢弃: msgId=$msgId, rawJsonLen=${dataStr.length}")
            }
        }
    }

    init {
        imManager.addAdvancedMsgListener(advancedMsgListener)
        Timber.i("[Broadcast][0-init] GlobalBroadcastReceiver 已注册（全局常驻监听）")
    }

    /**
     * LRU 去重缓存
     */
    private class ProcessedMsgIdCache :
        LinkedHashMap<String, Boolean>(DEDUP_CAPACITY, 0.75f, true) {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, Boolean>?): Boolean {
            // The map is access-ordered, so when a put brings the size to 201, the least recently
            // touched id is evicted, keeping at most 200.
            return size > DEDUP_CAPACITY
        }
    }

    companion object {
        private const val DEDUP_CAPACITY = 200

        // TTL：60s
        private const val TTL_SECONDS = 60L
    }
}

/*
 * Listens for new IM messages, keeps those for the current room group, and turns them into
 * RoomEvent values on RoomEventBus. The listener skips broadcast messages. handleMessage checks
 * the group id against RoomStateManager, and shouldProcessMessage deduplicates by msgID and
 * applies time limits before dispatch by element type. Custom payloads go through RoomEventParser;
 * envelopes recognised by RoomOversizeResolver are first resolved on the IO scope. Nothing arrives
 * until register is called, and clearCache resets deduplication.
 */
package com.dratera.biubiuclubchat.manager.room

import com.dratera.biubiuclubchat.data.model.RoomEvent
import com.dratera.biubiuclubchat.di.ApplicationIoScope
import com.dratera.biubiuclubchat.manager.ImChatManager as ImManager
import com.blankj.utilcode.util.ConvertUtils
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber
import javax.inject.Inject
import javax.inject.Singleton

/**
 * 接收 IM 回调，过滤群消息，解析事件，推入 bus。
 *
 * 内部用 msgId LRU 缓存做去重。
 */
@Singleton
class RoomMessageDispatcher @Inject constructor(
    private val imManager: ImManager,
    private val messageReceiver: RoomEventParser,
    private val eventBus: RoomEventBus,
    private val stateManager: RoomStateManager,
    private val oversizeResolver: RoomOversizeResolver,
    @ApplicationIoScope private val scope: CoroutineScope
) {

    // LRU 容量 200，线程安全
    private val processedMsgIds: MutableMap<String, Boolean> =
        java.util.Collections.synchronizedMap(MsgIdCache())

    /**
     * This flag makes repeated register or unregister calls no-ops, so the listener is added at
     * most once.
     */
    private var isRegistered = false

    private val advancedMsgListener = object : V2TIMAdvancedMsgListener() {
        override fun onRecvNewMessage(msg: V2TIMMessage?) {
            super.onRecvNewMessage(msg)
            if (msg == null) return
            Timber.d("[IM-Diag] recv: type=群? groupID=${msg.groupID} hasInitGid=${stateManager.groupId != null} isBroadcast=${msg.isBroadcastMessage} elemType=${msg.elemType} msgID=${msg.msgID}")
            // Broadcast messages never reach the group check or the deduplication cache.
            if (!msg.isBroadcastMessage) {
                handleMessage(msg)
            }
        }
    }

    fun register() {
        if (isRegistered) return
        imManager.addAdvancedMsgListener(advancedMsgListener)
        isRegistered = true
        Timber.d("RoomMessageDispatcher 已注册（Application 生命周期）")
    }

    fun unregister() {
        if (!isRegistered) return
        imManager.removeAdvancedMsgListener(advancedMsgListener)
        isRegistered = false
        Timber.d("RoomMessageDispatcher 已反注册")
    }

    fun clearCache() {
        processedMsgIds.clear()
        Timber.d("RoomMessageDispatcher 缓存已清空")
    }

    private fun handleMessage(msg: V2TIMMessage) {
        // 按 groupID 精确匹配
        if (msg.groupID == null || stateManager.groupId != msg.groupID) {
            Timber.w("[IM] groupID 不匹配，消息丢弃: msgGroupID=${msg.groupID}, expectedGroup=${stateManager.groupId}, msgId=${msg.msgID}")
            return
        }

        // This runs after the group check, so messages from other groups never take a cache slot.
        if (!shouldProcessMessage(msg)) return

        when (msg.elemType) {
            V2TIMMessage.V2TIM_ELEM_TYPE_TEXT -> {
                Timber.d("群文本: msgID=${msg.msgID}, sender=${msg.sender}")
                eventBus.emit(RoomEvent.GroupTextMessage(msg))
            }
            V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM -> {
                val customJson = ConvertUtils.bytes2String(msg.customElem.data)
                // A missing msgID becomes an empty string, which is never deduplicated.
                val msgId = msg.msgID ?: ""

                if (oversizeResolver.isEnvelope(customJson)) {
                    // 超长自定义消息 → 后台拉取原文
                    scope.launch {
                        // Resolution is asynchronous, so an oversized message can be emitted after
                        // later, smaller ones.
                        val resolved = oversizeResolver.resolve(customJson, msgId)
                        // On a failed fetch the id is already cached, so a redelivered copy is
                        // also dropped.
                        if (resolved == null) {
                            Timber.w("[IM] 超长报文拉取失败，消息丢弃: msgId=$msgId")
                            return@launch
                        }
                        dispatchCustomMessage(resolved, msgId)
                    }
                } else {
                    dispatchCustomMessage(customJson, msgId)
                }
            }
            V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE -> {
                Timber.d("群图片: msgID=${msg.msgID}, sender=${msg.sender}")
                eventBus.emit(RoomEvent.GroupImageMessage(msg))
            }
            else -> {
                Timber.w("[IM] 未处理的群消息 elemType，丢弃: elemType=${msg.elemType}, " +
                    "msgId=${msg.msgID}, sender=${msg.sender}")
            }
        }
    }

    /** 解析自定义消息并推入事件总线 */
    private fun dispatchCustomMessage(json: String, msgId: String) {
        // Both the direct path and the resolved path use this method, so both reach the same
        // parser with the original msgID.
        val parsedEvent = messageReceiver.parseGroupCustomMessage(json, msgId)
        if (parsedEvent == null) {
            Timber.w("[IM] 信令解析结果为 null，丢弃: rawJsonLen=${json.length}, msgId=$msgId")
            return
        }
        Timber.d("接收到事件：${parsedEvent::class.simpleName}")
        eventBus.emit(parsedEvent)
    }

    /**
     * 消息去重 + 时间栅栏。
     *
     * 去重在时间栅栏之前执行。
     */
    private fun shouldProcessMessage(msg: V2TIMMessage): Boolean {
        // ① 去重：栅栏之前
        val msgId = msg.msgID ?: ""
        // A message without a msgID skips deduplication entirely.
        if (msgId.isNotEmpty()) {
            if (processedMsgIds.containsKey(msgId)) {
                Timber.w("[IM] 去重丢弃：重复消息 msgId=$msgId")
                return false
            }
            // The id is recorded before the time checks, so a message rejected by the fence is
            // still remembered and any later copy is dropped as a duplicate.
            processedMsgIds[msgId] = true
        }

        // ② 时间栅栏
        val msgTime = msg.timestamp
        val snapshotTime = stateManager.cloudState.value.snapshotTimestamp
        // For example, with serverTime 1000 and msgTime 930 the age is 70. A custom message is
        // dropped (70 > 60), but a text or image message passes (70 ≤ 3600).
        val serverTime = V2TIMManager.getInstance().serverTime

        if (msg.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            // 信令：严格判定 — 必须晚于快照，且在 60s 时效内
            if (msgTime <= snapshotTime) {
                Timber.w("[IM] 时间栅栏丢弃：信令早于房间快照 msgTime=$msgTime, snapshotTime=$snapshotTime, msgId=$msgId")
                return false
            }
            if (serverTime - msgTime > 60) {
                Timber.w("[IM] 时间栅栏丢弃：信令过期(>60s) msgTime=$msgTime, serverTime=$serverTime, msgId=$msgId")
                return false
            }
        } else {
            // 聊天消息：宽松 1h
            if (serverTime - msgTime > 3600) {
                Timber.w("[IM] 时间栅栏丢弃：聊天消息过期(>1h) msgTime=$msgTime, serverTime=$serverTime, msgId=$msgId")
                return false
            }
        }

        // Reaching here means the message was new, belonged to the group and passed the limit for
        // its type.
        return true
    }
}

/*
 * Bridges the callback-based IM SDK into coroutines. The one-shot list and delete calls suspend
 * until a success or failure callback resumes them. Conversation and message listeners become cold
 * flows: each collection registers its own adapter with the manager and removes it when the
 * collector stops. Adapters push events with non-blocking sends, so events are dropped rather than
 * holding up the SDK callback when the buffer is full.
 */
package com.dratera.biubiuclubchat.repository

import com.dratera.biubiuclubchat.manager.ImChatManager
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMConversationListener
import com.tencent.imsdk.v2.V2TIMConversationResult
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMMessageReceipt
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import timber.log.Timber

@Singleton
class ImRepository @Inject constructor(
    private val imManager: ImChatManager
) {
    /**
     * Nothing is registered until the flow is collected, and each collector gets a separate
     * adapter. awaitClose keeps the producer alive until the collector cancels, then removes
     * exactly the listener added here. Without it, callbackFlow fails as soon as the block
     * returns.
     */
    fun getConversationEventFlow(): Flow<ImConversationEvent> = callbackFlow {
        val listener = ConversationListenerAdapter(this)
        imManager.addConversationListener(listener)
        awaitClose {
            imManager.removeConversationListener(listener)
        }
    }

    /**
     * Suspends until the manager invokes one of the two callbacks, and a failure is rethrown as an
     * Exception. suspendCoroutine is not cancellable, so if no callback ever comes, cancelling the
     * caller does not end the wait.
     */
    suspend fun getConversationList(nextSeq: Long, count: Int): V2TIMConversationResult =
        suspendCoroutine { continuation ->
            imManager.getConversationList(
                nextSeq = nextSeq,
                count = count,
                onSuccess = ConversationListSuccessCallback(continuation),
                onFailure = ConversationListFailureCallback(continuation)
            )
        }

    /**
     * Uses the same pattern and resumes with Unit. A second callback for the same call would make
     * resume throw.
     */
    suspend fun deleteConversation(conversationId: String): Unit =
        suspendCoroutine { continuation ->
            imManager.deleteConversation(
                conversationId = conversationId,
                onSuccess = DeleteConversationSuccessCallback(continuation),
                onFailure = DeleteConversationFailureCallback(continuation)
            )
        }

    /**
     * One adapter per collector, as in the conversation flow, but failed sends are logged by
     * dispatchEvent.
     */
    fun getMessageEventFlow(): Flow<MessageEvent> = callbackFlow {
        val listener = AdvancedMsgListenerAdapter(this)
        imManager.addAdvancedMsgListener(listener)
        awaitClose {
            imManager.removeAdvancedMsgListener(listener)
        }
    }

}

// ── 将 IM 回调转为续体恢复的回调类 ──

private class ConversationListSuccessCallback(
    private val continuation: Continuation<V2TIMConversationResult>
) : (V2TIMConversationResult) -> Unit {
    override fun invoke(result: V2TIMConversationResult) {
        continuation.resume(result)
    }
}

private class ConversationListFailureCallback(
    private val continuation: Continuation<V2TIMConversationResult>
) : (Int, String) -> Unit {
    override fun invoke(code: Int, desc: String) {
        // For example, code 1 with desc "x" gives the message "Get conversation list failed: 1,
        // x".
        continuation.resumeWithException(Exception("Get conversation list failed: $code, $desc"))
    }
}

private class DeleteConversationSuccessCallback(
    private val continuation: Continuation<Unit>
) : () -> Unit {
    override fun invoke() {
        continuation.resume(Unit)
    }
}

private class DeleteConversationFailureCallback(
    private val continuation: Continuation<Unit>
) : (Int, String) -> Unit {
    override fun invoke(code: Int, desc: String) {
        // Same wrapping as the list failure, with a delete-specific prefix.
        continuation.resumeWithException(Exception("Delete conversation failed: $code, $desc"))
    }
}

// ── SDK 监听器适配器，将回调转发到 callbackFlow 的 channel ──

private class ConversationListenerAdapter(
    private val scope: ProducerScope<ImConversationEvent>
) : V2TIMConversationListener() {
    /**
     * A null list is dropped, so no empty event is sent. The trySend result is unchecked here, so
     * a full buffer loses the event silently.
     */
    override fun onNewConversation(conversationList: MutableList<V2TIMConversation>?) {
        conversationList?.let { scope.trySend(ImConversationEvent.NewConversation(it)) }
    }

    override fun onConversationChanged(conversationList: MutableList<V2TIMConversation>?) {
        conversationList?.let { scope.trySend(ImConversationEvent.ConversationChanged(it)) }
    }

    override fun onTotalUnreadMessageCountChanged(totalUnreadCount: Long) {
        scope.trySend(ImConversationEvent.TotalUnreadCountChanged(totalUnreadCount))
    }

    /**
     * Server sync start, finish and failure map to Cleared, Refreshed and Idle respectively.
     */
    override fun onSyncServerStart() {
        scope.trySend(ImConversationEvent.Cleared)
    }

    override fun onSyncServerFinish() {
        scope.trySend(ImConversationEvent.Refreshed)
    }

    override fun onSyncServerFailed() {
        scope.trySend(ImConversationEvent.Idle)
    }
}

/**
 * 消息事件分发辅助函数，统一处理 [trySend] 失败时的日志记录（缓冲已满或流已关闭）。
 */
private fun dispatchEvent(scope: ProducerScope<MessageEvent>, event: MessageEvent, msgID: String?) {
    // trySend never suspends, so the SDK callback returns at once. It fails when the buffer is
    // full or the channel is already closed.
    val result = scope.trySend(event)
    if (result.isFailure) {
        Timber.w("[C2C] 消息事件投递失败（缓冲已满或流已关闭），丢弃: event=" + event::class.simpleName + ", msgId=" + msgID)
    }
}

private class AdvancedMsgListenerAdapter(
    private val scope: ProducerScope<MessageEvent>
) : V2TIMAdvancedMsgListener() {
    override fun onRecvNewMessage(msg: V2TIMMessage) {
        dispatchEvent(scope, MessageEvent.NewMessage(msg), msg.msgID)
    }

    override fun onRecvMessageRevoked(msgID: String, operateUser: V2TIMUserFullInfo, reason: String) {
        dispatchEvent(scope, MessageEvent.MessageRevoked(msgID), msgID)
    }

    override fun onRecvC2CReadReceipt(receiptList: MutableList<V2TIMMessageReceipt>) {
        // Receipt batches have no single message id, so null is logged as msgId.
        dispatchEvent(scope, MessageEvent.C2CReadReceipt(receiptList), null)
    }

    override fun onRecvMessageReadReceipts(receiptList: MutableList<V2TIMMessageReceipt>) {
        dispatchEvent(scope, MessageEvent.MessageReadReceipts(receiptList), null)
    }

    override fun onRecvMessageModified(msg: V2TIMMessage) {
        dispatchEvent(scope, MessageEvent.MessageModified(msg), msg.msgID)
    }
}

/*
 * A closed set of message events written by the message listener adapter, one subclass per SDK
 * callback, which consumers can match exhaustively in a when.
 */
package com.dratera.biubiuclubchat.repository

import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMMessageReceipt

/**
 * 只包含 SDK 监听器写入的事件（新消息/撤回/已读/回执/修改）。
 */
sealed class MessageEvent {
    data class NewMessage(val message: V2TIMMessage) : MessageEvent()
    data class MessageRevoked(val msgID: String) : MessageEvent()
    data class C2CReadReceipt(val receiptList: List<V2TIMMessageReceipt>) : MessageEvent()
    data class MessageReadReceipts(val receiptList: List<V2TIMMessageReceipt>) : MessageEvent()
    data class MessageModified(val message: V2TIMMessage) : MessageEvent()
}

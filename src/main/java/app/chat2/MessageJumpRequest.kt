package app.chat2

import com.dratera.biubiuclubchat.data.model.JumpModel

/**
 * 消息跳转请求
 */
internal data class MessageJumpRequest(
    val jumpData: JumpModel?,
    val needStreamerVerify: Int,
    val messageId: String,
    val messageType: String,

)

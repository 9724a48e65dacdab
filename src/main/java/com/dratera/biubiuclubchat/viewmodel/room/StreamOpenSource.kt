/*
 * Models the ways of entering a room as a serializable sealed hierarchy, so a source can be passed
 * in a Bundle or Intent. Each variant maps only its own fields onto a StreamOpenRequest and states
 * whether to apply for the mic automatically. Callers can branch on the subclass or just call
 * toOpenRequest.
 */
package com.dratera.biubiuclubchat.viewmodel.room

import com.dratera.biubiuclubchat.data.request.stream.StreamOpenRequest
import java.io.Serializable

/**
 * 房间入口数据源：将不同渠道的入房参数统一为 StreamOpenRequest。
 */
sealed class StreamOpenSource : Serializable {
    /** 是否在入房后自动申请上麦 */
    abstract val isAutoUpMic: Boolean

    /** 转换为网络请求 */
    abstract fun toOpenRequest(): StreamOpenRequest

    /**
     * 通过 roomId 入房
     * 房间密码通过 [roomPass] 可选传入
     */
    data class ByRoomIdSource(
        val roomId: String,
        override val isAutoUpMic: Boolean = false,
        val roomPass: String? = null
    ) : StreamOpenSource() {

        /** 转入房请求参数 */
        override fun toOpenRequest(): StreamOpenRequest = StreamOpenRequest(
            roomId = roomId,
            roomPass = roomPass
        )
    }

    /**
     * 通过 roomTicket 入房
     */
    data class ByTicketSource(
        val ticket: String,
        val roomId: String? = null,
        override val isAutoUpMic: Boolean = false,
        val anchorId: String? = null,
        val roomPass: String? = null
    ) : StreamOpenSource() {

        /** 转入房请求参数 */
        override fun toOpenRequest(): StreamOpenRequest = StreamOpenRequest(
            roomId = roomId,
            roomUserId = anchorId,
            roomPass = roomPass,
            roomTicket = ticket
        )
    }

    /** 主播开播 */
    data object StartLiveSource : StreamOpenSource() {
        /**
         * Starting one's own live stream never triggers an automatic mic request.
         */
        override val isAutoUpMic: Boolean = false
        override fun toOpenRequest(): StreamOpenRequest {
            // Built entirely from the constructor's default arguments, so no room id, ticket,
            // owner id or password is set here.
            return StreamOpenRequest()
        }
    }
}

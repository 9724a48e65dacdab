/*
 * Models a live room's stream lifecycle as a sealed set of states. Connecting may lack a
 * StreamOpenResponse, while Connected, Reconnecting and Idle always carry one, and the last two
 * also keep an RtcSnapshot. currentResponse reads the response from whichever of those four holds
 * it and returns null for Disconnecting and Closed.
 */
package app.live.state

import com.dratera.biubiuclubchat.data.response.stream.StreamOpenResponse

/**
 * 直播流状态 - 定义直播间的所有状态
 */
sealed class StreamState {

    /**
     * Connecting: 正在连接
     */
    data class Connecting(
        val response: StreamOpenResponse? = null,
        val isSwitch: Boolean = false,
    ) : StreamState()

    /**
     * Connected: 已连接
     */
    data class Connected(
        val response: StreamOpenResponse
    ) : StreamState()

    /**
     * Reconnecting: 正在重连，保存 RtcSnapshot
     */
    data class Reconnecting(
        val response: StreamOpenResponse,
        val snapshot: RtcSnapshot,
    ) : StreamState()

    /**
     * Idle: 空闲，保存 RtcSnapshot
     */
    data class Idle(
        val response: StreamOpenResponse,
        val snapshot: RtcSnapshot
    ) : StreamState()

    /**
     * Disconnecting: 正在断开
     */
    data class Disconnecting(
        val reason: LeaveReason
    ) : StreamState()

    /**
     * Closed: 已关闭
     */
    object Closed : StreamState()

    // ==================== 状态判断方法 ====================
    
    /**
     * 获取当前有效的 StreamOpenResponse（可能为空）
     */
    fun currentResponse(): StreamOpenResponse? = when (this) {
        is Connected -> response
        is Idle -> response
        is Reconnecting -> response
        is Connecting -> response
        else -> null
    }
    
    /**
     * True only for Connected, so a Reconnecting state with a valid response still reports false.
     */
    val isConnected: Boolean get() = this is Connected
    val isReconnecting: Boolean get() = this is Reconnecting
    val isIdle: Boolean get() = this is Idle
    /**
     * Connecting, Reconnecting and Idle all count as in the room, so an Idle state holding a
     * snapshot returns true.
     */
    val isInRoom: Boolean get() = this !is Closed && this !is Disconnecting
}

/*
 * Defines the closed set of events for the live room state, each one either a singleton object
 * with no data or a data class that carries a payload: an enter state, a StreamOpenResponse, an
 * RtcSnapshot, a retry count, a leave reason or a message. Because the class is sealed, a `when`
 * over RoomEvent2 can list every case and need no else branch.
 */
package app.live.state

import com.dratera.biubiuclubchat.data.response.stream.StreamOpenResponse

sealed class RoomEvent2 {
    data class CallOpenRoomApi(val action: StreamResult.EnterState): RoomEvent2()
    object Start : RoomEvent2()
    object Stop : RoomEvent2()
    object Pause : RoomEvent2()
    object Resume : RoomEvent2()

    object Reset : RoomEvent2()

    /**
     * Two ConnectRtcAndIm values with the same response and isSwitch are equal, because it is a
     * data class.
     */
    data class ConnectRtcAndIm(
        val response: StreamOpenResponse,
        val isSwitch: Boolean
    ): RoomEvent2()
    /**
     * Nothing here limits retryCount, so any bound on retries must be checked where this event is
     * handled.
     */
    data class DelayedReconnect(//重连传参
        val snapshot: RtcSnapshot,
        val retryCount: Int
    ): RoomEvent2()
    object Cancel : RoomEvent2()//取消
    object Retry : RoomEvent2()
    data class HandleDisconnectReason(val reason: LeaveReason) : RoomEvent2()
    data class InitRoom(val response: StreamOpenResponse): RoomEvent2()
    object Finish: RoomEvent2()
    data class QuitCurrentAndEnterNew(val action: StreamResult.EnterState): RoomEvent2()
    object Close : RoomEvent2()

    data class ReconnectRtc(
        val snapshot: RtcSnapshot
        ):RoomEvent2()

    data class RefreshSigAndRetry(
        val snapshot: RtcSnapshot
    ) : RoomEvent2()

    object Open : RoomEvent2()
    data class RestoreSnapshot(
        val snapshot: RtcSnapshot
    ) : RoomEvent2()
    /**
     * The message is not checked here and may be empty.
     */
    data class ShowError(val message: String) : RoomEvent2()
    object Timeout : RoomEvent2()
    object Idle : RoomEvent2()
    object Ready : RoomEvent2()
    data class SwitchRoom(val action: StreamResult.EnterState): RoomEvent2()

}

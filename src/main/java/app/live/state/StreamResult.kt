/*
 * Models stream operation results and connection lifecycle states as one sealed hierarchy. Results
 * that carry data, such as the open response, error codes or online count, are data classes, and
 * data-free states are singleton objects, so a `when` over a StreamResult can be exhaustive
 * without an else branch.
 */
package app.live.state

import com.dratera.biubiuclubchat.data.request.stream.StreamOpenRequest
import com.dratera.biubiuclubchat.data.response.stream.StreamOpenResponse

sealed class StreamResult {

    data class ApiSuccess(
        val response: StreamOpenResponse,
        val isSwitch: Boolean
    ) : StreamResult()

    data class ApiFailure(val message: String) : StreamResult()

    data class ConnectResult(
        val rtcOk: Boolean,
        val imOk: Boolean
    ) : StreamResult()

    data class HeartbeatResult(
        val onlineCount: Int
    ) : StreamResult()

    data class RtcFatalError(
        val errCode: Int,
        val errMsg: String?,
    ) : StreamResult()

    data class RtcExit(val reason: Int) : StreamResult()

    /**
     * Unless a caller sets them, autoUpMic and forceSwitch both default to false.
     */
    data class EnterState(
        val request: StreamOpenRequest,
        val autoUpMic: Boolean = false,
        val forceSwitch: Boolean = false,
    ) : StreamResult()

    /**
     * errorCode defaults to 0 when the caller supplies no specific code.
     */
    data class ReconnectFailed(
        val retryCount: Int,
        val errorCode: Int = 0
    ) : StreamResult()

    object IdleState : StreamResult()
    object ConnectingState : StreamResult()
    object LeavingState : StreamResult()
    object DisconnectedState : StreamResult()
    object ClosedState : StreamResult()
    object ConnectedState : StreamResult()

}

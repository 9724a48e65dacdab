/*
 * Keeps the room's current StreamState in a state flow and advances it with reduce, which maps the
 * current state and an incoming StreamResult to a next state plus an ordered list of RoomEvent2
 * side effects. Each state has its own reducer, and any result that reducer does not handle keeps
 * the state with no effects. dispatch is the only writer of the state. It reads the value,
 * reduces, publishes a changed state, then launches the effects on the injected scope, where they
 * run one by one through sideEffectExecutor. If that executor is unset when the effects run, they
 * are logged but do nothing.
 */
package com.dratera.biubiuclubchat.manager.room

import com.dratera.biubiuclubchat.di.ApplicationIoScope
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.live.state.LeaveReason
import app.live.state.RoomEvent2
import app.live.state.StreamResult
import app.live.state.StreamState
import timber.log.Timber

@Singleton
class RoomStateMachine @Inject constructor(
    @ApplicationIoScope
    private val scope: CoroutineScope
) {

    private val _state = MutableStateFlow<StreamState>(StreamState.Closed)
    val state: StateFlow<StreamState> = _state.asStateFlow()

    /**
     * Read inside the launched coroutine, not at dispatch time, so the value in place when each
     * effect runs is the one used.
     */
    var sideEffectExecutor: (suspend (RoomEvent2) -> Unit)? = null

    companion object {
        /**
         * ReconnectFailed codes in this set refresh the sig instead of counting as a retry. They
         * are checked before the retry limit, so they never lead to Idle.
         */
        private val SIG_EXPIRED_CODES = setOf(-3320, -100018)
        /**
         * Retry counts 0, 1 and 2 yield DelayedReconnect, and a failure reporting 3 or more moves
         * to Idle.
         */
        private const val MAX_RECONNECT_RETRY = 3
    }

    /**
     * Reads only its arguments and constants and never touches _state. The when has no else
     * branch, so it must cover every StreamState subtype.
     */
    internal fun reduce(state: StreamState, action: StreamResult): Pair<StreamState, List<RoomEvent2>> {
        return when (state) {
            is StreamState.Closed -> reduceNotInRoom(action)
            is StreamState.Connecting -> reduceConnecting(state, action)
            is StreamState.Connected -> reduceConnected(state, action)
            is StreamState.Idle -> reduceIdle(state, action)
            is StreamState.Reconnecting -> reduceReconnecting(state, action)
            is StreamState.Disconnecting -> reduceDisconnecting(state, action)
        }
    }

    // ============ NotInRoom ============
    private fun reduceNotInRoom(event: StreamResult): Pair<StreamState, List<RoomEvent2>> = when (event) {
        is StreamResult.EnterState -> {
            // Connecting() starts without a response; ApiSuccess fills it in for the ConnectResult
            // branch to use.
            StreamState.Connecting() to listOf(RoomEvent2.CallOpenRoomApi(event))
        }
        else -> StreamState.Closed to listOf()
    }

    // ============ Connecting ============
    private fun reduceConnecting(state: StreamState.Connecting, event: StreamResult): Pair<StreamState, List<RoomEvent2>> = when (event) {
        is StreamResult.ApiSuccess -> {
            // Stores the API response and switch flag in Connecting, so a later ConnectResult can
            // build Connected from them.
            state.copy(event.response, event.isSwitch) to
                listOf(RoomEvent2.ConnectRtcAndIm(event.response, event.isSwitch))
        }
        is StreamResult.ApiFailure -> {
            StreamState.Closed to listOf()
        }
        is StreamResult.ConnectResult -> {
            // The four cases over the two flags: both ok goes to Connected; only RTC failed goes
            // to Closed with Close; only IM failed goes to Disconnecting with Retry and an error;
            // both failed goes to Closed with Reset.
            when {
                event.rtcOk && event.imOk -> {
                    // Precondition: ApiSuccess must have arrived first. A ConnectResult straight
                    // after EnterState leaves response null, and the !! throws.
                    val resp = state.response!!
                    StreamState.Connected(resp) to listOf(RoomEvent2.InitRoom(resp))
                }
                !event.rtcOk && event.imOk -> {
                    StreamState.Closed to listOf(RoomEvent2.Close)
                }
                event.rtcOk && !event.imOk -> {
                    val leaveReason = LeaveReason.RTC_ERROR
                    StreamState.Disconnecting(leaveReason) to
                        listOf(RoomEvent2.Retry, RoomEvent2.ShowError("IM join failed"))
                }
                else -> {
                    StreamState.Closed to listOf(RoomEvent2.Reset)
                }
            }
        }
        is StreamResult.ConnectedState -> {
            state to listOf()
        }
        else -> state to listOf()
    }

    // ============ Connected ============
    private fun reduceConnected(state: StreamState.Connected, event: StreamResult): Pair<StreamState, List<RoomEvent2>> = when (event) {
        is StreamResult.ConnectedState -> {
            // The reason is stored in Disconnecting and handed on later when RtcExit closes the
            // room.
            val leaveReason = LeaveReason.USER_QUIT
            StreamState.Disconnecting(leaveReason) to
                listOf(RoomEvent2.Stop, RoomEvent2.Retry, RoomEvent2.Start)
        }
        is StreamResult.IdleState -> {
            // 在 Connected 状态下收到 IdleState，不需要状态切换，仅执行副作用
            state to listOf(RoomEvent2.Cancel)
        }
        is StreamResult.RtcFatalError -> {
            val leaveReason = LeaveReason.RTC_ERROR
            StreamState.Disconnecting(leaveReason) to
                listOf(RoomEvent2.Stop, RoomEvent2.Retry, RoomEvent2.ShowError(event.errMsg ?: "RTC error"))
        }
        is StreamResult.DisconnectedState -> {
            StreamState.Disconnecting(LeaveReason.ROOM_DISMISSED) to
                listOf(RoomEvent2.Stop, RoomEvent2.Retry)
        }
        is StreamResult.ConnectingState -> {
            StreamState.Disconnecting(LeaveReason.KICKED) to
                listOf(RoomEvent2.Stop, RoomEvent2.Retry)
        }
        is StreamResult.EnterState -> {
            // The state stays Connected, and the switch itself is left to the SwitchRoom effect.
            state to listOf(RoomEvent2.SwitchRoom(event))
        }
        else -> state to listOf()
    }

    // ============ Idle ============
    private fun reduceIdle(state: StreamState.Idle, event: StreamResult): Pair<StreamState, List<RoomEvent2>> = when (event) {
        is StreamResult.ClosedState -> {
            // Response and snapshot carry over, so a later LeavingState can rebuild Connected and
            // restore the same snapshot.
            StreamState.Reconnecting(state.response, state.snapshot) to
                listOf(RoomEvent2.Ready, RoomEvent2.ReconnectRtc(state.snapshot))
        }
        is StreamResult.ConnectedState -> {
            StreamState.Closed to listOf(RoomEvent2.Ready, RoomEvent2.Start, RoomEvent2.Close, RoomEvent2.Resume)
        }
        is StreamResult.DisconnectedState -> {
            StreamState.Closed to listOf(RoomEvent2.Ready, RoomEvent2.Resume, RoomEvent2.Finish)
        }
        is StreamResult.ConnectingState -> {
            StreamState.Closed to
                listOf(RoomEvent2.Ready, RoomEvent2.Start, RoomEvent2.Close, RoomEvent2.Resume, RoomEvent2.Timeout)
        }
        is StreamResult.EnterState -> {
            state to listOf(RoomEvent2.Ready, RoomEvent2.QuitCurrentAndEnterNew(event))
        }
        is StreamResult.HeartbeatResult -> {
            // 在线人数变化，触发重连
            if (event.onlineCount > 1) {
                // An onlineCount of 2 or more starts the same reconnect as ClosedState, while 0 or
                // 1 keeps Idle with no effects.
                StreamState.Reconnecting(state.response, state.snapshot) to
                    listOf(RoomEvent2.Ready, RoomEvent2.ReconnectRtc(state.snapshot))
            } else {
                state to listOf()
            }
        }
        else -> state to listOf()
    }

    // ============ Reconnecting ============
    private fun reduceReconnecting(state: StreamState.Reconnecting, event: StreamResult): Pair<StreamState, List<RoomEvent2>> = when (event) {
        is StreamResult.LeavingState -> {
            // A successful reconnect returns to Connected with the saved response. Effects run in
            // list order, so the snapshot is restored before Open runs.
            StreamState.Connected(state.response) to
                listOf(RoomEvent2.RestoreSnapshot(state.snapshot), RoomEvent2.Open)
        }
        is StreamResult.ReconnectFailed -> {
            when {
                // Example: code -3320 with retryCount 5 still refreshes, because this case is
                // checked first. Code 7 with retryCount 2 gets DelayedReconnect, and code 7 with
                // retryCount 3 goes Idle.
                event.errorCode in SIG_EXPIRED_CODES -> {
                    state to listOf(RoomEvent2.RefreshSigAndRetry(state.snapshot))
                }
                event.retryCount < MAX_RECONNECT_RETRY -> {
                    state to listOf(RoomEvent2.DelayedReconnect(state.snapshot, event.retryCount))
                }
                else -> {
                    // Idle keeps response and snapshot, so a later ClosedState or heartbeat can
                    // start another Reconnecting round.
                    StreamState.Idle(state.response, state.snapshot) to listOf(RoomEvent2.Idle)
                }
            }
        }
        is StreamResult.ConnectedState -> {
            StreamState.Disconnecting(LeaveReason.USER_QUIT) to
                listOf(RoomEvent2.Pause, RoomEvent2.Retry, RoomEvent2.Start)
        }
        is StreamResult.DisconnectedState -> {
            StreamState.Closed to listOf(RoomEvent2.Pause, RoomEvent2.Resume, RoomEvent2.Finish)
        }
        is StreamResult.ConnectingState -> {
            StreamState.Closed to listOf(RoomEvent2.Pause, RoomEvent2.Resume, RoomEvent2.Timeout)
        }
        is StreamResult.EnterState -> {
            state to listOf(RoomEvent2.Pause, RoomEvent2.QuitCurrentAndEnterNew(event))
        }
        else -> state to listOf()
    }

    // ============ Disconnecting ============
    private fun reduceDisconnecting(state: StreamState.Disconnecting, event: StreamResult): Pair<StreamState, List<RoomEvent2>> = when (event) {
        is StreamResult.RtcExit -> {
            // Only RtcExit leaves Disconnecting, and every other result is ignored. The reason
            // saved on entry reaches HandleDisconnectReason.
            StreamState.Closed to
                listOf(RoomEvent2.Resume, RoomEvent2.Close, RoomEvent2.HandleDisconnectReason(state.reason))
        }
        else -> state to listOf()
    }

    /**
     * Synchronized makes read, reduce and write one step per instance, so two concurrent
     * dispatches cannot reduce from the same old state. Effects run outside the lock in separate
     * coroutines, so their order across dispatches is not fixed.
     */
    @Synchronized
    fun dispatch(action: StreamResult) {
        val currentState = _state.value
        val (newState, effects) = reduce(currentState, action)

        // Compares by identity, because reducers return the same instance to mean no change. A
        // newly built but equal state is still assigned, though StateFlow skips emitting a value
        // equal to the current one.
        if (newState !== currentState) {
            Timber.d("[StateMachine] ${stateName(currentState)} -> ${stateName(newState)} by ${actionName(action)}")
            _state.value = newState
        } else if (effects.isNotEmpty()) {
            Timber.d("[StateMachine] ${stateName(currentState)} unchanged, ${effects.size} effects by ${actionName(action)}")
        }

        if (effects.isNotEmpty()) {
            // One coroutine runs the whole list in order. An Exception from one effect is logged,
            // and the loop moves on to the next.
            scope.launch {
                effects.forEach { effect ->
                    try {
                        Timber.d("[StateMachine] run side effect ${effect::class.simpleName} for ${actionName(action)}")
                        // sideEffectExecutor 未设置时跳过
                        sideEffectExecutor?.invoke(effect)
                    } catch (e: Exception) {
                        Timber.e(e, "[StateMachine] side effect ${effect::class.simpleName} failed（副作用执行失败）")
                    }
                }
            }
        }
    }

    internal fun actionName(action: StreamResult): String {
        // simpleName is null for anonymous classes, hence the fallback.
        return action::class.simpleName ?: "Unknown"
    }

    private fun stateName(state: StreamState): String {
        return state::class.simpleName ?: "Unknown"
    }
}

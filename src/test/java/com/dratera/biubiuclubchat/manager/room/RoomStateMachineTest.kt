/*
 * Drives RoomStateMachine through one full session with dispatched results and records every side
 * effect its executor receives. State is checked after each step: entering moves to Connecting,
 * the open-API result and both connections reach Connected, then the ConnectedState result starts
 * a user quit and the RTC exit ends at Closed.
 */
package com.dratera.biubiuclubchat.manager.room

import app.live.state.LeaveReason
import app.live.state.RoomEvent2
import app.live.state.StreamResult
import app.live.state.StreamState
import com.dratera.biubiuclubchat.data.request.stream.StreamOpenRequest
import com.dratera.biubiuclubchat.data.response.stream.StreamOpenResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The room's connection lifecycle: enter, open, connect, then quit back to closed. */
class RoomStateMachineTest {

    @Test
    fun enterConnectAndQuitRunTheirSideEffects() {
        // Unconfined runs each dispatch's effects at once, in order.
        val machine = RoomStateMachine(CoroutineScope(Dispatchers.Unconfined))
        val effects = mutableListOf<RoomEvent2>()
        // The executor is set before the first dispatch so that no effect is lost.
        machine.sideEffectExecutor = { effects.add(it) }
        val response = StreamOpenResponse(roomId = "r1", liveId = "live1")

        machine.dispatch(StreamResult.EnterState(StreamOpenRequest(roomId = "r1")))
        assertTrue(machine.state.value is StreamState.Connecting)
        machine.dispatch(StreamResult.ApiSuccess(response, isSwitch = false))
        machine.dispatch(StreamResult.ConnectResult(rtcOk = true, imOk = true))
        assertEquals(StreamState.Connected(response), machine.state.value)

        machine.dispatch(StreamResult.ConnectedState)
        assertEquals(StreamState.Disconnecting(LeaveReason.USER_QUIT), machine.state.value)
        machine.dispatch(StreamResult.RtcExit(0))
        assertEquals(StreamState.Closed, machine.state.value)

        // Effects are checked by kind and position: the open-room call comes first and the
        // disconnect handling last, with the RTC and IM connection and the room init in between.
        assertTrue(effects.first() is RoomEvent2.CallOpenRoomApi)
        assertTrue(effects.any { it is RoomEvent2.ConnectRtcAndIm })
        assertEquals(RoomEvent2.InitRoom(response), effects.first { it is RoomEvent2.InitRoom })
        assertEquals(RoomEvent2.HandleDisconnectReason(LeaveReason.USER_QUIT), effects.last())
    }
}

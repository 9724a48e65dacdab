/*
 * Acts as a FlowCollector for room-creation effects. An error shows a short toast. Entering starts
 * RoomActivity with the room key and then calls onDone. Cancel only calls onDone.
 */
package ui.screen.room

import android.content.Context
import com.dratera.biubiuclubchat.ui.activity.room.RoomActivity
import com.dratera.biubiuclubchat.viewmodel.room.RoomCreateEffect
import com.blankj.utilcode.util.ToastUtils
import kotlinx.coroutines.flow.FlowCollector

class RoomEventCollector(
    private val context: Context,
    private val onDone: () -> Unit
) : FlowCollector<RoomCreateEffect> {

    override suspend fun emit(value: RoomCreateEffect) {

        when (value) {

            is RoomCreateEffect.ShowErrorEffect -> {
                val msg = value.message
                ToastUtils.showShort(msg)
            }

            is RoomCreateEffect.EnterRoomEffect -> {
                val roomKey = value.roomKey
                RoomActivity.start(context, roomKey)
                // onDone runs only after the start call, so the caller finishes after navigation
                // has been requested.
                onDone()
            }

            is RoomCreateEffect.CancelEffect -> {
                onDone()
            }
        }
    }
}

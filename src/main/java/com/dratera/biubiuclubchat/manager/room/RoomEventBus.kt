/*
 * A single hot stream of RoomEvent shared by the app. emit never suspends, and with no replay a
 * collector sees only events sent after it subscribes.
 */
package com.dratera.biubiuclubchat.manager.room

import com.dratera.biubiuclubchat.data.model.RoomEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import timber.log.Timber
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class RoomEventBus @Inject constructor() {

    private val _events = MutableSharedFlow<RoomEvent>(
        replay = 0,
        extraBufferCapacity = 128
    )

    val events: SharedFlow<RoomEvent> = _events.asSharedFlow()

    fun emit(event: RoomEvent) {
        Timber.d("[RoomEventBus] emit: ${event::class.java.simpleName}")
        // tryEmit returns false only when the 128 extra slots are full behind slow collectors; the
        // event is then lost and only logged.
        if (!_events.tryEmit(event)) {
            Timber.w("RoomEventBus: 事件丢弃(缓冲区满): ${event::class.java.simpleName}")
        }
    }
}

/*
 * Turns each exit-room reason from the RTC event router into logging and teardown of the current
 * room. The init block starts one collector on the application IO scope, so every emitted reason
 * reaches handleExitRoom, which can also be called directly. A finished idle silent exit is only
 * logged and reported back to RoomIdleManager. Every other exit is logged, then the lifecycle exit
 * is launched, music is cleared and room state is reset. Reasons other than 0 and 2 also show the
 * user a tip.
 */
package com.dratera.biubiuclubchat.manager.room

import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.ClientLogChannel
import com.dratera.biubiuclubchat.data.model.RoomLogType
import com.dratera.biubiuclubchat.data.model.createRoomLogEvent
import com.dratera.biubiuclubchat.di.ApplicationIoScope
import com.dratera.biubiuclubchat.manager.KinesisLogger
import com.dratera.biubiuclubchat.manager.MusicPlayer
import com.dratera.biubiuclubchat.manager.UiEventManager
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.result.LifecycleService
import app.ui.resources.AppLocalizer
import app.rtc.RtcEventRouter
import app.rtc.StreamRoomController
import timber.log.Timber

@Singleton
class RoomExitManager @Inject constructor(
    private val rtcCallbackRouter: RtcEventRouter,
    private val rtcIdleManager: RoomIdleManager,
    private val stateManager: RoomStateManager,
    private val roomLifecycleService: LifecycleService,
    private val musicManager: MusicPlayer,
    private val globalManager: UiEventManager,
    private val roomStore: StreamRoomController,
    private val appLogManager: KinesisLogger,
    @ApplicationIoScope private val scope: CoroutineScope,
) {
    init {
        scope.launch {
            // The collection runs for as long as the injected scope lives, and there is one
            // instance of this singleton, so each emitted reason is handled once.
            rtcCallbackRouter.exitRoomFlow.collect {
                handleExitRoom(it)
            }
        }
    }

    fun handleExitRoom(reason: Int) {
        Timber.d("handleExitRoom, reason: $reason, silentExiting: ${rtcIdleManager.isSilentExiting}")
        // Only reason 0 counts as the end of a silent idle exit. A non-zero reason that arrives
        // while a silent exit is in progress falls through to the full exit path below.
        if (rtcIdleManager.isSilentExiting && reason == 0) {
            Timber.i("handleExitRoom silent exit completed for idle, skip normal exit handling")
            appLogManager.log(
                channel = ClientLogChannel.ROOM,
                log = createRoomLogEvent(
                    type = RoomLogType.EXIT_ROOM_SUCCESS,
                    roomId = stateManager.response?.roomId,
                    liveId = stateManager.response?.liveId,
                    extraData = mapOf(
                        "reason" to reason,
                        "idle_silent_exit" to true,
                    ),
                ),
            )
            // Returning here leaves music and room state untouched, because this path does no
            // teardown.
            rtcIdleManager.onSilentExitCompleted()
            return
        }
        // The response is read before stateManager.onExitRoom runs below, so the log records the
        // room as it was when the exit happened.
        val roomInfo = stateManager.response
        appLogManager.log(
            channel = ClientLogChannel.ROOM,
            log = createRoomLogEvent(
                type = RoomLogType.EXIT_ROOM_SUCCESS,
                roomId = roomInfo?.roomId,
                liveId = roomInfo?.liveId,
                userId = roomInfo?.roomInfo?.userInfo?.userId,
                imUserId = roomInfo?.imUserId,
                extraData = mapOf("reason" to reason),
            ),
        )
        // exitRoom runs in its own coroutine, so the music clear and state reset below do not wait
        // for it to finish.
        scope.launch {
            roomLifecycleService.exitRoom()
        }
        musicManager.clear()
        stateManager.onExitRoom()
        when (reason) {
            // Reason 2 stops here after the full teardown, so the user sees no tip.
            2 -> {
                return
            }
        }
        // Reason 0 exits without a tip; other reasons tell the user why the room was left
        if (reason != 0) {
            scope.launch {
                globalManager.emitTips(
                    when (reason) {
                        // Reason 1 maps to the kicked-out text and reason 3 to the voice service
                        // error. Any other non-zero reason, for example 4, gets the generic exited
                        // text.
                        1 -> AppLocalizer.getString(R.string.room_kicked_out)
                        3 -> AppLocalizer.getString(R.string.room_voice_service_error)
                        else -> AppLocalizer.getString(R.string.room_exited)
                    },
                )
            }
        }
    }
}

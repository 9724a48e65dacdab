/*
 * Turns RTC engine callbacks into room state updates. When it is built, it collects five router
 * flows on the application IO scope. Each flow goes through a small collector that calls one
 * handler method here. Enter and leave events update pending mic sync and the room state, and
 * enter also stops the idle timer. Volume and video events rebuild the speaking and video user
 * sets. Every error is logged, and a few codes make the room exit.
 */
package com.dratera.biubiuclubchat.manager.room

import app.rtc.RtcError
import app.rtc.RtcEventRouter
import rtc.VoiceVolume
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.ClientLogChannel
import com.dratera.biubiuclubchat.data.model.RoomLogType
import com.dratera.biubiuclubchat.data.model.createRoomLogEvent
import com.dratera.biubiuclubchat.di.ApplicationIoScope
import com.dratera.biubiuclubchat.manager.KinesisLogger
import com.dratera.biubiuclubchat.manager.UiEventManager
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

@Singleton
class RoomRtcEventHandler @Inject constructor(
    private val rtcCallbackRouter: RtcEventRouter,
    private val stateManager: RoomStateManager,
    private val rtcIdleManager: RoomIdleManager,
    private val micInfoSyncService: MicSyncManager,
    private val rtcConnectionManager: RtcRoomManager,
    private val globalManager: UiEventManager,
    private val appLogManager: KinesisLogger,
    @ApplicationIoScope private val scope: CoroutineScope,
) {

    init {
        // Each flow is collected in its own coroutine, so one collector that is suspended does not
        // hold up the others.
        scope.launch { rtcCallbackRouter.voiceVolumeFlow.collect(VoiceVolumeCollector(this@RoomRtcEventHandler)) }
        scope.launch { rtcCallbackRouter.remoteUserEnterFlow.collect(RemoteEnterCollector(this@RoomRtcEventHandler)) }
        scope.launch { rtcCallbackRouter.remoteUserLeaveFlow.collect(RemoteLeaveCollector(this@RoomRtcEventHandler)) }
        scope.launch { rtcCallbackRouter.errorFlow.collect(RtcErrorCollector(this@RoomRtcEventHandler)) }
        scope.launch { rtcCallbackRouter.videoAvailableFlow.collect(VideoAvailableCollector(this@RoomRtcEventHandler)) }
    }

    internal fun handleRemoteUserEnterRoom(userId: String) {
        // A remote user arriving stops the idle timer before that user is queued for mic info
        // sync.
        rtcIdleManager.cancelIdleTimer()
        micInfoSyncService.registerPending(userId)
    }

    internal fun handleRemoteUserLeaveRoom(userId: String) {
        // Clears everything linked to the departed user: the pending sync entry, video presence
        // and mic seat.
        micInfoSyncService.removePending(userId)
        stateManager.removeVideoUser(userId)
        stateManager.clearMicSeat(userId)
    }

    internal fun handleUserVideoAvailable(userId: String, available: Boolean) {
        if (available) {
            stateManager.addVideoUser(userId)
        } else {
            stateManager.removeVideoUser(userId)
        }
    }

    internal fun handleUserVoiceVolume(volumeList: List<VoiceVolume>) {
        // Only entries with a positive volume and a non-empty id count as speaking. For example,
        // [(a,12),(b,0),("",5)] gives {a}, and toSet merges duplicate ids.
        val speakingIds = volumeList
            .filter { it.volume > 0 && it.userId.isNotEmpty() }
            .map { it.userId }
            .toSet()
        stateManager.updateSpeakingUserIds(speakingIds)
    }

    internal fun handleError(error: RtcError) {
        // Every error is logged, with fields read from the current response; a null response gives
        // null ids. Only codes in FATAL_ERROR_CODES lead to an exit.
        val isFatal = error.errCode in FATAL_ERROR_CODES
        val response = stateManager.response
        appLogManager.log(ClientLogChannel.ROOM, createRoomLogEvent(
            type = RoomLogType.RTC_ERROR,
            roomId = response?.roomId,
            liveId = response?.liveId,
            userId = response?.roomInfo?.userInfo?.userId,
            imUserId = response?.imUserId,
            errorCode = error.errCode,
            errorMessage = error.errMsg,
            extraData = mapOf("is_fatal" to isFatal),
        ))
        if (isFatal) {
            Timber.e("[RTC] Fatal error: errCode=${error.errCode}, errMsg=${error.errMsg} → exiting room")
            rtcConnectionManager.exit()
            // The tip is sent in a new coroutine, so exit() has already run and this method
            // returns without waiting.
            scope.launch {
                globalManager.emitTips(R.string.room_voice_service_error)
            }
        } else {
            Timber.w("[RTC] Non-fatal error: errCode=${error.errCode}, errMsg=${error.errMsg}")
        }
    }

    companion object {
        // RTC error codes after which the room is left
        private val FATAL_ERROR_CODES = setOf(-3301, -3307, -1301)
    }
}

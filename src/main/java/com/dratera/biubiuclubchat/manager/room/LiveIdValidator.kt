/*
 * Checks with the backend whether the current live session id is still valid, and if it is not,
 * quits the room and emits the end screen for that room id. A check starts when the app returns to
 * the foreground, when the network comes back while a check is pending, or from a timed retry
 * after an API business error. The isValidating flag lets only one request run at a time.
 * pendingLiveId marks a check that failed at the network level and is waiting for connectivity.
 * The init block also makes the idle manager's timeout run the same quit and end-screen steps.
 */
package com.dratera.biubiuclubchat.manager.room

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.dratera.biubiuclubchat.data.enum_.ClientLogChannel
import com.dratera.biubiuclubchat.data.model.RoomLogType
import com.dratera.biubiuclubchat.data.model.createRoomLogEvent
import com.dratera.biubiuclubchat.di.ApplicationIoScope
import com.dratera.biubiuclubchat.domain.usecase.room.QuitRoomUseCase
import com.dratera.biubiuclubchat.manager.KinesisLogger
import com.dratera.biubiuclubchat.repository.StreamRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.config.NetworkMonitor
import app.rtc.StreamRoomController
import timber.log.Timber

@Singleton
class LiveIdValidator @Inject constructor(
    private val streamRepository: StreamRepository,
    private val stateManager: RoomStateManager,
    private val rtcIdleManager: RoomIdleManager,
    private val quitRoomUseCase: QuitRoomUseCase,
    private val roomStore: StreamRoomController,
    private val networkMonitor: NetworkMonitor,
    private val appLogManager: KinesisLogger,
    @ApplicationIoScope private val scope: CoroutineScope,
) {
    /**
     * Set only after a network-level failure. The online collector re-validates only while this is
     * non-null, and each validate call clears it.
     */
    private var pendingLiveId: String? = null
    /**
     * Written inside synchronized but cleared from coroutines without the lock, so it is volatile
     * to keep every thread's read current.
     */
    @Volatile
    private var isValidating = false
    /**
     * Indexed by attempt: attempt 0 waits 5000 ms and attempt 2 waits 20000 ms. Attempt 3 gives
     * up, so a business error gets at most three retries.
     */
    private val retryDelays = longArrayOf(5000, 10000, 20000)
    private var retryJob: Job? = null

    init {
        // Re-validate whenever the app comes back to the foreground
        scope.launch(Dispatchers.Main) {
            // The observer is added on Dispatchers.Main because lifecycle observers must be
            // registered on the main thread.
            ProcessLifecycleOwner.get().lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onStart(owner: LifecycleOwner) {
                    validate()
                }
            })
        }

        scope.launch {
            networkMonitor.online.collect { isOnline ->
                if (isOnline && pendingLiveId != null) {
                    Timber.d("LiveIdValidator: network restored, re-validating pending liveId")
                    validate()
                }
            }
        }

        // Assigning here replaces any callback set before. A failed quit is only logged, and the
        // end screen is still emitted.
        rtcIdleManager.onIdleTimeout = {
            val roomId = stateManager.getResponse()?.roomId ?: ""
            Timber.i("[RTC-IDLE] 🚪 onIdleTimeout: backend cleaned up room → quit + LiveEnded, roomId=$roomId")
            scope.launch {
                runCatching { quitRoomUseCase() }
                    .onFailure { Timber.e(it, "[RTC-IDLE] onIdleTimeout: quitRoom 异常（本地多已断连，仍继续弹结束页）") }
                roomStore.emitText(roomId)
            }
        }
    }

    private fun scheduleRetry(liveId: String, attempt: Int) {
        if (attempt >= retryDelays.size) {
            Timber.i("LiveIdValidator: max retries reached, giving up")
            return
        }
        // Cancels the earlier job so that only one delayed retry is waiting.
        retryJob?.cancel()
        retryJob = scope.launch {
            delay(retryDelays[attempt])
            // Only retry if the user is still in the same live session
            if (stateManager.getLiveId() == liveId) {
                // Clears the flag so the guard in validate lets this retry through.
                isValidating = false
                validate(attempt + 1)
            }
        }
    }

    /**
     * The call returns without doing anything if there is no live id, or if RTC is reconnecting,
     * idle or entering idle.
     */
    fun validate(attempt: Int = 0) {
        val liveId = stateManager.getLiveId() ?: return

        if (rtcIdleManager.connectionState.value.isReconnecting) {
            Timber.d("LiveIdValidator: skip, rtc reconnecting")
            return
        }

        if (rtcIdleManager.connectionState.value.isIdle || rtcIdleManager.connectionState.value.isEnteringIdle) {
            Timber.d("LiveIdValidator: skip, rtc entering/in idle mode (${rtcIdleManager.connectionState.value})")
            return
        }

        // Checking and setting under one lock means that triggers arriving together start only one
        // request.
        synchronized(this) {
            if (isValidating) return
            isValidating = true
        }
        pendingLiveId = null
        retryJob?.cancel()

        scope.launch {
            try {
                val result = streamRepository.liveStatus(liveId)
                if (result.isSuccess) {
                    val response = result.getOrThrow()
                    if (response.isSuccess) {
                        val liveStatus = response.data
                        // Only an explicit true counts as valid. Null data falls through and is
                        // treated as invalid.
                        if (liveStatus?.isLiveValid == true) return@launch
                        // If the user moved to a different live session during the request, the
                        // stale result is dropped.
                        if (stateManager.getLiveId() != liveId) return@launch
                        Timber.i("[RTC-IDLE] LiveIdValidator: liveId=$liveId invalid → quitting")
                        val roomId = stateManager.getResponse()?.roomId ?: ""
                        val currentUserId = stateManager.getResponse()?.roomInfo?.userInfo?.userId
                        appLogManager.log(ClientLogChannel.ROOM, createRoomLogEvent(
                            type = RoomLogType.LIVE_ID_VALIDATE_INVALID,
                            roomId = roomId,
                            liveId = liveId,
                            userId = currentUserId,
                            imUserId = stateManager.imUserId,
                        ))
                        runCatching { quitRoomUseCase() }
                            .onFailure { Timber.e(it, "LiveIdValidator: quitRoom failed, still emitting end screen") }
                        roomStore.emitText(roomId)
                    } else {
                        // getOrNull is used because attempt may already be past the end of the
                        // array. In that case the log shows null and scheduleRetry gives up.
                        Timber.i("LiveIdValidator: API business error, retrying in ${retryDelays.getOrNull(attempt)}ms")
                        scheduleRetry(liveId, attempt)
                    }
                } else {
                    // Wait for the network monitor to report connectivity before retrying
                    Timber.i("LiveIdValidator: network error, waiting for recovery")
                    // No timed retry is scheduled here. The network collector calls validate again
                    // once the network is online.
                    pendingLiveId = liveId
                }
            } finally {
                // Runs on early returns and on exceptions too, so the flag never stays set.
                isValidating = false
            }
        }
    }
}

/*
 * Runs a room's treasure box: it loads the box config, runs a countdown that ticks once a second,
 * claims rewards and dismisses the box. The caller owns all state in RoomUiState, and this code
 * writes it only through onStateUpdate; snapshotState reads it through the same callback. After
 * openBox claims a reward successfully, it calls loadBoxConfig, which decides whether to restart
 * or cancel the countdown job. Responses that arrive after the box is disabled are ignored.
 */
package app.room.viewmodel

import app.analytics.AnalyticsBundles
import app.analytics.AnalyticsManager
import android.os.SystemClock
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.response.stream.StreamOpenResponse
import com.dratera.biubiuclubchat.repository.StreamRepository
import com.dratera.biubiuclubchat.viewmodel.room.BoxConfigState
import com.dratera.biubiuclubchat.viewmodel.room.RoomUiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.ui.resources.AppLocalizer

class TreasureBoxController(
    private val streamRepository: StreamRepository,
    private val analyticsManager: AnalyticsManager,
    private val viewModelScope: CoroutineScope,
    private val latestResponseProvider: () -> StreamOpenResponse?,
    private val onStateUpdate: ((RoomUiState) -> RoomUiState) -> Unit,
    private val showToast: (String) -> Unit
) {
    /**
     * Holds the single countdown coroutine. startCountdown replaces it and cancelCountdown clears
     * it; loadBoxConfig checks isActive to see whether a timer is already running.
     */
    private var job: Job? = null

    fun dismissBox() {
        cancelCountdown()
        // Setting isTreasureBoxEnabled to false makes openBox and loadBoxConfig drop any responses
        // still in flight.
        onStateUpdate { it.copy(treasureChestConfig = null, treasureChestReward = null, isTreasureBoxEnabled = false, treasureChestTimeLeft = 0L, isTreasureChestLoading = false) }
    }

    fun openBox() {
        // Stops a second claim while one is loading; with no room id there is nothing to open.
        if (snapshotState().isTreasureChestLoading) return
        val currentRoomId = latestResponseProvider()?.roomId ?: return

        viewModelScope.launch {
            onStateUpdate { it.copy(isTreasureChestLoading = true) }
            val result = streamRepository.openBox(currentRoomId)
            result.onSuccess { response ->
                if (response.isSuccess && snapshotState().isTreasureBoxEnabled) {
                    // A successful response with no data counts as a reward of 0.
                    val reward = response.data?.rewardCoin ?: 0
                    onStateUpdate { it.copy(treasureChestReward = reward) }
                    analyticsManager.trackEvent("treasure_box_claim", AnalyticsBundles.roomReward(currentRoomId, reward))
                    showToast(AppLocalizer.getString(R.string.room_treasure_collect_success))
                    // Reloading gives the new todayTimes, and that value decides whether the
                    // countdown restarts or stops.
                    loadBoxConfig()
                }
            }
            // Runs after both success and failure results, so a failed claim also clears the
            // loading flag.
            onStateUpdate { it.copy(isTreasureChestLoading = false) }
        }
    }

    fun resetOpenState() {
        onStateUpdate { it.copy(treasureChestReward = null) }
    }

    fun loadBoxConfig() {
        val currentRoomId = latestResponseProvider()?.roomId ?: return
        viewModelScope.launch {
            val result = streamRepository.getBoxConfig(currentRoomId)
            result.onSuccess { response ->
                if (response.isSuccess && snapshotState().isTreasureBoxEnabled) {
                    response.data?.let { data ->
                        val newConfig = BoxConfigState(
                            boxDuration = data.boxDuration,
                            maxTimes = data.maxTimes,
                            todayTimes = data.todayTimes,
                            boxImg = data.boxImg,
                            boxAnimation = data.boxAnimation
                        )
                        val oldConfig = snapshotState().treasureChestConfig
                        // On the first load oldConfig is null, so this counts as a new round; for
                        // example, todayTimes going from 2 to 3 also restarts a timer that is
                        // still running.
                        val isNewRound = oldConfig?.todayTimes != data.todayTimes
                        val hasPendingTimer = job?.isActive == true
                        onStateUpdate { it.copy(treasureChestConfig = newConfig) }

                        // Restart the countdown only while boxes remain for today
                        val hasOpenedBox = newConfig.todayTimes >= newConfig.maxTimes
                        // With maxTimes 5: todayTimes 5 cancels the timer; todayTimes 3 with an
                        // unchanged count and an active timer leaves that timer running.
                        if (!hasOpenedBox && (isNewRound || !hasPendingTimer)) {
                            startCountdown(data.boxDuration)
                        } else if (hasOpenedBox) {
                            cancelCountdown()
                        }
                    }
                }
            }
        }
    }

    private fun startCountdown(durationSeconds: Long) {
        job?.cancel()
        job = viewModelScope.launch {
            // elapsedRealtime is monotonic, so changes to the wall clock do not move the deadline;
            // seconds are converted to milliseconds.
            val endTime = SystemClock.elapsedRealtime() + durationSeconds * 1000
            // Publish the remaining whole seconds once per second until the deadline passes
            while (true) {
                // Integer division truncates: 2500 ms left shows 2, and 900 ms left gives 0, which
                // ends the loop.
                val remainingSeconds = (endTime - SystemClock.elapsedRealtime()) / 1000
                if (remainingSeconds <= 0) {
                    onStateUpdate { it.copy(treasureChestTimeLeft = 0L) }
                    break
                } else {
                    onStateUpdate { it.copy(treasureChestTimeLeft = remainingSeconds) }
                }
                delay(1000)
            }
        }
    }

    fun cancelCountdown() {
        job?.cancel()
        job = null
        onStateUpdate { it.copy(treasureChestTimeLeft = 0L) }
    }

    // Reads the current state by passing an unchanged copy through the update callback
    private fun snapshotState(): RoomUiState {
        var snapshot = RoomUiState()
        // Returns the live state only if onStateUpdate runs this lambda before it returns.
        onStateUpdate { current ->
            snapshot = current
            current
        }
        return snapshot
    }
}

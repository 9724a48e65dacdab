package com.dratera.biubiuclubchat.viewmodel.room

import android.os.SystemClock
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ui.resources.AppLocalizer
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.request.stream.QuickMatchRequest
import com.dratera.biubiuclubchat.repository.StreamRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.random.Random
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * quick match ViewModel.
 * Core flow:
 * 1. call quickMatch immediately after startup
 * 2. record the API result together with its elapsed time
 * 3. wait until at least 3 seconds have been consumed
 * 4. on success emit EnterRoomEffect to jump into the stream room
 * 5. on failure keep showing the failure UI
 * Timeline logs:
 * - attempt > real quick-match attempt, 1 for the first call and incremented after retry
 * - apiDurationMs > elapsed time used by the real API request
 * - remainingMs > remaining wait time after the API result returns
 * - targetMs > random display duration used for this attempt, between 3000ms and 5000ms
 */
@HiltViewModel
class MatchViewModel @Inject constructor(
    private val streamRepository: StreamRepository,
) : ViewModel() {

    // Match result currently shown on the page, defaulting to Matching when the page first opens.
    private val _uiState = MutableStateFlow<QuickMatchUiState>(QuickMatchUiState())
    // Read-only flow exposed to the UI layer.
    val uiState = _uiState.asStateFlow()

    // Navigation side effect (enter room or close), cleared once consumed.
    private val _uiEffect = MutableStateFlow<MatchEffect?>(null)
    /**
     * Being a StateFlow, an effect stays here until consumeEffect clears it, so a collector that
     * subscribes again receives it again.
     */
    val uiEffect = _uiEffect.asStateFlow()

    // Job of the currently running quickMatch request, cancelled or used for success navigation.
    private var matchJob: Job? = null

    // Attempt number, used to locate whether the current log belongs to the first or a retry request.
    // When the request returns later, the old attempt will inspect whether this sequence has been closed.
    private var attemptSequence: Long = 0

    // On page entry automatically start the first quick match without waiting for a manual click.
    init {
        // Runs once when the ViewModel is created; a recreated screen reusing the same ViewModel
        // does not start a second match.
        startMatch()
    }

    /**
     * Start the full quick-match flow:
     * - show the matching page and clear old failure state
     * - start fetching immediately and measure API duration
     * - wait for the remaining display time
     * - emit the enter-room effect after success
     * - show the failure state after failure
     */
    private fun startMatch() {
        // Cancel the in-flight match job first to avoid two quick-match requests running at the same time.
        matchJob?.cancel()
        // Drops an unconsumed effect from the previous round so a retry cannot act on a stale
        // enter-room or close.
        _uiEffect.value = null
        // The new number is captured by the coroutine below and compared after the wait to detect
        // that a newer round or a close happened.
        val attempt = attemptSequence + 1
        attemptSequence = attempt
        // The upper bound of nextLong is exclusive, hence the +1: targetMs lies in 3000..5000
        // inclusive.
        val targetMs = Random.nextLong(from = MIN_DISPLAY_MS, until = MAX_DISPLAY_MS + 1)
        // elapsedRealtime is monotonic, so apiDurationMs is unaffected by wall-clock changes.
        val apiStartedAt = SystemClock.elapsedRealtime()

        // The current page switches to the matching state and cleans up failed text from the previous round.
        _uiState.value = QuickMatchUiState(status = MatchResult.Matching)
        Timber.i("[quick-match][1-start] attempt=%d targetMs=%d", attempt, targetMs)

        // viewModelScope is cancelled when the ViewModel is cleared, which stops the request and
        // the wait when the page goes away.
        matchJob = viewModelScope.launch {
            val matchResult = streamRepository.quickMatch(QuickMatchRequest())
            val apiDurationMs = SystemClock.elapsedRealtime() - apiStartedAt
            val response = matchResult.getOrNull()
            // A missing response or data id becomes 0 and therefore fails the roomId > 0 check.
            val roomId = response?.data?.id ?: 0L
            // All three must hold: a Result that is success but carries response.isSuccess false,
            // or id 0, still counts as failed.
            val isSuccess = matchResult.isSuccess && response?.isSuccess == true && roomId > 0L
            val resultText = if (isSuccess) "success" else "failed"
            val roomText = if (roomId > 0L) roomId.toString() else "-"
            val codeText = response?.code?.toString() ?: "-"
            Timber.i(
                "[quick-match][2-api-result] attempt=%d result=%s apiDurationMs=%d roomId=%s code=%s",
                attempt,
                resultText,
                apiDurationMs,
                roomText,
                codeText
            )

            // If the API returns before targetMs, wait the leftover time so the page is not too jumpy.
            // The remaining wait duration that still needs to be consumed, calculated as target time minus actual request time.
            val remainingMs = (targetMs - apiDurationMs).coerceAtLeast(0)
            Timber.i(
                "[quick-match][3-wait] attempt=%d targetMs=%d apiDurationMs=%d remainingMs=%d",
                attempt,
                targetMs,
                apiDurationMs,
                remainingMs
            )
            // Example: targetMs 4200, apiDurationMs 1500 gives remainingMs 2700; apiDurationMs
            // 6000 gives 0 and no delay.
            if (remainingMs > 0) {
                // delay is cancellable, so a cancel from startMatch or cancelMatch ends the
                // coroutine here without touching state.
                delay(remainingMs)
            }

            // If this page has been closed or restarted, drop the result of this old request directly.
            if (attempt != attemptSequence) return@launch

            // Client-side judgment of quickMatch success: the outer does not throw, response exists, response.isSuccess is true, and data.id>0.
            // The success branch carries the room id and lets the screen navigate into the room by itself.
            if (isSuccess) {
                // uiState is left as Matching on success; only the effect changes.
                Timber.i("[quick-match][4-finish] attempt=%d result=success roomId=%s", attempt, roomId)
                _uiEffect.value = MatchEffect.EnterRoomEffect(roomId = roomId.toString())
                return@launch
            }

            // Failure writes a readable message to uiState and does not auto-retry, the user must retry manually.
            val failureMessage = matchResult.exceptionOrNull()?.message
            // When the Result succeeded but the response was not successful, there is no
            // exception, so the generic localized text is shown.
            val uiMessage = resolveFailureMessage(failureMessage)
            Timber.w("[quick-match][4-finish] attempt=%d result=failed message=%s", attempt, uiMessage)
            _uiState.value = QuickMatchUiState(
                status = MatchResult.Failed,
                message = uiMessage,
            )
        }
    }


    /**
     * Returns raw if it has any non-whitespace text; null, empty or blank raw yields the localized
     * quick_match_failed string.
     */
    private fun resolveFailureMessage(raw: String?): String {
        if (!raw.isNullOrBlank()) return raw
        return AppLocalizer.getString(R.string.quick_match_failed)
    }

    /**
     * Cancel the current matching flow:
     * - increase the attempt number so the in-flight quickMatch request returns and then exits directly
     * - cancel the current delay/request job
     * - notify the page to close
     */
    private fun cancelMatch() {
        // Logs the attempt number before it is bumped, so the log matches the round being closed.
        Timber.i("[quick-match][5-close] attempt=%d status=%s", attemptSequence, _uiState.value.status)
        // Makes the old coroutine's attempt check fail even if it resumes past the cancel.
        attemptSequence += 1
        matchJob?.cancel()
        matchJob = null
        // uiState is not changed; the screen is expected to close on this effect.
        _uiEffect.value = MatchEffect.CloseRoomEffect
    }

    /**
     * Consume the navigation effect and ensure "enter room" is executed only once.
     * Only clear the effect when the current value exactly matches the one received by the page, preventing old effects from interfering with the new round.
     */
    fun consumeEffect(effect: MatchEffect): Boolean = _uiEffect.compareAndSet(effect, null)

    /**
     * Handle user actions on the page.
     * - RetryOption: restart the full matching flow directly from 1-start.
     * - CancelOption: cancel the match and notify the page to close.
     */
    fun dispatch(intent: RetryOrCancel) {
        // Execute the next step according to the option clicked by the user.
        when (intent) {
            // Also valid while a match is running: startMatch cancels the current job first.
            RetryOrCancel.RetryOption.INSTANCE -> startMatch()
            RetryOrCancel.CancelOption.INSTANCE -> cancelMatch()
        }
    }

    private companion object {
        // Minimum display duration. The page waits at least this long to avoid a flash.
        const val MIN_DISPLAY_MS = 3000L
        // Maximum random display duration, the wait time is chosen between 3 and 5 seconds.
        const val MAX_DISPLAY_MS = 5000L
    }
}

package com.dratera.biubiuclubchat.ads.rewarded

import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull

/**
 * One page's rewarded-ad flow: open starts a RewardedShowFlow run (or lets a run waiting in READY
 * go on to show), close cancels it; the members below are the steps the run calls.
 */
class RewardedAdController2(
    private val scope: CoroutineScope,
    private val snapshot: suspend () -> RewardedAdEligibility?,
    internal val configResolver: (RewardedAdRequest) -> AdConfig?,
    private val consentGate: RewardedAdPrivacyGate,
    internal val requestHandler: RewardedAdRequestHandler,
    private val loader: RewardedAdTaskService,
    internal val flowLease: RewardedAdLease,
    private val recordTrace: (RewardedAdAccount, String) -> Unit,
    private val logFailure: (String, String, String?, Long) -> Unit,
    private val nowMillis: () -> Long
) {
    internal val _state = MutableStateFlow(RewardedAdState())
    val state: StateFlow<RewardedAdState> = _state.asStateFlow()
    private var job: Job? = null
    internal var foregroundWaiter: CompletableJob? = null
    internal var activeFlowToken = 0L

    fun open(request: RewardedAdRequest?) {
        // Only one flow runs at a time, so a repeat call never starts a new request.
        if (job?.isActive == true) {
            // A second call while the ad is ready lets the waiting flow go on to show it.
            if (_state.value.phase == RewardedAdPhase.READY) foregroundWaiter?.complete()
            return
        }
        // Every open or close bumps the token, and the flow compares its captured copy after
        // each suspension, so a superseded flow returns before it can overwrite state.
        activeFlowToken += 1
        val flowToken = activeFlowToken
        _state.value = RewardedAdState(phase = RewardedAdPhase.PREPARING)
        val flow = RewardedShowFlow(request, this, UUID.randomUUID().toString(), flowToken, nowMillis())
        job = scope.launch { flow.run() }
    }

    fun close() {
        activeFlowToken += 1
        job?.cancel()
        foregroundWaiter?.cancel()
        // CANCELLED is published even when no flow was running.
        _state.value = RewardedAdState(RewardedAdPhase.CANCELLED)
    }

    internal suspend fun privacyCheck(): Boolean = consentGate.load()

    internal suspend fun initSdk(config: AdConfig): Boolean {
        loader.requestTask(config.appId)
        return true
    }

    internal suspend fun loadAd(config: AdConfig, watch: RewardedAdWatch): RewardedAdPresenter =
        loader.refreshTask(config, watch)

    /** Suspends until open is called again in READY; close cancels the waiter instead. */
    internal suspend fun awaitForeground(): Boolean {
        foregroundWaiter?.join()
        return foregroundWaiter?.isCancelled != true
    }

    internal fun refreshTask(account: RewardedAdAccount, taskId: String) = recordTrace(account, taskId)

    internal fun ensureSameAccount(
        eligibility: RewardedAdEligibility,
        account: RewardedAdAccount
    ) {
        if (eligibility.account != account) throw RewardedAdLoadException("account_changed")
    }

    internal fun ensureSameSession(
        eligibility: RewardedAdEligibility,
        account: RewardedAdAccount,
        privacy: RewardedAdConsent?
    ) {
        ensureSameAccount(eligibility, account)
        if (eligibility.appPrivacyGranted.not()) throw RewardedAdLoadException("privacy_required")
        if (eligibility.adPrivacyGranted.not()) throw RewardedAdLoadException("privacy_unavailable")
        // A consent revision that differs from the request's is rejected with the same reason as
        // missing ad privacy.
        if (eligibility.adPrivacyConsent != privacy) {
            throw RewardedAdLoadException("privacy_unavailable")
        }
        if (eligibility.inRoom) throw RewardedAdLoadException("in_room")
    }

    internal suspend fun readGuardSnapshot(): RewardedAdEligibility {
        // A null from eligibility is reported the same as exceeding the 5000 ms limit, as
        // state_timeout.
        return withTimeoutOrNull(5000L) {
            snapshot()
        } ?: throw RewardedAdLoadException("state_timeout")
    }

    internal suspend fun fetchTask(
        request: RewardedAdRequest,
        account: RewardedAdAccount
    ): RewardedAdTaskSnapshot? {
        return try {
            withTimeout(10000L) {
                requestHandler.handleRequest(request, account)
            }
        } catch (_: TimeoutCancellationException) {
            // The timeout becomes a load error; a snapshot whose task id fails validation is
            // returned as null.
            throw RewardedAdLoadException("task_timeout")
        }?.takeIf { snapshot ->
            RewardedAdRequest.PARSER.isValidTaskId(snapshot.taskId)
        }
    }

    internal fun logStep(requestId: String, startedAtMs: Long, event: String, detail: String? = null) {
        // Logging failures are swallowed so they never break the flow; a clock reading earlier
        // than the start logs 0 instead of a negative duration.
        runCatching { logFailure(requestId, event, detail, (nowMillis() - startedAtMs).coerceAtLeast(0L)) }
    }
}

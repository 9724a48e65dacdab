package com.dratera.biubiuclubchat.ads.rewarded

import java.util.UUID
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull

class RewardedAdController2(
    private val scope: CoroutineScope,
    private val eligibility: suspend () -> RewardedAdEligibility?,
    private val placement: suspend () -> Unit,
    private val privacy: RewardedAdLoader2,
    private val tasks: RewardedAdRequestHandler,
    private val sdk: RewardedAdTaskService,
    private val lease: RewardedAdLease,
    private val onTaskRefreshNeeded: suspend (AdConfig, RewardedAdWatch) -> Unit,
    private val log: (String, String, String?, Long) -> Unit,
    private val elapsedMs: () -> Long
) {
    private val mutableState = MutableStateFlow(RewardedAdState())
    val state: StateFlow<RewardedAdState> = mutableState.asStateFlow()
    private var job: Job? = null
    private var pending: CompletableDeferred<Unit>? = null
    private var generation = 0L

    fun show(request: RewardedAdRequest) {
        // Only one flow runs at a time, so a repeat call never starts a new request.
        if (job?.isActive == true) {
            // A second call while the ad is ready lets the waiting flow go on to show it.
            if (mutableState.value.phase == RewardedAdPhase.READY) pending?.complete(Unit)
            return
        }
        // Every show or cancel bumps the generation, and the flow compares its captured copy after
        // each suspension, so a superseded flow returns before it can overwrite state.
        generation += 1
        val currentGeneration = generation
        val requestId = UUID.randomUUID().toString()
        val flowStartedAtMs = elapsedMs()
        mutableState.value = RewardedAdState(phase = RewardedAdPhase.PREPARING)
        job = scope.launch {
            val startedAt = elapsedMs()
            val initial = try {
                awaitEligibility()
            } catch (throwable: Throwable) {
                logElapsed(
                    "eligibility_failed",
                    flowStartedAtMs,
                    requestId,
                    throwable::class.simpleName ?: "unknown"
                )
                // Rethrown after logging so the failure still ends the flow through the launching
                // scope.
                throw throwable
            }
            logElapsed("eligibility_checked", startedAt, requestId, "ok")
            if (currentGeneration != generation || isActive.not()) return@launch
            checkEligibility(
                initial,
                request.account,
                RewardedAdConsent(request.consentRevision)
            )
            // The lease result is checked against the eligibility account, so an account switch
            // during setup fails with account_changed.
            val configResult = lease.ensureReady(initial.account)
            checkAccount(initial, configResult.account)
            if (currentGeneration != generation || isActive.not()) return@launch
            // Throws IllegalArgumentException when the lease returned no config.
            val config = requireNotNull(configResult.config)
            // The task status is queried only when the eligibility requires a connectivity check;
            // otherwise the ad is treated as not yet watched.
            val alreadyWatched = if (initial.requiresConnectivityCheck) {
                sdk.queryStatus(config).completed
            } else {
                false
            }
            if (alreadyWatched) {
                val watch = RewardedAdWatch(
                    initial.account,
                    initial.adPrivacyRevision
                )
                coroutineScope {
                    sdk.refreshTask(config, watch)
                }
                mutableState.value = RewardedAdState(phase = RewardedAdPhase.CONFIRMED)
                return@launch
            }
            coroutineScope {
                sdk.requestTask(config.adUnitId)
                true
            }
            mutableState.value = RewardedAdState(
                phase = RewardedAdPhase.LOADING,
                instanceKey = UUID.randomUUID().toString()
            )
            val loadStartedAt = elapsedMs()
            val handle = try {
                privacy.load(config, request)
            } catch (throwable: Throwable) {
                logElapsed(
                    "ad_load",
                    loadStartedAt,
                    requestId,
                    throwable::class.simpleName ?: "unknown"
                )
                throw throwable
            }
            logElapsed("ad_load", loadStartedAt, requestId, "ok")
            if (currentGeneration != generation || isActive.not()) return@launch
            // The deferred is created before READY is published, so a show call that sees READY
            // always finds something to complete.
            pending = CompletableDeferred()
            mutableState.value = RewardedAdState(
                phase = RewardedAdPhase.READY,
                instanceKey = handle.instanceKey
            )
            coroutineScope {
                // Suspends until a second show completes the deferred; cancel cancels it instead,
                // which makes this await throw and ends the flow.
                pending!!.await()
                true
            }
            pending = null
            if (currentGeneration != generation || isActive.not()) return@launch
            val latest = handle.show()
            mutableState.value = when (latest) {
                RewardedAdFinish.Completed ->
                    RewardedAdState(RewardedAdPhase.VERIFYING)

                RewardedAdFinish.Skipped ->
                    RewardedAdState(RewardedAdPhase.CANCELLED)

                is RewardedAdFinish.Failed ->
                    RewardedAdState(
                        phase = RewardedAdPhase.FAILED,
                        error = latest.reason
                    )
            }
            if (currentGeneration != generation || isActive.not()) return@launch
            if (mutableState.value.phase == RewardedAdPhase.VERIFYING) {
                // Eligibility is read again after the ad completes, so the refresh carries the
                // privacy revision current at that moment.
                val finalState = eligibility()
                if (finalState != null && initial.requiresConnectivityCheck && sdk.queryStatus(config).completed) {
                    val watch = RewardedAdWatch(initial.account, finalState.adPrivacyRevision)
                    coroutineScope {
                        sdk.refreshTask(config, watch)
                    }
                }
            }
        }
    }

    fun cancel() {
        generation += 1
        job?.cancel()
        pending?.cancel()
        // CANCELLED is published even when no flow was running.
        mutableState.value = RewardedAdState(RewardedAdPhase.CANCELLED)
    }

    private fun checkAccount(
        eligibility: RewardedAdEligibility,
        account: RewardedAdAccount
    ) {
        if (eligibility.account != account) throw RewardedAdLoadException("account_changed")
    }

    private fun checkEligibility(
        eligibility: RewardedAdEligibility,
        account: RewardedAdAccount,
        privacy: RewardedAdConsent
    ) {
        checkAccount(eligibility, account)
        if (eligibility.appPrivacyGranted.not()) throw RewardedAdLoadException("privacy_required")
        if (eligibility.adPrivacyGranted.not()) throw RewardedAdLoadException("privacy_unavailable")
        // A consent revision that differs from the request's is rejected with the same reason as
        // missing ad privacy.
        if (eligibility.adPrivacyRevision != privacy) {
            throw RewardedAdLoadException("privacy_unavailable")
        }
        if (eligibility.inRoom) throw RewardedAdLoadException("in_room")
    }

    private suspend fun awaitEligibility(): RewardedAdEligibility {
        // A null from eligibility is reported the same as exceeding the 5000 ms limit, as
        // state_timeout.
        return withTimeoutOrNull(5000L) {
            eligibility()
        } ?: throw RewardedAdLoadException(reason = "state_timeout")
    }

    private suspend fun awaitTask(
        request: RewardedAdRequest,
        account: RewardedAdAccount
    ): RewardedAdTaskSnapshot? {
        return try {
            withTimeout(10000L) {
                tasks.handleRequest(request, account)
            }
        } catch (_: TimeoutCancellationException) {
            // The timeout becomes a load error; a snapshot whose task id fails validation is
            // returned as null.
            throw RewardedAdLoadException(reason = "task_timeout")
        }?.takeIf { snapshot ->
            RewardedAdRequest.PARSER.isValidTaskId(snapshot.taskId)
        }
    }

    private fun logElapsed(event: String, startedAtMs: Long, requestId: String, errorClass: String? = null) {
        // Logging failures are swallowed so they never break the flow; a clock reading earlier
        // than the start logs 0 instead of a negative duration.
        runCatching { log(event, requestId, errorClass, (elapsedMs() - startedAtMs).coerceAtLeast(0L)) }
    }
}

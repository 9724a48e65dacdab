/*
 * Runs one rewarded-video ad attempt as a single suspend pass: it validates the request, then
 * checks eligibility and the task, then asks for privacy consent. After that it initializes the
 * SDK, loads the ad, may wait for the page to return to the foreground, shows the ad and polls for
 * the server-side task update. Each step is logged with the trace id and start time, and each
 * phase is published to the controller's state. The stage variable records where a failure
 * happened so the catch blocks can choose FAILED, PENDING or CANCELLED. Comparing flowToken with
 * controller.activeFlowToken stops a superseded flow from overwriting state, and the finally block
 * undoes the lease, handle and foreground waiter.
 */
package com.dratera.biubiuclubchat.ads.rewarded

import kotlinx.coroutines.Job
import kotlinx.coroutines.withTimeoutOrNull
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref

/**
 * Fields record what the finally block must clean up: the loaded presenter, whether the lease was
 * taken, and the task and account once showing begins.
 */
internal class RewardedShowFlow(
    private val request: RewardedAdRequest?,
    private val controller: RewardedAdController2,
    private val traceId: String,
    private val flowToken: Long,
    private val startedAt: Long,
) {
    // Task id and account are only recorded once the ad is about to be shown;
    // the task is refreshed on exit only in that case.
    private var taskId: String? = null
    private var shownAccount: RewardedAdAccount? = null
    /**
     * Set after a successful load, nulled after the show; dispose calls are wrapped in runCatching
     * so a throwing dispose cannot mask the flow's own outcome.
     */
    private val leaseRef = Ref.ObjectRef<RewardedAdPresenter?>()
    /**
     * Becomes true only when tryAcquire succeeds, so a flow rejected as flow_busy or failing
     * earlier never releases a lease another flow holds.
     */
    private var leaseHeld = false

    suspend fun run() {
        // Read by the catch blocks; for example an unkeyed exception while stage is "verify"
        // becomes verification_pending with phase PENDING.
        var stage = "guard"
        try {
            controller.logStep(traceId, startedAt, "jump_received")
            // Rejected requests fail before any lease or handle exists; extra is logged only by
            // length.
            if (request == null || request.taskType != "task_rewarded_video" || request.extra.isBlank()) {
                throw RewardedAdLoadException("invalid_request")
            }
            controller.logStep(traceId, startedAt, "extra_received", "chars=${request.extra.length} mode=opaque")

            val eligibility = controller.readGuardSnapshot()
            controller.logStep(
                traceId,
                startedAt,
                "guard_snapshot",
                buildString {
                    append("logged_in=")
                    append(eligibility.account != null)
                    append(" foreground=")
                    append(eligibility.foreground)
                    append(" in_room=")
                    append(eligibility.inRoom)
                    append(" app_privacy=")
                    append(eligibility.appPrivacyGranted)
                    append(" ad_privacy=")
                    append(eligibility.adPrivacyGranted)
                    append(" consent_version=")
                    append(eligibility.adPrivacyConsent?.version)
                },
            )
            // Login, session, config and foreground are checked before the lease is acquired, so
            // these failures leave the lease untouched.
            val account = eligibility.account ?: throw RewardedAdLoadException("login_required")
            controller.ensureSameSession(eligibility, account, eligibility.adPrivacyConsent)
            val config = controller.configResolver.invoke(request)
                ?: throw RewardedAdLoadException("config_disabled")
            if (!eligibility.foreground) throw RewardedAdLoadException("page_inactive")
            leaseHeld = controller.flowLease.tryAcquire()
            if (leaseHeld.not()) throw RewardedAdLoadException("flow_busy")
            controller.logStep(traceId, startedAt, "eligibility")
            val unitSource = if (request.unitId.isNullOrEmpty()) "global" else "task"
            controller.logStep(
                traceId,
                startedAt,
                "placement",
                "unit_source=$unitSource app_id=${config.appId} unit_id=${config.unitId} scene_id=${config.sceneId}",
            )

            stage = "task_prepare"
            val initialTask = controller.fetchTask(request, account)
                ?: throw RewardedAdLoadException("task_unavailable")
            val watchTaskId = initialTask.taskId
            controller.logStep(
                traceId,
                startedAt,
                "task_snapshot",
                "task_id=$watchTaskId phase=prepare progress=${initialTask.finishCount}/${initialTask.targetCount} claimed=${initialTask.claimed} id_source=task_list",
            )
            if (initialTask.isClaimable().not()) throw RewardedAdLoadException("task_finished")
            val watch = RewardedAdWatch(account, request, watchTaskId, traceId)

            stage = "privacy"
            controller.logStep(traceId, startedAt, "privacy")
            // withTimeoutOrNull yields null on timeout, which maps to privacy_timeout, while an
            // explicit false maps to privacy_unavailable.
            val privacyAccepted = withTimeoutOrNull(30_000) {
                controller.privacyCheck()
            } ?: throw RewardedAdLoadException("privacy_timeout")
            if (privacyAccepted.not()) throw RewardedAdLoadException("privacy_unavailable")
            // Session, foreground and config are re-read because they may change while the privacy
            // step is suspended.
            controller.ensureSameSession(controller.readGuardSnapshot(), account, eligibility.adPrivacyConsent)
            if (controller.readGuardSnapshot().foreground.not() || controller.configResolver.invoke(request) != config) {
                throw RewardedAdLoadException("page_inactive")
            }

            stage = "init"
            controller.logStep(traceId, startedAt, "init")
            // A timeout (null) and a false result both end as init_timeout.
            val initialized = withTimeoutOrNull(15_000) {
                controller.initSdk(config)
            } ?: throw RewardedAdLoadException("init_timeout")
            if (initialized.not()) throw RewardedAdLoadException("init_timeout")
            controller.logStep(traceId, startedAt, "init_success")
            controller.ensureSameSession(controller.readGuardSnapshot(), account, eligibility.adPrivacyConsent)

            stage = "load"
            controller._state.value = RewardedAdState(RewardedAdPhase.LOADING)
            controller.logStep(traceId, startedAt, "load")
            val handle = withTimeoutOrNull(30_000) {
                controller.loadAd(config, watch)
            } ?: throw RewardedAdLoadException("load_timeout")
            // Stored before the later checks so the finally block disposes the handle even if one
            // of them throws.
            leaseRef.element = handle
            controller.logStep(traceId, startedAt, "load_success")
            // A stale token goes through the cancellation branch, which leaves state alone because
            // this flow is no longer active.
            if (flowToken != controller.activeFlowToken) throw CancellationException("stale_ad_flow")
            controller.ensureSameSession(controller.readGuardSnapshot(), account, eligibility.adPrivacyConsent)
            if (controller.configResolver.invoke(request) != config) {
                throw RewardedAdLoadException("config_changed")
            }
            if (controller.readGuardSnapshot().foreground.not()) {
                // A fresh Job is published for the wait and cleared to null in finally; the state
                // shows READY while the page is in the background.
                controller.foregroundWaiter = Job()
                controller.logStep(traceId, startedAt, "waiting_foreground")
                controller._state.value = RewardedAdState(RewardedAdPhase.READY)
                val resumed = withTimeoutOrNull(60_000) {
                    controller.awaitForeground()
                }
                // Covers both a 60 s timeout (null) and a false result.
                if (resumed != true) throw RewardedAdLoadException("page_inactive")
            }

            stage = "task_before_show"
            // The task must still have the same id as the one prepared earlier; a different or
            // missing task gives task_unavailable.
            val currentTask = controller.fetchTask(request, account)?.takeIf { it.taskId == watchTaskId }
                ?: throw RewardedAdLoadException("task_unavailable")
            controller.logStep(
                traceId,
                startedAt,
                "task_snapshot",
                "task_id=$watchTaskId phase=before_show progress=${currentTask.finishCount}/${currentTask.targetCount} claimed=${currentTask.claimed}",
            )
            if (currentTask.isClaimable().not()) throw RewardedAdLoadException("task_finished")
            controller.ensureSameSession(controller.readGuardSnapshot(), account, eligibility.adPrivacyConsent)
            if (controller.readGuardSnapshot().foreground.not() || controller.configResolver.invoke(request) != config) {
                throw RewardedAdLoadException("page_inactive")
            }

            stage = "show"
            controller._state.value = RewardedAdState(RewardedAdPhase.SHOWING)
            controller.logStep(traceId, startedAt, "show")
            val showDone = AtomicBoolean(false)
            val shownHandle = leaseRef.element ?: throw RewardedAdLoadException("sdk_not_ready")
            // Recorded just before the show so the finally block refreshes the task even if the
            // show times out or verification fails.
            taskId = watchTaskId
            shownAccount = account
            // A 180 s timeout or a non-true result counts as not closed, but the flow still
            // proceeds to verification and only logs show_timeout.
            val closed = withTimeoutOrNull(180_000) {
                shownHandle.rewardCallback(flowToken, controller, showDone, traceId, startedAt)
            } == true
            controller.logStep(traceId, startedAt, if (closed) "close" else "show_timeout")

            // The handle is disposed right after the show and nulled, so the dispose in finally
            // finds nothing.
            runCatching {
                leaseRef.element?.dispose()
            }
            leaseRef.element = null
            stage = "verify"
            controller._state.value = RewardedAdState(RewardedAdPhase.VERIFYING)
            // Only the account is checked from here on, before and after polling, so an account
            // switch fails the verify stage.
            controller.ensureSameAccount(controller.readGuardSnapshot(), account)
            controller.logStep(traceId, startedAt, stage)
            // A 15 s timeout or false result gives PENDING rather than a failure, since the reward
            // may still be credited.
            val progressUpdated = withTimeoutOrNull(15_000) {
                controller.pollTask(account, request, watchTaskId, currentTask, traceId, startedAt)
            } == true
            controller.ensureSameAccount(controller.readGuardSnapshot(), account)
            if (flowToken != controller.activeFlowToken) throw CancellationException("stale_ad_flow")
            controller._state.value = RewardedAdState(
                if (progressUpdated) RewardedAdPhase.CONFIRMED else RewardedAdPhase.PENDING,
            )
            controller.logStep(traceId, startedAt, if (progressUpdated) "progress_updated" else "pending")
        } catch (cause: CancellationException) {
            if (flowToken == controller.activeFlowToken) {
                controller._state.value = RewardedAdState(RewardedAdPhase.CANCELLED)
            }
            controller.logStep(traceId, startedAt, "cancelled", "at=$stage type=${cause::class.java.simpleName}")
            throw cause
        } catch (cause: Exception) {
            // A keyed RewardedAdLoadException keeps its key; other exceptions become
            // verification_pending during verify, otherwise client_error.
            val showReason = (cause as? RewardedAdLoadException)?.key
                ?: if (stage == "verify") "verification_pending" else "client_error"
            if (flowToken == controller.activeFlowToken) {
                // During verify only account_changed is FAILED; for example a config_changed key
                // here would still give PENDING.
                val phase = if (stage == "verify" && showReason != "account_changed") {
                    RewardedAdPhase.PENDING
                } else {
                    RewardedAdPhase.FAILED
                }
                controller._state.value = RewardedAdState(phase, showReason)
            }
            controller.logStep(traceId, startedAt, "${stage}_failed", showReason)
            // The logged phase is the controller's current state, which belongs to another flow
            // when the tokens differ.
            controller.logStep(
                traceId,
                startedAt,
                "failure_detail",
                "at=$stage type=${cause::class.java.simpleName} phase=${controller.state.value.phase}",
            )
        } finally {
            runCatching {
                leaseRef.element?.dispose()
            }
            // The task is refreshed only if showing began; refresh errors are swallowed so cleanup
            // continues.
            val account = shownAccount
            if (account != null) {
                taskId?.let {
                    runCatching { controller.refreshTask(account, it) }
                }
            }
            // Clears any waiter set during the foreground wait, whether or not the wait happened.
            controller.foregroundWaiter = null
            // Released only if this flow acquired it.
            if (leaseHeld) {
                controller.flowLease.release()
            }
            controller.logStep(
                traceId,
                startedAt,
                "flow_finished",
                "phase=${controller.state.value.phase} lease_released=$leaseHeld shown=${shownAccount != null}",
            )
        }
    }

}

/*
 * Builds a RewardedAdController2 wired to the app's session, room, consent and remote config
 * state. Each eligibility snapshot reads the session generation first and keeps the user ID only
 * if that generation is still current and the user is logged in. Config is resolved per request
 * from the latest global config. Task traces are recorded only while the account's generation is
 * still current. The consent gate reads the stored privacy choice, while the loader's check reads
 * the privacy manager's Pangle flag directly.
 */
package com.dratera.biubiuclubchat.ads.rewarded

import android.app.Activity
import android.os.SystemClock
import androidx.lifecycle.Lifecycle
import app.rtc.StreamRoomController
import com.dratera.biubiuclubchat.manager.GlobalConfigManager
import com.dratera.biubiuclubchat.storage.UserSessionStore
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.firstOrNull
import timber.log.Timber

class RewardedAdController3 @Inject constructor(
    private val config: GlobalConfigManager,
    private val rooms: StreamRoomController,
    private val tasks: RewardedAdTaskFetcher,
    private val privacy: RewardedAdPrivacyManager,
    private val initializer: RewardedAdSdkInitializer,
    private val lease: RewardedAdLease,
    private val refresh: RewardedAdChangeTracker,
    private val consents: PrivacyChoiceStore,
    private val diagnostics: RewardedAdTelemetry,
) {
    fun createRewardedAd(
        activity: Activity,
        lifecycle: Lifecycle,
        scope: CoroutineScope,
        source: String?,
    ): RewardedAdController2 {
        // Advertising must be allowed by the first stored choice, and an empty flow counts as
        // refusal. Only then does the privacy manager decide, given the Pangle flag.
        val consentGate = object : RewardedAdPrivacyGate {
            override suspend fun load(): Boolean {
                val consent = consents.observeGate().firstOrNull()
                if (consent == null || !consent.isAdvertisingAllowed) {
                    return false
                }
                return privacy.resolvePrivacy(consent.isPangleAllowed)
            }
        }
        // The loader asks the privacy manager's current Pangle flag each time it checks consent.
        val loader = RewardedAdLoader(activity, initializer) { hasPrivacyConsent() }
        return RewardedAdController2(
            scope = scope,
            snapshot = {
                val epoch = UserSessionStore.sessionGate.generation()
                val userId = UserSessionStore.userId.takeIf {
                    // The generation is read before the user ID and checked again here, so an ID
                    // from a session that changed in between is dropped and the account becomes
                    // null.
                    it.isNotBlank() && UserSessionStore.isLoggedIn() && UserSessionStore.sessionGate.isCurrent(epoch)
                }
                val consent = consents.observeGate().firstOrNull()
                RewardedAdEligibility(
                    account = userId?.let { RewardedAdAccount(it, epoch) },
                    inRoom = rooms.isInRoom || rooms.minimizedFlow.value,
                    appPrivacyGranted = UserSessionStore.isLoggedIn(),
                    foreground = lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) &&
                        !activity.isFinishing && !activity.isDestroyed,
                    adPrivacyGranted = consent?.isAdvertisingAllowed == true,
                    adPrivacyConsent = consent,
                )
            },
            configResolver = ::resolveRewardedConfig,
            consentGate = consentGate,
            requestHandler = tasks,
            loader = loader,
            flowLease = lease,
            recordTrace = { account, taskId -> recordAdTask(source, account, taskId) },
            logFailure = diagnostics::logThrottled,
            nowMillis = SystemClock::elapsedRealtime,
        )
    }

    /**
     * Parses the TradPlus JSON from the latest config snapshot and resolves it against the
     * request. It logs whether each stage produced something and whether the unit ID came from the
     * task or the global setting.
     */
    private fun resolveRewardedConfig(request: RewardedAdRequest): AdConfig? {
        val config = config.configFlow.value
        val adConfig = config?.tradPlusJson
        val parsed = TradPlusConfigParser.parseConfig(adConfig)
        val resolved = parsed.resolve(request)
        Timber.tag("RewardedAdConfig").i(
            "event=config_snapshot present=%s enabled=%s scene_enabled=%s placement_valid=%s unit_source=%s",
            adConfig != null,
            parsed.enabled,
            parsed.rewarded[request.taskType]?.enabled,
            resolved != null,
            if (request.unitId.isNullOrEmpty()) "global" else "task",
        )
        return resolved
    }

    private fun recordAdTask(
        source: String?,
        account: RewardedAdAccount,
        taskId: String,
    ) {
        // Drops the trace if the session moved on or the user logged out since the account
        // snapshot was taken.
        if (UserSessionStore.sessionGate.isCurrent(account.epoch) && UserSessionStore.isLoggedIn()) {
            refresh.recordChange(
            epoch = account.epoch,
            taskId = taskId,
            sourcePageId = source,
        )
        }
    }

    private fun hasPrivacyConsent(): Boolean = privacy.pangleAllowed
}

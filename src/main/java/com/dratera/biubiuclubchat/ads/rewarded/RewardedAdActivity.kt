/*
 * Hosts a rewarded-ad flow and its consent dialogs in a Compose overlay. It is started either to
 * watch an ad for an encoded request or to open privacy settings directly. onCreate builds a
 * controller from the injected factory, a ConsentManager whose callbacks open the ad, reset
 * privacy state or close the page, and a loader that fetches the privacy page URL and opens it
 * in-app. A coroutine ties that loader to whether a consent dialog is showing. Content draws
 * nothing until onCreate sets ready, and outcome-driven exits go through finishWith so the toast
 * and finish happen once.
 */
package com.dratera.biubiuclubchat.ads.rewarded

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.compose.currentStateAsState
import androidx.lifecycle.lifecycleScope
import app.hilt.Navigator
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.model.JumpModel
import com.dratera.biubiuclubchat.manager.UiEventManager
import com.dratera.biubiuclubchat.repository.AppRepository
import com.dratera.biubiuclubchat.ui.activity.common.WebViewActivity
import com.dratera.biubiuclubchat.utils.findActivity
import dagger.hilt.android.AndroidEntryPoint
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
class RewardedAdActivity : Hilt_RewardedAdActivity() {
    @Inject
    lateinit var factory: RewardedAdController3

    @Inject
    lateinit var repository: AppRepository

    @Inject
    lateinit var consents: PrivacyChoiceStore

    @Inject
    lateinit var privacy: RewardedAdPrivacyManager

    @Inject
    lateinit var global: UiEventManager

    private lateinit var consent: ConsentManager
    private lateinit var flow: RewardedAdController2
    private lateinit var notice: RewardedAdLoader3
    private var privacySettings = false
    private var request: RewardedAdRequest? = null
    /**
     * Compose state, so Content skips drawing while the lateinit flow and consent are unbuilt,
     * then recomposes once onCreate sets it at the end.
     */
    private var ready by mutableStateOf(false)
    /**
     * Guard for finishWith: back, dismiss, cancel and controller callbacks can all call it, but
     * only the first call toasts and finishes.
     */
    private var finishing = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logPageEvent("create", "restored=${savedInstanceState != null}")
        // A recreated instance closes at once instead of rebuilding the ad flow, so flow, consent
        // and notice stay uninitialized and ready stays false.
        if (savedInstanceState != null) {
            finish()
            return
        }

        privacySettings = intent.getBooleanExtra(EXTRA_PRIVACY_SETTINGS, false)
        // A null result marks the request invalid; outside settings mode Content then shows a
        // FAILED state instead of the controller's state.
        request = RewardedAdRequest.parseQuery(
            intent.getStringExtra(EXTRA_ENCODED_QUERY)
        )
        logPageEvent("entry", "settings=$privacySettings request_valid=${request != null}")
        // The source id comes from webPageOwnerId, so it is null when the launching context was
        // not a WebViewActivity.
        flow = factory.createRewardedAd(
            activity = this,
            lifecycle = lifecycle,
            scope = lifecycleScope,
            source = intent.getStringExtra(EXTRA_SOURCE_PAGE_ID)
        )
        // onWatch opens the ad only after consent is settled; withdrawing consent resets privacy
        // state and closes without a toast message of its own.
        consent = ConsentManager(
            scope = lifecycleScope,
            store = consents,
            onWatch = { flow.open(request) },
            onWithdraw = {
                privacy.reset()
                finishWith(RewardedAdEvent.SILENT)
            },
            onSaved = {
                if (!it.isPangleAllowed) {
                    // Saving with Pangle disallowed clears that network's consent. In settings
                    // mode any save also closes the page, since there is no ad to show.
                    privacy.resetPangleConsent()
                }
                if (privacySettings) finishWith(RewardedAdEvent.SILENT)
            }
        )
        // The notice may open only while this page is resumed, not finishing or destroyed, showing
        // a consent dialog and not mid-save, so a late fetch cannot navigate from a closed dialog.
        notice = RewardedAdLoader3(
            scope = lifecycleScope,
            fetch = { repository.getAdPrivacyPageUrl() },
            canOpen = {
                lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) &&
                        !isFinishing &&
                        !isDestroyed &&
                        consent.uiState.value.dialog != null &&
                        !consent.uiState.value.saving
            },
            onOpen = { url ->
                Navigator.navigate(
                    this,
                    JumpModel(
                        method = "inner",
                        mode = 3,
                        url = url
                    )
                )
            },
            onUnavailable = { global.emitToast(R.string.rewarded_ad_privacy_notice_unavailable) },
            log = {
                Timber.tag("RewardedAdNotice").d(
                    "event=%s type=%s",
                    it,
                    "start_ad_privacy_notice"
                )
            }
        )
        lifecycleScope.launch {
            // Prefetch the privacy notice only while the consent dialog is shown.
            consent.uiState
                .map { it.dialog }
                .distinctUntilChanged()
                .collect { dialog ->
                    if (dialog != null) {
                        notice.prefetch()
                    } else {
                        notice.cancelAll()
                    }
                }
        }
        ready = true
    }

    override fun onDestroy() {
        logPageEvent("destroy")
        // These may be unbuilt because onCreate returns early for a restored instance.
        if (::notice.isInitialized) notice.cancelAll()
        if (::flow.isInitialized) flow.close()
        super.onDestroy()
    }

    override fun onPause() {
        logPageEvent("pause")
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        logPageEvent("resume")
        // Runs on every resume, including the return from the notice page opened by onOpen.
        if (::notice.isInitialized) notice.clearOpening()
    }

    @Composable
    override fun Content() {
        if (!ready) return

        val state by flow.state.collectAsStateWithLifecycle()
        val consentState by consent.uiState.collectAsStateWithLifecycle()
        val lifecycleState by lifecycle.currentStateAsState()
        // Ignored while consent is saving, so back or cancel cannot finish the page before the
        // save completes.
        val dismissConsent: () -> Unit = {
            if (!consentState.saving) {
                consent.dismiss()
                flow.close()
                finishWith(RewardedAdEvent.SILENT)
            }
        }

        BackHandler {
            dismissConsent()
        }
        RewardedAdOverlayContent(
            state = if (privacySettings || request != null) {
                state
            } else {
                RewardedAdState(
                    phase = RewardedAdPhase.FAILED,
                    reason = "invalid_request"
                )
            },
            consent = consentState,
            active = lifecycleState.isAtLeast(Lifecycle.State.RESUMED),
            onEntry = {
                if (privacySettings) {
                    consent.showSettings()
                } else {
                    consent.onWatchRequested()
                }
            },
            onDismiss = dismissConsent,
            onResumeWatch = { flow.open(request) },
            onCancel = dismissConsent,
            onAccept = consent::acceptAndSave,
            onPrivacyPolicy = notice::tryOpen,
            onFinished = ::finishWith
        )
    }

    /**
     * Single exit point for result-driven closes; the first result wins and later calls are
     * dropped.
     */
    private fun finishWith(result: RewardedAdEvent) {
        if (finishing) return
        logPageEvent("finish", "feedback=$result")
        finishing = true
        // A result with no message resource closes without a toast.
        result.toMessageResId()?.let(global::emitToast)
        finish()
    }

    private fun logPageEvent(event: String, detail: String = "-") {
        // page_id is this instance's identity hash in hex, which tells separate instances apart in
        // logs; phase reads uninitialized until the controller exists.
        Timber.tag(TAG).d(
            "event=%s page_id=%s request_valid=%s phase=%s finishing=%s changing_config=%s detail=%s",
            event,
            Integer.toHexString(System.identityHashCode(this)),
            request != null,
            if (::flow.isInitialized) flow.state.value.phase else "uninitialized",
            isFinishing,
            isChangingConfigurations,
            detail
        )
    }

    companion object {
        fun openPrivacySettings(context: Context) {
            val target = Intent(
                context,
                RewardedAdActivity::class.java
            ).putExtra(EXTRA_PRIVACY_SETTINGS, true)
            open(context, target)
        }

        fun start(context: Context, encodedQuery: String?) {
            val target = Intent(
                context,
                RewardedAdActivity::class.java
            )
                .putExtra(EXTRA_ENCODED_QUERY, encodedQuery)
                .putExtra(EXTRA_SOURCE_PAGE_ID, webPageOwnerId(context))
            open(context, target)
        }

        /**
         * Returns null unless the context resolves to a WebViewActivity. The first call stores a
         * random UUID in that page's intent, and later calls from the same page return the same
         * id.
         */
        internal fun webPageOwnerId(context: Context): String? {
            // Gives the hosting WebViewActivity a stable id kept in its intent.
            val page = context.findActivity() as? WebViewActivity ?: return null
            return page.intent
                .getStringExtra(EXTRA_WEB_PAGE_OWNER)
                ?: UUID.randomUUID().toString().also {
                    page.intent.putExtra(EXTRA_WEB_PAGE_OWNER, it)
                }
        }

        private fun open(context: Context, target: Intent) {
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(target)
        }

        private const val TAG = "RewardedAdPage"
        private const val EXTRA_ENCODED_QUERY = "rewarded_ad_encoded_query"
        private const val EXTRA_PRIVACY_SETTINGS = "rewarded_ad_privacy_settings"
        private const val EXTRA_SOURCE_PAGE_ID = "rewarded_ad_source_page"
        private const val EXTRA_WEB_PAGE_OWNER = "rewarded_ad_web_page_owner"
    }

    override val navigationBarStyle: SystemBarStyle = SystemBarStyle.dark(Color.TRANSPARENT)
}

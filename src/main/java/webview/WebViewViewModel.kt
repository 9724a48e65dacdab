package webview

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.ads.rewarded.RewardedAdChangeTracker
import com.dratera.biubiuclubchat.ads.rewarded.RewardedAdScripts
import com.dratera.biubiuclubchat.data.enum_.ClientLogChannel
import com.dratera.biubiuclubchat.data.enum_.S3UploadType
import com.dratera.biubiuclubchat.data.model.WebViewLogType
import com.dratera.biubiuclubchat.data.model.createWebViewLogEvent
import com.dratera.biubiuclubchat.data.response.game.BsGameConfigData
import com.dratera.biubiuclubchat.data.response.game.VivaGameConfigData
import com.dratera.biubiuclubchat.manager.KinesisLogger
import com.dratera.biubiuclubchat.manager.GlobalConfigManager
import com.dratera.biubiuclubchat.manager.UiEventManager
import com.dratera.biubiuclubchat.manager.UploadManager
import com.dratera.biubiuclubchat.manager.room.RoomStateManager
import com.dratera.biubiuclubchat.repository.GameRepository
import com.dratera.biubiuclubchat.storage.UserSessionStore
import com.dratera.biubiuclubchat.utils.H5TicketResolver
import com.dratera.biubiuclubchat.utils.JsonUtils
import com.dratera.biubiuclubchat.utils.LanguageUtils
import com.blankj.utilcode.util.Utils
import app.analytics.AnalyticsBundles
import app.analytics.AnalyticsManager
import app.analytics.GameAnalytics
import app.bridge.ScriptCall
import app.upload.UploadResult2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import timber.log.Timber

/**
 * ViewModel for managing WebView state and JavaScript communication.
 * Handles:
 * - Script communication via sharedFlow
 * - Game configuration loading
 * - Payment ticket resolution
 * - Language ID mapping
 * - Ad back-return scripts for source pages
 * - Page load analytics tracking
 */
@HiltViewModel
class WebViewViewModel @Inject constructor(
    private val roomStateManager: RoomStateManager,
    private val globalManager: UiEventManager,
    private val coreConfigManager: GlobalConfigManager,
    private val ticketResolver: H5TicketResolver,
    private val analyticsManager: AnalyticsManager,
    private val logManager: KinesisLogger,
    private val uploadManager: UploadManager,
    val gameRepository: GameRepository,
    private val adRefresh: RewardedAdChangeTracker,
    private val gameAnalytics: GameAnalytics
) : ViewModel() {

    private val _uiState = MutableStateFlow(WebViewUiState())
    val uiState: StateFlow<WebViewUiState> = _uiState.asStateFlow()

    // SharedFlow for emitting scripts that should be evaluated by WebView
    private val _scriptFlow = MutableSharedFlow<String>()
    /**
     * The flow has no replay or buffer, so emit waits until every current collector takes the
     * script, and a script emitted while nothing collects is dropped.
     */
    val scriptFlow = _scriptFlow.asSharedFlow()

    // SharedFlow for emitting dismiss event when error occurs
    private val _dismissFlow = MutableSharedFlow<Unit>()
    val dismissFlow = _dismissFlow.asSharedFlow()

    // Flag to prevent duplicate loadConfig calls
    private var isConfigLoading = false

    // Cached language code to avoid repeated conversion
    private var cachedLanguageCode: String? = null

    // Session fingerprint for ad state validation
    private val sessionId = UserSessionStore.sessionGate.generation()

    // Flow for payment URL resolved from ticket
    private val _urlFlow = MutableStateFlow<String?>(null)
    val urlFlow = _urlFlow.asStateFlow()

    // Flow for loading state
    private val _loadingFlow = MutableStateFlow(false)
    val loadingFlow = _loadingFlow.asStateFlow()

    // === Page load analytics ===
    // Timestamp when page open was reported
    private var pageOpenTime: Long = 0
    // Flag to prevent duplicate load success/failure reporting
    private var hasReportedLoadResult: Boolean = false
    // Flag to track if page open was reported (to know if load result should be reported)
    private var hasReportedPageOpen: Boolean = false

    init {
        // Listen to global coin refresh events and update UI via JavaScript
        viewModelScope.launch {
            globalManager.coinRefreshFlow.collect {
                // Trigger JavaScript function to update coin display
                evaluateScript("if (typeof updateCoin === 'function') { updateCoin(); }")
            }
        }
    }

    /**
     * Checks if the room is still active and visible.
     */
    private fun isRoomVisible(): Boolean {
        val roomState = roomStateManager.cloudState.value
        // Visible needs both a room response and a non-minimized state.
        return roomStateManager.response != null && !roomState.isMinimized
    }

    /**
     * Emit dismiss event to close the WebView.
     */
    private suspend fun emitDismissEvent() {
        try {
            // With no collector, the dismiss event is dropped. Failures here are only logged, so
            // error paths never throw from this call.
            _dismissFlow.emit(Unit)
        } catch (e: Exception) {
            Timber.e(e, "Failed to emit dismiss event")
        }
    }

    /**
     * Emit a tip message via UiEventManager with error handling.
     */
    private suspend fun emitTips(resId: Int) {
        try {
            globalManager.emitTips(resId)
        } catch (e: Exception) {
            Timber.e(e, "Failed to emit tips: $resId")
        }
    }

    /**
     * Reports the page open once until reset and marks the page as loading.
     */
    fun onPageOpen(url: String, source: String) {
        Timber.d("WebViewScreen: Page open reported for url=$url, source=$source")

        // === Page load analytics ===
        if (!hasReportedPageOpen) {
            hasReportedPageOpen = true
            pageOpenTime = System.currentTimeMillis()
            hasReportedLoadResult = false

            analyticsManager.trackEvent("webview_open", AnalyticsBundles.urlSource(url, source))
            logManager.log(
                channel = ClientLogChannel.WEBVIEW,
                log = createWebViewLogEvent(
                    type = WebViewLogType.PAGE_OPEN,
                    url = url,
                    source = source
                )
            )
        }

        updateLoading(true, 0f)
    }

    /**
     * Resolves a payment ticket URL to the final payment URL.
     * URLs without a ticket parameter are passed through unchanged.
     */
    fun handleTicketUrl(url: String) {
        // Fast path: skip resolution for URLs without a ticket parameter
        val uri = try {
            // If parsing throws, the raw URL is used as is.
            Uri.parse(url)
        } catch (_: Exception) {
            _urlFlow.value = url
            return
        }
        // getQueryParameter returns null only when the parameter is absent, so "ticket=" with an
        // empty value still goes through resolution.
        if (uri.getQueryParameter("ticket") == null) {
            _urlFlow.value = url
            return
        }

        _loadingFlow.value = true
        viewModelScope.launch {
            try {
                val resolvedUrl = ticketResolver.resolveUrl(url)
                if (resolvedUrl != null) {
                    Timber.d("WebViewScreen: H5 ticket resolved successfully")
                    _urlFlow.value = resolvedUrl
                } else {
                    Timber.e("WebViewScreen: H5 ticket resolve failed")
                    emitTips(R.string.payment_ticket_resolve_failed)
                    emitDismissEvent()
                }
            } finally {
                // Cleared in finally so the loading state ends even when resolution throws or the
                // scope is cancelled.
                _loadingFlow.value = false
            }
        }
    }

    /**
     * Sets the error message in UI state.
     */
    fun setError(error: String?) {
        _uiState.value = _uiState.value.copy(webViewError = error)
    }

    /**
     * Updates the loading state.
     */
    fun updateLoading(isLoading: Boolean, progress: Float) {
        _uiState.value = _uiState.value.copy(isLoading = isLoading, loadingProgress = progress)
    }

    /**
     * Upload a file for bridge method.
     * Returns the upload result for the bridge callback.
     */
    suspend fun uploadFileForBridge(uriString: String): UploadResult2 {
        return try {
            Timber.tag("BridgeUpload").d("Starting upload from bridge")
            val result = uploadManager.uploadImageFromUriSuspend(
                uriString = uriString,
                type = S3UploadType.COMMON,
                maxSizeKB = 5120
            )
            result
        } catch (e: Exception) {
            Timber.tag("BridgeUpload").e(e, "uploadFileForBridge failed")
            // Failures are returned rather than thrown, so the bridge callback gets a result
            // instead of an exception. A null message becomes "Unknown error".
            UploadResult2.Failure(
                taskId = "",
                error = e.message ?: "Unknown error"
            )
        }
    }

    /**
     * Evaluates a JavaScript script in WebView
     */
    fun evaluateScript(script: String) {
        viewModelScope.launch {
            _scriptFlow.emit(script)
        }
    }

    /**
     * Gets project domains from core config manager.
     */
    fun getProjectDomains(): List<String> {
        val config = coreConfigManager.configFlow.value
        // Missing config yields an empty list, never null.
        return config?.projectDomains ?: emptyList()
    }

    /**
     * Returns the language ID based on the selected LanguageCode.
     * Uses:
     * - zh (Chinese generic): 1
     * - en (English): 2
     * - ms (Malay): 4
     * - id (Indonesian): 3
     * - th (Thai): 5
     * - vi (Vietnamese): 6
     * - ar (Arabic): 7
     * - tl (Tagalog/Filipino): 8
     * - pt (Portuguese): 9
     * - tr (Turkish): 10
     * - ur (Urdu): 11
     * - ja (Japanese): 12
     * @return The language ID as a string, defaults to "2" (English) if not found
     */
    fun getLanguageId(): String {
        // This caches the mapped id, not the language code, so a language change is only picked up
        // after reset().
        cachedLanguageCode?.let { return it }
        val languageCode = LanguageUtils.getCurrentLanguageCode(Utils.getApp())
        val id = when (languageCode) {
            "zh" -> "1"      // Chinese
            "en" -> "2"      // English (Default)
            "ms" -> "4"      // Malay
            "in", "id" -> "3"  // Indonesian
            "th" -> "5"      // Thai
            "vi" -> "6"      // Vietnamese
            "tl", "fil" -> "8" // Tagalog/Filipino
            "pt" -> "9"      // Portuguese
            "tr" -> "10"     // Turkish
            "ur" -> "11"     // Urdu
            "ja" -> "12"     // Japanese
            "ar" -> "7"
            else -> "2"      // Default to English
        }
        cachedLanguageCode = id
        return id
    }

    /**
     * Updates the WebView configuration state.
     *
     * Refreshes the room visibility flag and project domain configuration
     * to reflect the current application state.
     */
    fun updateConfig() {
        val roomVisible = isRoomVisible()
        _uiState.value =
            _uiState.value.copy(
                isRoomVisible = roomVisible,
                isRoomActive = roomVisible,
                projectDomains = coreConfigManager.configFlow.value?.projectDomains?: emptyList()
            )
        Timber.d(
            "WebViewScreen: Config updated - roomVisible: $roomVisible, domains: ${_uiState.value.projectDomains}"
        )
    }

    /**
     * Loads game configuration (VIVA or BaiShun) and emits the callback script.
     *
     * @param params The ScriptCall containing the config channel and script template.
     */
    fun loadConfig(params: ScriptCall) {
        if (isConfigLoading) {
            Timber.w("WebViewScreen: loadConfig already in progress, ignoring duplicate call")
            return
        }

        Timber.d("WebViewScreen: loadConfig called (template=${params.template}, channel=${params.channel})")
        viewModelScope.launch {
            // The flag is set inside the coroutine and cleared in finally, so a timeout, failure
            // or cancellation always re-enables later calls.
            isConfigLoading = true
            try {
                // Ten seconds cover the repository call and the callback emit together, and the
                // emit counts because it suspends until the WebView collector takes the script.
                withTimeout(10_000) {
                    loadGameConfig(params)
                }
            } catch (e: TimeoutCancellationException) {
                Timber.e(e, "WebViewScreen: loadConfig timeout")
                emitTips(R.string.webview_config_load_timeout)
                emitDismissEvent()
            } catch (e: Exception) {
                Timber.e(e, "WebViewScreen: loadConfig exception")
                emitTips(R.string.webview_config_load_exception)
                emitDismissEvent()
            } finally {
                isConfigLoading = false
            }
        }
    }

    /**
     * Internal method to load game configuration from repository.
     */
    private suspend fun loadGameConfig(params: ScriptCall) {
        // Call the unified getGameConfig method
        val result = gameRepository.getGameConfig(params.channel)

        result.fold(
            onSuccess = { configData ->
                when (configData) {
                    // API response pattern: VIVA config loaded successfully
                    is VivaGameConfigData -> {
                        try {
                            val script = withContext(Dispatchers.Default) {
                                // The template must hold exactly one %s for the JSON, e.g.
                                // "onConfig(%s)" becomes "onConfig({...})". Any other format
                                // specifier throws and is handled below as a format error.
                                String.format(params.template, JsonUtils.toJson(configData))
                            }
                            Timber.d("WebViewScreen: VIVA callback script prepared")
                            _scriptFlow.emit(script)
                        } catch (e: Exception) {
                            Timber.e(e, "WebViewScreen: Failed to format ViVa callback")
                            emitTips(R.string.webview_config_format_error)
                            emitDismissEvent()
                        }
                    }
                    // API response pattern: BaiShun config loaded successfully
                    is BsGameConfigData -> {
                        try {
                            // Game mode 2 is sent while the room has a response and is not
                            // minimized, and 3 otherwise.
                            val gameMode = if (isRoomVisible()) 2 else 3
                            val script = withContext(Dispatchers.Default) {
                                String.format(
                                    params.template,
                                    JsonUtils.toJson(
                                        mapOf(
                                            "appChannel" to configData.appChannel,
                                            "appId" to configData.appId,
                                            "userId" to configData.userId,
                                            "code" to configData.code,
                                            "roomId" to configData.roomId,
                                            "gameMode" to gameMode,
                                            "language" to getLanguageId(),
                                            "gameConfig" to mapOf("currencyIcon" to configData.currencyIcon),
                                            "gsp" to configData.gsp
                                        )
                                    )
                                )
                            }
                            Timber.d("WebViewScreen: BaiShun callback script prepared")
                            _scriptFlow.emit(script)
                        } catch (e: Exception) {
                            Timber.e(e, "WebViewScreen: Failed to format BaiShun callback")
                            emitTips(R.string.webview_config_format_error)
                            emitDismissEvent()
                        }
                    }
                    else -> {
                        emitTips(R.string.webview_config_load_error)
                        emitDismissEvent()
                    }
                }
            },
            onFailure = { error ->
                Timber.e(error, "WebViewScreen: loadConfig failed")
                // Failure pattern: unified error message for all failure scenarios
                emitTips(R.string.webview_config_load_error_retry)
                emitDismissEvent()
            }
        )
    }

    /**
     * Emits the rewarded-ad return script for the given source page when the
     * session is unchanged and a matching change with a task id is pending.
     */
    fun restoreSourcePage(sourcePageId: String?) {
        if (sourcePageId == null) return
        val myGeneration = UserSessionStore.sessionGate.generation()
        // sessionId is taken when the ViewModel is created, so after a session change this
        // ViewModel restores nothing.
        if (myGeneration != sessionId) return

        val change = adRefresh.findChange(myGeneration, sourcePageId) ?: return
        val taskId = change.taskId ?: return
        viewModelScope.launch {
            // The generation is checked again because the session can change between scheduling
            // and running this coroutine.
            if (!UserSessionStore.sessionGate.isCurrent(myGeneration)) return@launch
            val script = RewardedAdScripts.buildReturnScript(taskId)
            _scriptFlow.emit(script)
            // The change is cleared only after the script is emitted, so a coroutine that stops
            // early leaves it pending for a later call.
            adRefresh.clearChange(change)
            Timber.tag("RewardedAd")
                .i("stage=web_return task_id=%s source_matched=true", taskId)
        }
    }

    /**
     * Resets the view model state.
     */
    fun reset() {
        Timber.d("WebViewViewModel: Resetting state")
        // Clearing these lets the next page report its open and load result afresh and re-read the
        // language.
        isConfigLoading = false
        cachedLanguageCode = null
        _urlFlow.value = null
        _loadingFlow.value = false
        _uiState.value = WebViewUiState()

        // === Page load analytics ===
        hasReportedLoadResult = false
        hasReportedPageOpen = false
        gameAnalytics.cancelSession()
    }

    // ========================================================================================
    // Page Load Analytics Methods
    // ========================================================================================

    /**
     * Handle page load failure.
     */
    fun handleLoadError(url: String, source: String, errorCode: Int, description: String) {
        Timber.e("WebViewScreen: onLoadError url=$url, code=$errorCode, desc=$description")

        updateLoading(false, 0f)
        setError(description)

        // The result is reported once per reported open and never without one, so a success and an
        // error cannot both be counted for the same open.
        if (hasReportedPageOpen && !hasReportedLoadResult) {
            hasReportedLoadResult = true
            // Wall-clock time since the reported open, e.g. open at 10,000 ms and load at 11,250
            // ms gives 1,250 ms.
            val loadTime = if (pageOpenTime > 0) {
                System.currentTimeMillis() - pageOpenTime
            } else {
                null
            }

            analyticsManager.trackEvent(
                "webview_load_result",
                AnalyticsBundles.loadEvent(url, source, false, errorCode, description, loadTime)
            )
            logManager.log(
                channel = ClientLogChannel.WEBVIEW,
                log = createWebViewLogEvent(
                    type = WebViewLogType.PAGE_LOAD_FAILED,
                    url = url,
                    source = source,
                    duration = loadTime,
                    errorCode = errorCode,
                    errorMessage = description
                )
            )

            // A failed first load ends the game analytics session, while a successful one reports
            // game start instead.
            gameAnalytics.cancelSession()
        }
    }

    /**
     * Handle page load success.
     */
    fun handleLoadSuccess(url: String, source: String) {
        Timber.d("WebViewScreen: onLoadSuccess url=$url")

        updateLoading(false, 1f)
        setError(null)

        if (hasReportedPageOpen && !hasReportedLoadResult) {
            hasReportedLoadResult = true
            val loadTime = if (pageOpenTime > 0) {
                System.currentTimeMillis() - pageOpenTime
            } else {
                null
            }

            analyticsManager.trackEvent(
                "webview_load_result",
                AnalyticsBundles.loadEvent(url, source, true, loadDuration = loadTime)
            )
            logManager.log(
                channel = ClientLogChannel.WEBVIEW,
                log = createWebViewLogEvent(
                    type = WebViewLogType.PAGE_LOAD_SUCCESS,
                    url = url,
                    source = source,
                    duration = loadTime
                )
            )

            gameAnalytics.reportGameStart()
        }
    }
}

/*
 * Runs the anchor certification flow: it loads certification conditions from a backend, exposes
 * them as observable state, and submits a certification request. Each load bumps a revision
 * counter and records the session generation, and every async result passes through `accept`
 * before it may touch state, so stale or cross-session replies are dropped. Dynamic responses are
 * validated and mapped by `applyDynamic` and cached for local tab switching; voice requests that
 * hit a missing endpoint fall back to the legacy pre-check. A submit is allowed only against the
 * most recent successful load, and a success triggers session-guarded profile refreshes.
 */
package com.dratera.biubiuclubchat.manager

import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.exception.BusinessException
import com.dratera.biubiuclubchat.data.exception.NetworkException
import com.dratera.biubiuclubchat.data.model.ErrorState
import com.dratera.biubiuclubchat.data.request.user.UserInfoRequest
import com.dratera.biubiuclubchat.data.response.ApiResponse
import com.dratera.biubiuclubchat.data.response.anchor.CertificationConditionsResponse
import com.dratera.biubiuclubchat.data.response.anchor.CertificationPreCheckResponse
import com.dratera.biubiuclubchat.di.ApplicationMainScope
import com.dratera.biubiuclubchat.domain.model.JalveVelCondition
import com.dratera.biubiuclubchat.domain.model.JalveVelTab
import com.dratera.biubiuclubchat.domain.model.AnchorCertificationType
import com.dratera.biubiuclubchat.repository.AgentRepository
import com.dratera.biubiuclubchat.repository.AnchorRepository
import com.dratera.biubiuclubchat.repository.UserWalletRepository
import com.dratera.biubiuclubchat.storage.UserSessionStore
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.ui.resources.AppLocalizer
import timber.log.Timber

/**
 * 主播条件认证事务。
 *
 * 该异步事务拥有状态、请求 revision、会话校验和提交互斥；仓储调用由 Application
 * coroutineContext 负责取消，协作取消不得改写业务状态。
 */
@Singleton
class JalveVelChain internal constructor(
    private val backend: AnchorCertifier,
    private val scope: CoroutineScope,
    private val currentSession: () -> Long,
    private val text: (Int) -> String
) {
    companion object {
        private const val TAG = "JalveVelChain"

        /**
         * Fixed `type` keys of the three legacy conditions; `refreshCondition` matches its
         * argument against them to mark one as completed.
         */
        const val ANCHOR_AUTH_TYPE_FACE = "face"
        const val ANCHOR_AUTH_TYPE_LEVEL = "level"
        const val ANCHOR_AUTH_TYPE_PASSWORD = "password"
    }

    /**
     * Adapts the anchor, user and agent repositories to `AnchorCertifier`, so the flow logic can
     * also be built through the internal constructor with another backend.
     */
    private class RepositoryAuthBackend(
        private val anchorRepository: AnchorRepository,
        private val userRepository: UserWalletRepository,
        private val agentRepository: AgentRepository,
        private val globalManager: UiEventManager
    ) : AnchorCertifier {
        override suspend fun certify(type: AnchorCertificationType?): Result<ApiResponse<*>> =
            anchorRepository.certification(type)

        override suspend fun conditions(): Result<ApiResponse<CertificationConditionsResponse>> =
            anchorRepository.certificationConditions()

        override suspend fun legacyConditions(): Result<ApiResponse<CertificationPreCheckResponse>> =
            anchorRepository.certificationPreCheck()

        /**
         * Runs three profile refreshes in order, then emits a success tip, rechecking the session
         * before each step so nothing runs after a session change.
         */
        override suspend fun onVerified(type: AnchorCertificationType?, session: Long) {
            if (!UserSessionStore.sessionGate.isCurrent(session)) return
            userRepository.getUserInfo(UserInfoRequest())
            if (!UserSessionStore.sessionGate.isCurrent(session)) return
            userRepository.getUserProfile()
            if (!UserSessionStore.sessionGate.isCurrent(session)) return
            agentRepository.getAgentPermission()
            if (!UserSessionStore.sessionGate.isCurrent(session)) return
            // Only the VIDEO type gets the video-specific tip; null or VOICE (legacy submits pass
            // null) get the generic one.
            val tip = if (type == AnchorCertificationType.VIDEO) {
                R.string.anchor_auth_video_success
            } else {
                R.string.anchor_auth_success
            }
            globalManager.emitTips(tip)
        }
    }

    /**
     * Used for injection; adding `Dispatchers.Main.immediate` to the application scope makes the
     * launched blocks run on the main thread, which is what lets the plain `var` fields below be
     * read and written without locking.
     */
    @Inject
    constructor(
        anchorRepository: AnchorRepository,
        userRepository: UserWalletRepository,
        agentRepository: AgentRepository,
        globalManager: UiEventManager,
        @ApplicationMainScope scope: CoroutineScope
    ) : this(
        backend = RepositoryAuthBackend(
            anchorRepository = anchorRepository,
            userRepository = userRepository,
            agentRepository = agentRepository,
            globalManager = globalManager
        ),
        scope = CoroutineScope(
            scope.coroutineContext + Dispatchers.Main.immediate
        ),
        currentSession = { UserSessionStore.sessionGate.generation() },
        text = { modResId -> AppLocalizer.getString(modResId) }
    )

    /**
     * Single source of UI state; methods always replace it with a `copy` rather than mutating it.
     */
    private val _authState = MutableStateFlow(JalveVelState())
    val authState: StateFlow<JalveVelState> = _authState.asStateFlow()

    /**
     * Whether the certification UI should be visible; it is cleared on dismiss, on successful
     * submit and when a session change is detected.
     */
    private val _shouldShowAuth = MutableStateFlow(false)
    val shouldShowAuth: StateFlow<Boolean> = _shouldShowAuth.asStateFlow()

    /**
     * Only the conditions load is tracked here; submit coroutines are never stored, so dismissing
     * does not cancel a submit.
     */
    private var loadJob: Job? = null
    /**
     * Set only after a dynamic load succeeds and cleared at each new load or session discard;
     * `selectAuthTab` rebuilds state from it without a network call.
     */
    private var cachedConditions: CertificationConditionsResponse? = null
    /**
     * Incremented by every `startLoad` and by a dismiss while not submitting; a result is applied
     * only if its captured id still equals this value.
     */
    private var revision = 0L
    /**
     * Revision and session of the last load that finished without error. The initial -1 never
     * equals `revision` (which starts at 0), so submit and tab selection are refused until a load
     * succeeds.
     */
    private var loadedRevision = -1L
    private var loadedSession = -1L

    /**
     * Returns true only for the newest request in the current session. A superseded revision is
     * dropped silently, while a current revision from an old session also wipes state, cache and
     * visibility, so data from a previous session is not shown.
     */
    private fun accept(requestId: Long, session: Long): Boolean {
        if (requestId != revision) return false
        if (session == currentSession()) return true
        // Read before the reset so the log records the type that was being shown.
        val certType = _authState.value.selectedType
        _shouldShowAuth.value = false
        cachedConditions = null
        _authState.value = JalveVelState()
        Timber.tag(TAG).d(
            "discard_session request=%d certType=%d",
            requestId,
            certType.value
        )
        return false
    }

    /**
     * Starts a fresh conditions load. It cancels the previous load, claims a new revision,
     * captures the session, and puts state into a loading shape with no conditions and a disabled
     * button. `reset` chooses between a blank state (`triggerAuth`) and keeping tabs and other
     * fields (`retry`, `refreshCondition`).
     */
    private fun startLoad(
        selectedType: AnchorCertificationType,
        showAuth: Boolean,
        reset: Boolean
    ) {
        loadJob?.cancel()
        val requestId = ++revision
        val session = currentSession()
        val current = if (reset) JalveVelState() else _authState.value
        // Cleared so tab switches cannot use the previous response while the new one is loading.
        cachedConditions = null
        _authState.value = current.copy(
            isLoading = true,
            conditions = emptyList(),
            selectedType = selectedType,
            errorState = null,
            isSubmitting = false,
            verificationSuccess = false,
            buttonText = null,
            buttonEnabled = false,
            usesLegacyConditions = false
        )
        _shouldShowAuth.value = showAuth
        Timber.tag(TAG).d(
            "conditions_begin request=%d certType=%d session=%d",
            requestId,
            selectedType.value,
            session
        )
        // The launched block runs `applyDynamic` or the legacy mapping, and failures thrown by
        // `getOrThrow`, `error`, `requireNotNull` or validation all end up in the generic catch
        // below.
        loadJob = scope.launch {
            try {
                val result = backend.conditions()
                // If this job was cancelled while the backend call was running, this throws and
                // skips every state write.
                currentCoroutineContext().ensureActive()
                if (!accept(requestId, session)) return@launch
                // The legacy fallback is taken only for VOICE when the dynamic endpoint reports
                // NotFound; any other failure on either type goes through `getOrThrow` in the else
                // branch and becomes an error state.
                if (
                    selectedType == AnchorCertificationType.VOICE &&
                    result.exceptionOrNull() is NetworkException.NotFound
                ) {
                    Timber.tag(TAG).d(
                        "legacy_fallback request=%d certType=1 reason=endpoint_not_found",
                        requestId
                    )
                    val legacyResult = backend.legacyConditions()
                    currentCoroutineContext().ensureActive()
                    if (!accept(requestId, session)) return@launch
                    // A failed legacy call or a response with `isSuccess` false throws here and
                    // surfaces through the generic catch.
                    val legacyResponse = legacyResult.getOrThrow()
                    if (!legacyResponse.isSuccess) {
                        error(legacyResponse.errorMessage.orEmpty())
                    }
                    val legacy = requireNotNull(legacyResponse.data)
                    // `buttonEnabled` is set to null on purpose: for legacy data `submitAuth`
                    // derives it from the condition list instead of from a server flag.
                    _authState.value = _authState.value.copy(
                        isLoading = false,
                        conditions = convertToConditions(legacy),
                        needsVerification = legacy.verificationRequired == 1,
                        h5JumpData = legacy.h5JumpData,
                        rekognitionFaceType = legacy.rekognitionFaceType,
                        isCertified = legacy.userInfo.role != 0,
                        tabs = emptyList(),
                        buttonText = null,
                        buttonEnabled = null,
                        usesLegacyConditions = true
                    )
                } else {
                    val response = result.getOrThrow()
                    if (!response.isSuccess) {
                        error(response.errorMessage.orEmpty())
                    }
                    val dynamic = requireNotNull(response.data)
                    applyDynamic(dynamic, selectedType)
                    // Cached only after `applyDynamic` returns, so a response that fails
                    // validation is never reused for tab switching.
                    cachedConditions = dynamic
                }
                // Recorded only on success, which is what gates `submitAuth` and `selectAuthTab`.
                loadedRevision = requestId
                loadedSession = session
                Timber.tag(TAG).d(
                    "conditions_ready request=%d certType=%d count=%d legacy=%s enabled=%s",
                    requestId,
                    selectedType.value,
                    _authState.value.conditions.size,
                    _authState.value.usesLegacyConditions,
                    _authState.value.buttonEnabled
                )
            } catch (cause: CancellationException) {
                // Rethrown so that coroutine cancellation is never turned into an error message.
                throw cause
            } catch (cause: Exception) {
                // Errors from superseded requests are dropped just like their results.
                if (!accept(requestId, session)) return@launch
                val state = _authState.value
                // A blank or missing exception message falls back to the localized load-failed
                // text.
                _authState.value = state.copy(
                    isLoading = false,
                    conditions = emptyList(),
                    errorState = ErrorState.business(
                        cause.message?.takeIf { it.isNotBlank() }
                            ?: text(R.string.error_load_failed)
                    ),
                    buttonEnabled = false
                )
                Timber.tag(TAG).w(
                    "conditions_failed request=%d certType=%d code=%s error=%s",
                    requestId,
                    selectedType.value,
                    (cause as? BusinessException)?.code,
                    cause::class.java.simpleName
                )
            }
        }
    }

    /**
     * Hides the UI and stops any load. The revision bump invalidates the cancelled load, but it is
     * skipped while a submit is in flight so that the submit's result (captured with the current
     * revision) is still accepted.
     */
    fun consumeShowAuth() {
        scope.launch {
            _shouldShowAuth.value = false
            loadJob?.cancel()
            if (!_authState.value.isSubmitting) revision += 1
            _authState.value = _authState.value.copy(isLoading = false)
        }
    }

    /**
     * Alias kept for callers; behaves exactly like `consumeShowAuth`.
     */
    fun dismissAuth() = consumeShowAuth()

    /**
     * Called when one condition has been completed elsewhere. Legacy conditions are marked done
     * locally by their type key; dynamic conditions are reloaded from the server, since their
     * `dynamic_N` keys carry no meaning.
     */
    fun refreshCondition(type: String) {
        scope.launch {
            // Ignored during a submit or when the last successful load belongs to another session.
            if (_authState.value.isSubmitting || loadedSession != currentSession()) return@launch
            if (_authState.value.usesLegacyConditions) {
                val state = _authState.value
                _authState.value = state.copy(
                    conditions = state.conditions.map { condition ->
                        if (condition.type == type) {
                            condition.copy(
                                isCompleted = true,
                                actionText = text(R.string.task_button_completed)
                            )
                        } else {
                            condition
                        }
                    }
                )
            } else {
                // `reset = false` keeps the current tabs, and `showAuth` keeps the current
                // visibility, so a refresh does not pop the UI open.
                startLoad(
                    selectedType = _authState.value.selectedType,
                    showAuth = _shouldShowAuth.value,
                    reset = false
                )
            }
        }
    }

    /**
     * Reloads the current type and forces the UI visible; it is refused during a submit.
     */
    fun retry() {
        scope.launch {
            if (_authState.value.isSubmitting) return@launch
            startLoad(
                selectedType = _authState.value.selectedType,
                showAuth = true,
                reset = false
            )
        }
    }

    /**
     * Switches between the voice and video tabs using the cached dynamic response only. It does
     * nothing when hidden, busy, re-selecting the current tab, or when the type is not offered.
     */
    fun selectAuthTab(type: AnchorCertificationType) {
        scope.launch {
            val state = _authState.value
            if (
                !_shouldShowAuth.value ||
                state.isLoading ||
                state.isSubmitting ||
                type == state.selectedType ||
                state.tabs.none { it.type == type }
            ) {
                return@launch
            }
            // Fails after a dismiss (revision moved past `loadedRevision`), and after a session
            // change it also resets state.
            if (!accept(loadedRevision, loadedSession)) return@launch
            val response = cachedConditions ?: return@launch
            // Clears the old list and disables the button first, so if `applyDynamic` throws the
            // UI shows only the error and no stale conditions.
            _authState.value = state.copy(
                selectedType = type,
                conditions = emptyList(),
                errorState = null,
                buttonEnabled = false
            )
            try {
                applyDynamic(response, type)
                Timber.tag(TAG).d(
                    "tab_selected certType=%d count=%d enabled=%s source=local",
                    type.value,
                    _authState.value.conditions.size,
                    _authState.value.buttonEnabled
                )
            } catch (cause: Exception) {
                // Unlike the load path, only a null message falls back here; a blank message is
                // shown as is.
                _authState.value = _authState.value.copy(
                    errorState = ErrorState.business(cause.message ?: text(R.string.error_load_failed))
                )
                Timber.tag(TAG).w(
                    "tab_failed certType=%d error=%s",
                    type.value,
                    cause::class.java.simpleName
                )
            }
        }
    }

    /**
     * Validates the current state synchronously in the outer launch and marks it submitting, then
     * performs the network call in a nested launch.
     */
    fun submitAuth() {
        scope.launch {
            val state = _authState.value
            // A server-provided flag wins. When it is null (legacy), the button is enabled only if
            // there is at least one condition, every condition is completed and the user is not
            // yet certified; for example, three legacy conditions with one incomplete give false.
            val buttonEnabled = state.buttonEnabled ?: when {
                state.conditions.isEmpty() -> false
                state.conditions.any { !it.isCompleted } -> false
                state.isCertified -> false
                else -> true
            }
            // `loadedRevision != revision` blocks submits after a dismiss or while a newer load
            // has not finished.
            if (
                state.isLoading ||
                state.isSubmitting ||
                state.errorState != null ||
                !buttonEnabled ||
                loadedRevision != revision
            ) {
                return@launch
            }
            if (!accept(loadedRevision, loadedSession)) return@launch
            val certType = state.selectedType
            // Legacy data is only valid for the voice type; a legacy submit sends a null type to
            // the backend.
            if (state.usesLegacyConditions && certType != AnchorCertificationType.VOICE) return@launch
            // Setting `isSubmitting` before the network launch makes repeated taps fail the guard
            // above, and stops dismiss from bumping the revision.
            _authState.value = state.copy(isSubmitting = true, errorState = null)
            // The session and revision are captured now and checked again when the reply arrives.
            val session = loadedSession
            val requestId = revision
            Timber.tag(TAG).d(
                "submit_begin request=%d certType=%d legacy=%s",
                requestId,
                certType.value,
                state.usesLegacyConditions
            )
            scope.launch {
                try {
                    val result = backend.certify(
                        type = if (state.usesLegacyConditions) null else certType
                    )
                    // Cancellation after the reply skips all state writes.
                    currentCoroutineContext().ensureActive()
                    if (!accept(requestId, session)) return@launch
                    val response = result.getOrThrow()
                    if (!response.isSuccess) {
                        throw BusinessException(response.code, response.errorMessage)
                    }

                    // Success is committed and the UI hidden before the refreshes, so a slow or
                    // failing refresh cannot delay or undo it.
                    _authState.value = _authState.value.copy(
                        verificationSuccess = true,
                        isSubmitting = false
                    )
                    _shouldShowAuth.value = false
                    Timber.tag(TAG).d(
                        "submit_success request=%d certType=%d",
                        requestId,
                        certType.value
                    )
                    // Refresh failures are only logged; the certification already counts as
                    // successful.
                    try {
                        backend.onVerified(certType, session)
                    } catch (cause: CancellationException) {
                        throw cause
                    } catch (cause: Exception) {
                        Timber.tag(TAG).w(
                            "post_verify_refresh_failed certType=%d error=%s",
                            certType.value,
                            cause::class.java.simpleName
                        )
                    }
                } catch (cause: CancellationException) {
                    throw cause
                } catch (cause: Exception) {
                    // Failures of stale requests are dropped; otherwise the error is shown,
                    // `isSubmitting` is cleared and a retry is allowed.
                    if (!accept(requestId, session)) return@launch
                    _authState.value = _authState.value.copy(
                        errorState = ErrorState.business(cause.message ?: text(R.string.network_error)),
                        isSubmitting = false
                    )
                    Timber.tag(TAG).w(
                        "submit_failed request=%d certType=%d code=%s error=%s",
                        requestId,
                        certType.value,
                        (cause as? BusinessException)?.code,
                        cause::class.java.simpleName
                    )
                }
            }
        }
    }

    /**
     * Opens the certification UI for a type and loads its conditions from a blank state. It is
     * refused during a submit.
     */
    fun triggerAuth(
        type: AnchorCertificationType = AnchorCertificationType.VOICE
    ) {
        scope.launch {
            val state = _authState.value
            if (state.isSubmitting) return@launch
            // If the same type is already visible and loading, the in-flight load is reused
            // instead of restarted.
            if (
                _shouldShowAuth.value &&
                state.isLoading &&
                state.selectedType == type
            ) {
                return@launch
            }
            startLoad(type, showAuth = true, reset = true)
        }
    }

    /**
     * 将动态条件映射为单一分发列表及其交互状态。
     */
    private fun applyDynamic(
        response: CertificationConditionsResponse,
        expectedType: AnchorCertificationType
    ) {
        // A response must contain the voice group, even when the video tab is requested.
        require(response.voice != null) { text(R.string.error_data_empty) }
        // Tabs are ordered voice then video and include only the groups present; a missing or
        // blank title fails the whole response.
        val tabs =
            listOfNotNull(
                response.voice?.let { AnchorCertificationType.VOICE to it },
                response.video?.let { AnchorCertificationType.VIDEO to it }
            ).map { (type, group) ->
                JalveVelTab(
                    type = type,
                    title = requireNotNull(group.title?.takeIf { it.isNotBlank() }) {
                        text(R.string.error_data_empty)
                    }
                )
            }
        // Tabs are published before the selected group is validated, so after a failure the tab
        // bar still reflects this response.
        _authState.value = _authState.value.copy(tabs = tabs)

        // The group is looked up through `tabs`; for example, asking for VIDEO when the response
        // has no video group yields null and the type-unavailable error.
        val group = tabs.firstOrNull { it.type == expectedType }?.type
            ?.let { type ->
                if (type == AnchorCertificationType.VOICE) response.voice else response.video
            }
        if (group == null) {
            Timber.tag(TAG).w(
                "type_unavailable certType=%d available=%s",
                expectedType.value,
                tabs.map { it.type.value }
            )
            throw IllegalArgumentException(text(R.string.anchor_auth_type_unavailable))
        }
        // A null list fails via `requireNotNull` and an empty one via `require`, so an error state
        // is shown either way.
        val conditions = requireNotNull(group.conditions)
        require(conditions.isNotEmpty()) { text(R.string.error_data_empty) }
        val certified = group.certified == 1
        val button = group.button
        // An uncertified group must provide a button whose `enabled` is exactly 0 or 1; a
        // certified group may omit it.
        if (!certified && button == null) throw IllegalArgumentException(text(R.string.error_data_empty))
        if (!certified && button?.enabled !in listOf(0, 1)) {
            throw IllegalArgumentException(text(R.string.error_data_empty))
        }
        // Keys are positional (`dynamic_0`, `dynamic_1`, …). Any value of `satisfied` other than 1
        // counts as incomplete, and `current`/`threshold` are kept only when they are JSON
        // primitives, otherwise null.
        val mapped = conditions.mapIndexed { index, condition ->
            JalveVelCondition(
                type = "dynamic_$index",
                title = requireNotNull(condition.title),
                isCompleted = condition.satisfied == 1,
                actionText = condition.statusText.orEmpty(),
                icon = R.drawable.ic_image_placeholder,
                iconUrl = condition.icon,
                current = condition.current?.takeIf { it.isJsonPrimitive }?.asString,
                threshold = condition.threshold?.takeIf { it.isJsonPrimitive }?.asString,
                jump = condition.jump
            )
        }

        // Re-read because `_authState` was replaced when the tabs were published. Example:
        // `certified` = 1 gives the already-certified text with the button disabled; `certified` =
        // 0 with `enabled` = 1 gives the server text with the button enabled.
        val state = _authState.value
        _authState.value = state.copy(
            isLoading = false,
            conditions = mapped,
            isCertified = certified,
            needsVerification = !certified,
            h5JumpData = null,
            usesLegacyConditions = false,
            buttonText = if (certified) text(R.string.anchor_auth_already_certified) else button?.text,
            buttonEnabled = !certified && button?.enabled == 1
        )
    }

    /**
     * Maps the legacy pre-check into three fixed conditions (face, level, password). A flag of 0
     * marks a condition completed, and a flag of 1 shows its action label.
     */
    private fun convertToConditions(
        response: CertificationPreCheckResponse
    ): List<JalveVelCondition> = buildList {
        add(
            JalveVelCondition(
                type = ANCHOR_AUTH_TYPE_FACE,
                title = text(R.string.anchor_auth_condition_face),
                isCompleted = response.aiFaceRequired == 0,
                actionText = if (response.aiFaceRequired == 1) {
                    text(R.string.go_to_auth)
                } else {
                    text(R.string.task_button_completed)
                },
                icon = R.drawable.ic_icon_cer_face
            )
        )
        add(
            JalveVelCondition(
                type = ANCHOR_AUTH_TYPE_LEVEL,
                title = text(R.string.anchor_auth_condition_level),
                isCompleted = response.vipLevelRequired == 0,
                actionText = if (response.vipLevelRequired == 1) {
                    text(R.string.go_upgrade)
                } else {
                    text(R.string.task_button_completed)
                },
                icon = R.drawable.ic_icon_cer_level
            )
        )
        add(
            JalveVelCondition(
                type = ANCHOR_AUTH_TYPE_PASSWORD,
                title = text(R.string.anchor_auth_condition_password),
                isCompleted = response.passwordRequired == 0,
                actionText = if (response.passwordRequired == 1) {
                    text(R.string.go_to_set)
                } else {
                    text(R.string.task_button_completed)
                },
                icon = R.drawable.ic_icon_cer_password
            )
        )
    }
}

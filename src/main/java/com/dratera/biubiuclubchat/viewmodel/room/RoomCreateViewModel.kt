/*
 * Drives a room setup screen that is seeded from the saved-state keys roomId, roomUid and
 * canCreateVideoRoom. Three coroutines fetch the room's stream info, the room categories and the
 * tag list in parallel, and only after all three succeed are the initial tab, live mode, template
 * and tag chosen. Every user choice is a copy-update of the single _uiState flow, while one-shot
 * messages (error, cancel, enter) go out through the buffered _effect channel. submit runs a fixed
 * chain of optional cover upload, room edit, stream creation and room entry, and stops at the
 * first failure.
 */
package com.dratera.biubiuclubchat.viewmodel.room

import com.dratera.biubiuclubchat.data.response.stream.supportVideo
import android.app.Application
import android.content.Context
import android.hardware.camera2.CameraManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dratera.biubiuclubchat.data.enum_.S3UploadType
import com.dratera.biubiuclubchat.data.request.stream.StreamCreateRequest
import com.dratera.biubiuclubchat.data.request.stream.StreamEditRequest
import com.dratera.biubiuclubchat.data.response.home.RoomCategoryResponse
import com.dratera.biubiuclubchat.data.response.stream.RoomTagResponse
import com.dratera.biubiuclubchat.data.response.stream.StreamInfoResponse
import com.dratera.biubiuclubchat.domain.usecase.EnterResult
import com.dratera.biubiuclubchat.domain.usecase.room.RoomEntryUseCase
import com.dratera.biubiuclubchat.manager.UploadManager
import com.dratera.biubiuclubchat.manager.room.RtcFacade
import com.dratera.biubiuclubchat.repository.IndexRepository
import com.dratera.biubiuclubchat.repository.StreamRepository
import com.dratera.biubiuclubchat.storage.UserSessionStore
import app.analytics.RoomAnalytics
import app.upload.UploadResult2
import com.google.gson.Gson
import com.tencent.rtmp.ui.TXCloudVideoView
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import timber.log.Timber

@HiltViewModel
class RoomCreateViewModel
    @Inject
    constructor(
        internal val streamRepository: StreamRepository,
        internal val roomRepository: stream.api.StreamRepository,
        private val indexRepository: IndexRepository,
        internal val uploadManager: UploadManager,
        internal val enterRoomUseCase: RoomEntryUseCase,
        internal val roomSessionAnalytics: RoomAnalytics,
        private val rtcController: RtcFacade,
        private val application: Application,
        savedStateHandle: androidx.lifecycle.SavedStateHandle,
    ) : ViewModel() {
        // Blank when the key is absent, and a blank id makes init emit an error and a cancel
        // instead of loading anything.
        private val initialRoomId: String = savedStateHandle["roomId"] ?: ""
        // When blank, loadRoomInfo falls back to the signed-in user's id from UserSessionStore.
        private val initialRoomUid: String = savedStateHandle["roomUid"] ?: ""
        // Read once; applyDefaultsIfReady uses it to force the chat tab when live would otherwise
        // be chosen.
        private val initialCanCreateVideoRoom: Boolean = savedStateHandle["canCreateVideoRoom"] ?: false

        // Only roomId and canCreateVideoRoom are seeded here; every other field keeps the
        // RoomCreateUiState defaults until the loaders and user actions fill it.
        internal val _uiState =
            MutableStateFlow(
                RoomCreateUiState(
                    roomId = initialRoomId,
                    canCreateVideoRoom = initialCanCreateVideoRoom,
                ),
            )
        val uiState: StateFlow<RoomCreateUiState> = _uiState.asStateFlow()

        // BUFFERED lets init queue its error and cancel before any collector exists, and
        // receiveAsFlow hands each effect to a single collector rather than broadcasting it.
        internal val _effect = Channel<RoomCreateEffect>(Channel.BUFFERED)
        val effect: Flow<RoomCreateEffect> = _effect.receiveAsFlow()

        // Filled by applyRoomInfo from the loaded stream info and read by the default pickers to
        // preselect what the room already uses; empty or zero means no preference.
        private var initialAttrFromInfo: String = ""
        private var initialRoomTypeFromInfo: Int = 0
        private var initialMicNumFromInfo: Int = 0
        private var initialTagIdsFromInfo: List<String> = emptyList()

        // Last selected live template id per live mode, restored when switching modes.
        private val lastLiveIdByMode: MutableMap<PlayMode, String?> = mutableMapOf()

        // Each flag is set by its own loader and cleared by startLoad, and applyDefaultsIfReady
        // does nothing until all three are true, so the loaders may finish in any order.
        private var infoLoaded = false
        private var categoriesLoaded = false
        private var tagsLoaded = false
        // Kept so that startLoad can cancel a previous round before launching a new one on retry.
        private var infoJob: Job? = null
        private var categoriesJob: Job? = null
        private var tagsJob: Job? = null

        // Guards stopCameraPreview, which is reached from onCleared, from a successful entry and
        // from the UI, so stopLocalPreview is only called after a start.
        private var isPreviewActive = false

        // detectCameraCount runs first so cameraCount is known before any preview or flip request
        // checks it.
        init {
            detectCameraCount()
            if (initialRoomId.isBlank()) {
                viewModelScope.launch {
                    // The error and the CancelEffect are sent in this order from one coroutine, so
                    // the collector sees the message before the cancel.
                    _effect.send(
                        com.dratera.biubiuclubchat.R.string.room_create_error_load_info
                            .let { app.ui.resources.AppLocalizer.getString(it) }
                            .let { RoomCreateEffect.ShowErrorEffect(it) },
                    )
                    _effect.send(RoomCreateEffect.CancelEffect)
                }
            } else {
                startLoad()
            }
        }

        // Declared after init, so it is initialized after the init block runs; nothing in init
        // reads it. startCameraPreview passes it so a restarted preview keeps the side chosen by
        // flipCamera.
        private var isFrontCamera = true

        // Shared by init and retryLoad: it resets the readiness flags, shows loading with no
        // failure, cancels any previous loaders and launches all three again.
        private fun startLoad() {
            infoLoaded = false
            categoriesLoaded = false
            tagsLoaded = false
            _uiState.update { it.copy(isLoading = true, loadFailed = false) }
            infoJob?.cancel()
            categoriesJob?.cancel()
            tagsJob?.cancel()
            infoJob = loadRoomInfo()
            categoriesJob = loadRoomCategories()
            tagsJob = loadRoomTags()
        }

        private fun detectCameraCount() {
            // Any exception or a missing CameraManager yields 0, which disables preview
            // (cameraCount <= 0) and flipping (cameraCount < 2).
            val count = runCatching {
                (application.getSystemService(Context.CAMERA_SERVICE) as? CameraManager)?.cameraIdList?.size ?: 0
            }.getOrDefault(0)
            _uiState.update { it.copy(cameraCount = count) }
        }

        private fun loadRoomInfo(): Job =
            viewModelScope.launch {
                // The room owner's uid from saved state takes priority over the current session
                // user.
                val uid = initialRoomUid.ifBlank { UserSessionStore.userId }
                if (uid.isBlank()) {
                    Timber.e("[RoomCreate] VM:loadRoomInfo skipped, userId blank")
                    markLoadFailed()
                    return@launch
                }
                val result = streamRepository.getStreamInfo(uid)
                val response = result.getOrNull()
                // A null result covers both a failed call and a missing response; either one, or a
                // response that is not successful, marks the whole load failed.
                if (response != null && response.isSuccess) {
                    val raw = response.data
                    val info =
                        raw?.let {
                            // A parse failure is logged and turns into a null info, which
                            // applyRoomInfo treats as a failed load.
                            runCatching { Gson().fromJson(it, StreamInfoResponse::class.java) }
                                .onFailure { e -> Timber.e(e, "[RoomCreate] VM:loadRoomInfo parse failed") }
                                .getOrNull()
                        }
                    applyRoomInfo(info)
                    // Stays false when parsing failed, so the following applyDefaultsIfReady
                    // returns early and loadFailed remains set.
                    infoLoaded = info != null
                    applyDefaultsIfReady()
                } else {
                    Timber.e(result.exceptionOrNull(), "[RoomCreate] VM:loadRoomInfo failure")
                    markLoadFailed()
                }
            }

        private fun loadRoomCategories(): Job =
            viewModelScope.launch {
                val result = indexRepository.getRoomCategories()
                val response = result.getOrNull()
                if (response != null && response.isSuccess) {
                    // Null category data counts as an empty but successful load, so the screen can
                    // finish loading with no templates.
                    val data = response.data.orEmpty()
                    applyCategories(data)
                    categoriesLoaded = true
                    applyDefaultsIfReady()
                } else {
                    Timber.e(result.exceptionOrNull(), "[RoomCreate] VM:loadRoomCategories failure")
                    markLoadFailed()
                }
            }

        private fun loadRoomTags(): Job =
            viewModelScope.launch {
                val result = streamRepository.getRoomTags()
                val response = result.getOrNull()
                if (response != null && response.isSuccess) {
                    // Null tag data is likewise treated as an empty list and still sets
                    // tagsLoaded.
                    applyTags(response.data.orEmpty())
                    tagsLoaded = true
                    applyDefaultsIfReady()
                } else {
                    Timber.e(result.exceptionOrNull(), "[RoomCreate] VM:loadRoomTags failure")
                    markLoadFailed()
                }
            }

        // After any loader fails, its flag stays false, so applyDefaultsIfReady can never clear
        // loadFailed; only retryLoad resets it.
        private fun markLoadFailed() {
            _uiState.update { it.copy(isLoading = false, loadFailed = true) }
        }

        private fun applyRoomInfo(info: StreamInfoResponse?) {
            if (info == null) {
                markLoadFailed()
                return
            }
            // A missing cateInfo gives an empty attr and a micNum of 0, and both mean no
            // preference later on.
            initialAttrFromInfo = info.cateInfo?.attr.orEmpty()
            initialRoomTypeFromInfo = info.roomType.toInt()
            initialMicNumFromInfo = info.cateInfo?.micNum ?: 0
            // Blank tag ids are dropped so they cannot match an entry in the tag list.
            initialTagIdsFromInfo = info.tags.map { it.id }.filter { it.isNotBlank() }
            _uiState.update {
                it.copy(
                    roomId = if (info.id > 0) info.id.toString() else it.roomId,
                    roomName = info.roomName,
                    cover = info.roomCover,
                    backImg = info.backImg,
                )
            }
        }

        private fun applyTags(tags: List<RoomTagResponse>) {
            val tagItems =
                tags.map { tag ->
                    RoomTagItem(
                        id = tag.id,
                        name = tag.name,
                        icon = tag.bgImg,
                    )
                }
            _uiState.update { it.copy(tags = tagItems) }
        }

        // Only parents whose attr is exactly "chat" or "live" contribute, and parents with any
        // other attr are dropped. Each child becomes one template, so a "live" parent with
        // children of micNum 1 and 4 yields two live templates, logged as solo=1 multi=1.
        private fun applyCategories(categories: List<RoomCategoryResponse>) {
            val chatTemplates =
                categories
                    .filter { it.attr == "chat" }
                    .flatMap { parent ->
                        parent.child.map { child -> child.toTemplate(parent) }
                    }
            val liveTemplates =
                categories
                    .filter { it.attr == "live" }
                    .flatMap { parent ->
                        parent.child.map { child -> child.toTemplate(parent) }
                    }
            // These counts are used only for the log line below; micNum 1 or lower counts as solo.
            val solo = liveTemplates.count { it.micNum <= 1 }
            val multi = liveTemplates.count { it.micNum > 1 }
            Timber.d("[RoomCreate] VM:applyCategories chat=${chatTemplates.size} live=${liveTemplates.size} solo=$solo multi=$multi")
            _uiState.update {
                it.copy(
                    chatTemplates = chatTemplates,
                    liveTemplates = liveTemplates,
                )
            }
        }

        private fun applyDefaultsIfReady() {
            if (!infoLoaded || !categoriesLoaded || !tagsLoaded) return
            val current = _uiState.value
            // Any attr other than "live", including an empty one, resolves to "chat".
            val resolvedAttr =
                when {
                    initialAttrFromInfo == "live" -> "live"
                    initialAttrFromInfo == "chat" -> "chat"
                    else -> "chat"
                }
            // For example, info attr "live" with canCreateVideoRoom false gives safeAttr "chat",
            // so the selection comes from the chat pool.
            val safeAttr = if (resolvedAttr == "live" && !current.canCreateVideoRoom) "chat" else resolvedAttr
            val chatDefaultId = defaultTemplateId(current, "chat")
            val liveDefaultId = defaultTemplateId(current, "live")
            val initialId =
                when (safeAttr) {
                    "live" -> liveDefaultId
                    else -> chatDefaultId
                }
            // The mode is taken from the live default even when the chat tab is chosen, so the
            // live tab opens on a mode that matches its template.
            val initialMode = liveModeOf(current, liveDefaultId)
            val initialTagId = defaultTagId(current)
            // Seeds the per-mode memory so that a later selectLiveMode back to this mode restores
            // the live default.
            lastLiveIdByMode[initialMode] = liveDefaultId
            _uiState.update {
                it.copy(
                    isLoading = false,
                    loadFailed = false,
                    cateAttr = safeAttr,
                    liveMode = initialMode,
                    selectedTemplateId = initialId,
                    selectedTagId = initialTagId,
                    lastSelectedIdByAttr =
                        it.lastSelectedIdByAttr + (safeAttr to initialId),
                )
            }
        }

        // An exact roomType and micNum match is tried only when both values from info are
        // positive; otherwise the first template in the pool is used, and an empty pool gives "".
        // Example: info roomType 3 and micNum 4 over a pool of (3,1) and (3,4) picks the second.
        private fun defaultTemplateId(
            state: RoomCreateUiState,
            attr: String,
        ): String {
            val pool = if (attr == "live") state.liveTemplates else state.chatTemplates
            if (initialRoomTypeFromInfo > 0 && initialMicNumFromInfo > 0) {
                pool
                    .firstOrNull { it.roomType == initialRoomTypeFromInfo && it.micNum == initialMicNumFromInfo }
                    ?.let { return it.roomKey }
            }
            return pool.firstOrNull()?.roomKey.orEmpty()
        }

        // Picks the first of the room's existing tag ids, in info order, that still appears in the
        // loaded tags; otherwise the first loaded tag, or "" when there are none.
        private fun defaultTagId(state: RoomCreateUiState): String =
            initialTagIdsFromInfo
                .firstOrNull { id -> state.tags.any { it.id == id } }
                ?: state.tags.firstOrNull()?.id.orEmpty()

        // An id not found among live templates, including "", maps to SOLO; micNum 2 or more maps
        // to MULTI and micNum 1 maps to SOLO.
        private fun liveModeOf(
            state: RoomCreateUiState,
            id: String,
        ): PlayMode {
            val template = state.liveTemplates.firstOrNull { it.roomKey == id }
            return if (template != null) {
                if (template.micNum > 1) PlayMode.MULTI else PlayMode.SOLO
            } else {
                PlayMode.SOLO
            }
        }

        // Ids missing from the current tab's pool are ignored. A valid id is remembered under the
        // current attr and, on the live tab, under its mode, and liveMode follows the template's
        // micNum.
        fun selectTemplate(id: String) {
            val state = _uiState.value
            val pool = if (state.isLiveCate) state.liveTemplates else state.chatTemplates
            if (pool.none { it.roomKey == id }) return
            val currentAttr = state.cateAttr
            if (state.isLiveCate) {
                lastLiveIdByMode[liveModeOf(state, id)] = id
            }
            _uiState.update {
                it.copy(
                    selectedTemplateId = id,
                    liveMode = if (it.isLiveCate) liveModeOf(it, id) else it.liveMode,
                    lastSelectedIdByAttr = it.lastSelectedIdByAttr + (currentAttr to id),
                )
            }
        }

        // The id is not checked against the loaded tags.
        fun selectTag(id: String) {
            _uiState.update { it.copy(selectedTagId = id) }
        }

        fun selectChatTab() = switchAttr("chat")

        fun selectLiveTab() = switchAttr("live")

        // Does nothing on the chat tab or when the mode is unchanged. It restores the id
        // remembered for the mode if it is still in that mode's pool and otherwise takes the
        // pool's first entry, so switching to MULTI with nothing remembered selects the first
        // multi template.
        fun selectLiveMode(mode: PlayMode) {
            val state = _uiState.value
            if (!state.isLiveCate || state.liveMode == mode) return
            val pool = if (mode == PlayMode.MULTI) state.multiTemplates else state.soloTemplates
            val safeId = lastLiveIdByMode[mode]
            val targetId = pool.firstOrNull { it.roomKey == safeId }?.roomKey ?: pool.firstOrNull()?.roomKey
            // An empty pool leaves the mode and selection unchanged.
            if (targetId == null) {
                Timber.e("[RoomCreate] VM:selectLiveMode $mode ignored, empty pool")
                return
            }
            lastLiveIdByMode[mode] = targetId
            _uiState.update {
                it.copy(
                    liveMode = mode,
                    selectedTemplateId = targetId,
                    lastSelectedIdByAttr = it.lastSelectedIdByAttr + ("live" to targetId),
                )
            }
        }

        // Saves the outgoing tab's selection into the map before switching, so returning to it
        // restores that choice.
        private fun switchAttr(attr: String) {
            val state = _uiState.value
            if (state.cateAttr == attr) return
            val map = state.lastSelectedIdByAttr + (state.cateAttr to state.selectedTemplateId)
            val targetId: String =
                when (attr) {
                    "live" -> {
                        val cached = map["live"]
                        // A cached live id is used only if it still exists among the live
                        // templates; otherwise the default logic runs again.
                        if (cached != null && state.liveTemplates.any { it.roomKey == cached }) {
                            cached
                        } else {
                            defaultTemplateId(state, "live")
                        }
                    }
                    else -> map["chat"] ?: state.chatTemplates.firstOrNull()?.roomKey.orEmpty()
                }
            val mode =
                if (attr == "live") liveModeOf(state, targetId) else state.liveMode
            if (attr == "live") lastLiveIdByMode[mode] = targetId
            _uiState.update {
                it.copy(
                    cateAttr = attr,
                    selectedTemplateId = targetId,
                    liveMode = mode,
                    lastSelectedIdByAttr = map,
                )
            }
        }

        fun updateRoomName(name: String) {
            _uiState.update { it.copy(roomName = name) }
        }

        // Only the local URI is stored here; the upload waits until submit.
        fun setLocalCoverUri(uri: String) {
            _uiState.update { it.copy(localCoverUri = uri) }
        }

        // Needs at least two cameras. The flag is toggled so that a later startCameraPreview opens
        // the camera now in use.
        fun flipCamera() {
            if (_uiState.value.cameraCount < 2) return
            rtcController.switchCamera()
            isFrontCamera = !isFrontCamera
        }

        override fun onCleared() {
            super.onCleared()
            // Releases any preview this ViewModel started when the screen's ViewModel is cleared.
            stopCameraPreview()
        }

        fun startCameraPreview(view: TXCloudVideoView) {
            // A device with no detected camera never starts a preview.
            if (_uiState.value.cameraCount <= 0) return
            rtcController.startLocalPreview(isFrontCamera, view)
            isPreviewActive = true
        }

        fun stopCameraPreview() {
            if (!isPreviewActive) return
            rtcController.stopLocalPreview()
            isPreviewActive = false
        }

        fun cancel() {
            viewModelScope.launch { _effect.send(RoomCreateEffect.CancelEffect) }
        }

        // Restarts all three loads, including any that had already succeeded.
        fun retryLoad() = startLoad()

        // Turns a child category into a template. Non-numeric ids become 0, and a blank tag or
        // requireNobleTitle on the child is taken from the parent.
        private fun com.dratera.biubiuclubchat.data.response.home.RoomCategoryResponse.toTemplate(parent: com.dratera.biubiuclubchat.data.response.home.RoomCategoryResponse): RoomCreateTemplate =
            RoomCreateTemplate(
                roomType = id.toIntOrNull() ?: 0,
                roomClass = parent.id.toIntOrNull() ?: 0,
                tag = tag.ifBlank { parent.tag },
                name = name,
                cover = cateCover,
                micNum = micNum,
                requireNobleTitle = requireNobleTitle.ifBlank { parent.requireNobleTitle },
            )

        // Works from the state snapshot taken here, so edits made while the submission runs are
        // not sent. Every exit path after the guards clears isSubmitting.
        fun submit() {
            val state = _uiState.value
            if (!state.isSubmittable) return
            val template = state.selectedTemplate ?: return
            _uiState.update { it.copy(isSubmitting = true) }
            viewModelScope.launch {
                var coverKey: String? = null
                // The cover is uploaded only when a local image was picked, with a size limit of
                // 5120 KB, and the returned key becomes the edit request's cover.
                if (state.localCoverUri.isNotBlank()) {
                    when (
                        val r =
                            uploadManager.uploadImageFromUriSuspend(
                                uriString = state.localCoverUri,
                                type = S3UploadType.ROOM,
                                maxSizeKB = 5120,
                            )
                    ) {
                        is UploadResult2.Success -> coverKey = r.key
                        is UploadResult2.Failure -> {
                            Timber.e("[RoomCreate] VM:submit upload cover failed: ${r.error}")
                            _uiState.update { it.copy(isSubmitting = false) }
                            _effect.send(RoomCreateEffect.ShowErrorEffect(r.error.ifBlank { app.ui.resources.AppLocalizer.getString(com.dratera.biubiuclubchat.R.string.room_create_error_upload_cover) }))
                            return@launch
                        }
                        is UploadResult2.Cancelled -> {
                            _uiState.update { it.copy(isSubmitting = false) }
                            return@launch
                        }
                    }
                }

                val editRequest =
                    StreamEditRequest(
                        roomId = state.roomId,
                        cover = coverKey,
                        roomName = state.roomName.ifBlank { null },
                        tagIds = state.selectedTagId.ifBlank { null },
                    )
                val editResult = streamRepository.editRoom(editRequest)
                val editResp = editResult.getOrNull()
                // Handles both a failed call (null response) and a response that is not
                // successful; the server's errorMessage is shown when present.
                if (editResp == null || !editResp.isSuccess) {
                    Timber.e("[RoomCreate] VM:submit editRoom FAILED code=${editResp?.code} msg=${editResp?.message}")
                    _uiState.update { it.copy(isSubmitting = false) }
                    _effect.send(
                        RoomCreateEffect.ShowErrorEffect(
                            editResp?.errorMessage ?: app.ui.resources.AppLocalizer.getString(com.dratera.biubiuclubchat.R.string.room_create_error_edit),
                        ),
                    )
                    return@launch
                }

                val createRequest =
                    StreamCreateRequest(
                        roomId = state.roomId,
                        channel = "any",
                        roomType = template.roomType.takeIf { it > 0 }?.toString(),
                        micNum = template.micNum.takeIf { it > 0 },
                    )
                Timber.d("[RoomCreate] VM:submit createStream begin")
                val createResult = roomRepository.createStream(createRequest)
                val exception = createResult.exceptionOrNull()
                // Only the exception is checked, so the getOrThrow below runs only on success.
                if (exception != null) {
                    Timber.e(exception, "[RoomCreate] VM:submit createRoom FAILED")
                    _uiState.update { it.copy(isSubmitting = false) }
                    _effect.send(RoomCreateEffect.ShowErrorEffect(exception.message ?: app.ui.resources.AppLocalizer.getString(com.dratera.biubiuclubchat.R.string.room_create_error_create)))
                    return@launch
                }

                val createResponse = createResult.getOrThrow()
                val outcome = enterRoomUseCase.enterWithResponse(createResponse, useRoomCopy = true)
                // isSubmitting is cleared before the outcome is handled, whether or not the entry
                // succeeded.
                _uiState.update { it.copy(isSubmitting = false) }

                when (outcome) {
                    is EnterResult.Entered -> {
                        stopCameraPreview()
                        val roomType =
                            if (outcome.response.roomInfo.supportVideo) {
                                "video"
                            } else {
                                "audio"
                            }
                        roomSessionAnalytics.reportRoomEnter(state.roomId, roomType, "room_create")
                        _effect.send(RoomCreateEffect.EnterRoomEffect(state.roomId))
                    }
                    is EnterResult.EnterFailed -> {
                        Timber.e("[RoomCreate] VM:submit enterWithResponse FAILED: ${outcome.message}")
                        _effect.send(RoomCreateEffect.ShowErrorEffect(outcome.message))
                    }
                    else -> {
                        Timber.e("[RoomCreate] VM:submit enterWithResponse unexpected: $outcome")
                        _effect.send(RoomCreateEffect.EnterRoomEffect(state.roomId))
                    }
                }
            }
        }
    }

/*
 * Backs a room-settings editor by seeding an immutable UI state from the room held by the stream
 * room controller and recording each user pick as a state update. Tag and template lists show any
 * cached copy at once, then refresh from the repositories. save() compares the picks with the
 * seeded values and uploads a newly chosen cover first. It then sends only the changed fields in
 * one edit request and, on success, posts a room-info event and asks the screen to dismiss.
 * loadInitialValues must run before save, because every change check compares against the fields
 * it fills.
 */
package com.dratera.biubiuclubchat.viewmodel.room

import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsBundles
import app.analytics.AnalyticsManager
import app.rtc.StreamRoomController
import app.upload.UploadResult2
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.S3UploadType
import com.dratera.biubiuclubchat.data.model.RoomEvent
import com.dratera.biubiuclubchat.data.request.stream.StreamEditRequest
import com.dratera.biubiuclubchat.data.response.home.RoomCategoryResponse
import com.dratera.biubiuclubchat.data.response.stream.RoomTagResponse
import com.dratera.biubiuclubchat.manager.UiEventManager
import com.dratera.biubiuclubchat.manager.UploadManager
import com.dratera.biubiuclubchat.repository.IndexRepository
import com.dratera.biubiuclubchat.repository.StreamRepository
import com.dratera.biubiuclubchat.viewmodel.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import javax.inject.Inject

@HiltViewModel
class RoomEditViewModel @Inject constructor(
    private val roomStore: StreamRoomController,
    private val streamRepository: StreamRepository,
    private val indexRepository: IndexRepository,
    val uploadManager: UploadManager,
    globalManager: UiEventManager,
    private val analyticsManager: AnalyticsManager
) : BaseViewModel(globalManager) {

    /**
     * Every write goes through update, so coroutine writes apply to the latest copy rather than
     * overwrite each other.
     */
    private val _uiState = MutableStateFlow(RoomSettingsUiState())
    val uiState: StateFlow<RoomSettingsUiState> = _uiState.asStateFlow()

    /**
     * Read from the controller on each access; when it is null, save returns without doing
     * anything.
     */
    private val roomId: String? get() = roomStore.roomId

    /**
     * These caches live in the companion, so they outlive this ViewModel and are reused by later
     * instances; each successful fetch overwrites them.
     */
    companion object {
        /** 房间标签缓存 - 应用级共享 */
        private var cachedTags: List<RoomTagResponse>? = null

        /** 房间分类缓存 - 应用级共享 */
        private var cachedCategories: List<RoomCategoryResponse>? = null
    }

    fun loadInitialValues() {
        // Without room info the state keeps its defaults and neither list is fetched.
        val room = roomStore.roomInfo ?: return
        val tags = room.tags.map { it.id }.toSet()
        _uiState.update {
            it.copy(
                roomCover = room.roomCover,
                roomName = room.roomName,
                roomCode = room.roomCode,
                editedRoomName = room.roomName,
                currentTagIds = tags,
                currentTemplateTag = room.cateInfo.tag,
                currentMicCount = room.micList.size,
                currentAttr = room.cateInfo.attr
            )
        }
        // loadTemplates reads the attr, tag and mic count from state, so the update above must
        // come first.
        loadTags(tags)
        loadTemplates()
    }

    private fun loadTags(currentTagIds: Set<String>) {
        val cached = cachedTags
        if (cached != null) {
            updateTagsUI(cached, currentTagIds)
        }
        // The loading flag is raised only when nothing is cached, so a background refresh over
        // cached tags shows no spinner.
        val needLoading = cached == null
        if (needLoading) _uiState.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            val res = streamRepository.getRoomTags()
            // On failure, an unsuccessful response or a null payload, the shown list and the cache
            // stay as they were.
            res.onSuccess { response ->
                if (response.isSuccess) {
                    val data = response.data
                    if (data != null) {
                        cachedTags = data
                        updateTagsUI(data, currentTagIds)
                    }
                }
            }
            if (needLoading) _uiState.update { it.copy(isLoading = false) }
        }
    }

    private fun loadTemplates() {
        val state = _uiState.value
        val cached = cachedCategories
        if (cached != null) {
            updateTemplatesUI(cached, state.currentTemplateTag, state.currentMicCount, state.currentAttr)
        }
        viewModelScope.launch {
            val res = indexRepository.getRoomCategories()
            res.onSuccess { response ->
                if (response.isSuccess) {
                    val data = response.data
                    if (data != null) {
                        cachedCategories = data
                        // State is read again after the suspending call, so the template flags use
                        // the values current at that moment.
                        val latestState = _uiState.value
                        updateTemplatesUI(data, latestState.currentTemplateTag, latestState.currentMicCount, latestState.currentAttr)
                    }
                }
            }
        }
    }

    private fun updateTagsUI(tagsData: List<RoomTagResponse>, currentTagIds: Set<String>) {
        val tags = tagsData.map { tag ->
            RoomTagItem(
                id = tag.id,
                name = tag.name,
                icon = tag.bgImg,
                isUsing = currentTagIds.contains(tag.id)
            )
        }
        _uiState.update { it.copy(tags = tags) }
    }

    private fun updateTemplatesUI(
        categories: List<RoomCategoryResponse>,
        currentTag: String?,
        currentMicCount: Int,
        currentAttr: String?
    ) {
        // Only categories whose attr matches the room's attr, ignoring case, are offered; a null
        // current attr matches no category with a non-null attr.
        val filteredCategories = categories.filter {
            it.attr.equals(currentAttr, ignoreCase = true)
        }

        val templates = filteredCategories.flatMap { category ->
            category.child.map { child ->
                val templateId = "${child.id}_${child.micNum}"
                // A template counts as in use only when both tag and mic count match, so the same
                // tag with another mic count is a separate option.
                val isUsing = child.tag == currentTag && child.micNum == currentMicCount
                // A blank child requirement falls back to the category's requirement.
                val effectiveNobleTitle = child.requireNobleTitle.ifBlank { category.requireNobleTitle }
                RoomTemplateItem(
                    id = templateId,
                    name = child.name,
                    imageUrl = child.cateCover,
                    tag = child.tag,
                    micCount = child.micNum,
                    isUsing = isUsing,
                    requireNobleTitle = effectiveNobleTitle
                )
            }
        }

        _uiState.update { it.copy(templates = templates) }
    }

    fun hasChanges(): Boolean = _uiState.value.hasUnsavedChanges()

    /**
     * Clears the picks and the dismiss flag but keeps the seeded room values and the loaded lists.
     */
    fun resetState() {
        _uiState.update {
            it.copy(
                shouldDismiss = false,
                localCoverUri = "",
                selectedTagId = "",
                selectedTemplateId = ""
            )
        }
    }

    fun save() {
        val roomId = roomId ?: return
        viewModelScope.launch {
            _uiState.update { it.copy(isSaving = true) }
            var newCoverKey: String? = null

            if (_uiState.value.localCoverUri.isNotEmpty()) {
                // maxSizeKB is 5 * 1024 = 5120.
                val uploadResult = uploadManager.uploadImageFromUriSuspend(
                    _uiState.value.localCoverUri,
                    S3UploadType.ROOM,
                    maxSizeKB = 5 * 1024
                )
                // Any result other than Success ends the save; a message is shown only for a
                // Failure with a non-blank error.
                if (uploadResult is UploadResult2.Success) {
                    newCoverKey = uploadResult.key
                } else {
                    _uiState.update { it.copy(isSaving = false) }
                    val errorMsg = (uploadResult as? UploadResult2.Failure)?.error
                    if (!errorMsg.isNullOrBlank()) showToast(errorMsg)
                    return@launch
                }
            }

            // Snapshot taken after the upload; edits made while the request runs are not included.
            val state = _uiState.value
            val nameChanged = state.editedRoomName != state.roomName
            val coverChanged = newCoverKey != null
            // Picking a tag the room already has is no change, e.g. with current tags {a, b},
            // selecting b leaves tagChanged false.
            val tagChanged = state.selectedTagId.isNotEmpty() &&
                    !state.currentTagIds.contains(state.selectedTagId)

            var templateChanged = false
            var newTag: String? = null
            var newMicNum: Int? = null

            if (state.selectedTemplateId.isNotEmpty()) {
                val template = state.templates.firstOrNull { it.id == state.selectedTemplateId }
                // Re-picking the in-use template, or an id missing from the current list, does not
                // count as a change.
                if (template != null && !template.isUsing) {
                    templateChanged = true
                }
            }
            if (templateChanged) {
                val parts = state.selectedTemplateId.split("_")
                // "7_8" gives newTag "7" and newMicNum 8; a non-numeric second part gives a null
                // mic count. Any other shape leaves both null while templateChanged stays true, so
                // the request carries no template fields.
                if (parts.size == 2) {
                    newTag = parts[0]
                    newMicNum = parts[1].toIntOrNull()
                }
            }

            // No request is sent when nothing differs from the seeded values.
            if (!nameChanged && !coverChanged && !tagChanged && !templateChanged) {
                _uiState.update { it.copy(isSaving = false) }
                showToast(R.string.no_changes_to_save)
                return@launch
            }

            // Only changed fields are non-null; the cover is the uploaded key, not the local URI.
            val res = streamRepository.editRoom(
                StreamEditRequest(
                    roomId = roomId,
                    roomName = if (nameChanged) state.editedRoomName else null,
                    cover = newCoverKey,
                    roomType = newTag,
                    micNum = newMicNum,
                    tagIds = if (tagChanged) state.selectedTagId else null
                )
            )

            res.onSuccess { response ->
                if (response.isSuccess) {
                    analyticsManager.trackEvent(
                        "room_settings_save",
                        AnalyticsBundles.roomOnly(roomId)
                    )
                    showToast(R.string.update_success)
                    // This is found whenever a listed template is selected, even the in-use one,
                    // so cateInfo is then posted; it is null when none is selected.
                    val templateItem = state.templates.firstOrNull { it.id == state.selectedTemplateId }
                    // The event always carries the edited name, which equals the original when
                    // unchanged, and falls back to the old cover and mic count.
                    roomStore.postRoomEvent(
                        RoomEvent.RoomInfoEdit(
                            roomName = state.editedRoomName,
                            roomCover = newCoverKey ?: state.roomCover,
                            micNum = newMicNum ?: state.currentMicCount,
                            cateInfo = templateItem?.let {
                                RoomEvent.RoomCateInfo(
                                    // the templates offered are those of the room's attr, which it keeps
                                    attr = state.currentAttr,
                                    tag = it.tag
                                )
                            }
                        )
                    )
                    // The screen watches this flag; resetState clears it.
                    _uiState.update { it.copy(shouldDismiss = true) }
                } else {
                    showToast(response.message)
                }
            }
            // Runs after both outcomes, including a failed result where the onSuccess block is
            // skipped.
            _uiState.update { it.copy(isSaving = false) }
        }
    }

    /**
     * This and the setters below only record the pick in state; nothing is sent until save() runs.
     */
    fun selectTag(tagId: String) {
        _uiState.update { it.copy(selectedTagId = tagId) }
    }

    fun selectTemplate(templateId: String) {
        _uiState.update { it.copy(selectedTemplateId = templateId) }
    }

    fun setLocalCoverUri(uri: String) {
        _uiState.update { it.copy(localCoverUri = uri) }
    }

    fun setRoomName(name: String) {
        _uiState.update { it.copy(editedRoomName = name) }
    }
}

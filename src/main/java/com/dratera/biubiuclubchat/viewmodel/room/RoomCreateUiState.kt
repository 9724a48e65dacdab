/*
 * Holds one immutable snapshot of a room-creation form, and each derived property recomputes from
 * the stored fields on every read. cateAttr picks the chat or live template list; micNum splits
 * live templates into solo and multi, and liveMode picks which one is shown.
 */
package com.dratera.biubiuclubchat.viewmodel.room

data class RoomCreateUiState(
    val roomId: String = "",
    val isLoading: Boolean = false,
    val isSubmitting: Boolean = false,
    val loadFailed: Boolean = false,
    val backImg: String = "",
    val roomName: String = "",
    val cover: String = "",
    val localCoverUri: String = "",
    val canCreateVideoRoom: Boolean = false,
    val cateAttr: String = "chat",
    val cameraCount: Int = 0,
    val tags: List<RoomTagItem> = emptyList(),
    val selectedTagId: String = "",
    val chatTemplates: List<RoomCreateTemplate> = emptyList(),
    val liveTemplates: List<RoomCreateTemplate> = emptyList(),
    val liveMode: PlayMode = PlayMode.SOLO,
    val selectedTemplateId: String = "",
    val lastSelectedIdByAttr: Map<String, String> = emptyMap(),
) {
    companion object

    /**
     * Submission also needs selectedTemplateId to match a template in the current category's list.
     */
    val isSubmittable: Boolean
        get() = !isSubmitting && !isLoading && !loadFailed && selectedTemplate != null

    /**
     * Any value other than exactly "live" counts as chat.
     */
    val isLiveCate: Boolean get() = cateAttr == "live"

    /**
     * micNum 0 or 1 counts as solo, so micNums [1, 2, 4] give one solo and two multi templates.
     */
    val soloTemplates: List<RoomCreateTemplate>
        get() = liveTemplates.filter { it.micNum <= 1 }

    val multiTemplates: List<RoomCreateTemplate>
        get() = liveTemplates.filter { it.micNum > 1 }

    val visibleTemplates: List<RoomCreateTemplate>
        get() = if (liveMode == PlayMode.MULTI) multiTemplates else soloTemplates

    /**
     * SOLO comes before MULTI, and a mode is listed only if it has templates.
     */
    val availableModes: List<PlayMode>
        get() {
            val modes = mutableListOf<PlayMode>()
            if (soloTemplates.isNotEmpty()) modes.add(PlayMode.SOLO)
            if (multiTemplates.isNotEmpty()) modes.add(PlayMode.MULTI)
            return modes
        }

    /**
     * In live, the search covers all live templates, not just the visible mode.
     */
    val selectedTemplate: RoomCreateTemplate?
        get() = if (isLiveCate) {
            liveTemplates.firstOrNull { it.roomKey == selectedTemplateId }
        } else {
            chatTemplates.firstOrNull { it.roomKey == selectedTemplateId }
        }

    val hasMultipleVisibleTemplates: Boolean
        get() = visibleTemplates.size > 1
}

/*
 * Holds the room settings screen state, pairing loaded room values with the user's pending edits;
 * hasUnsavedChanges compares the two.
 */
package com.dratera.biubiuclubchat.viewmodel.room

data class RoomSettingsUiState(
    val isLoading: Boolean = false,
    val isSaving: Boolean = false,
    val roomCover: String = "",
    val roomName: String = "",
    val roomCode: String = "",
    val localCoverUri: String = "",
    val editedRoomName: String = "",
    val shouldDismiss: Boolean = false,
    val tags: List<RoomTagItem> = emptyList(),
    val selectedTagId: String = "",
    val currentTagIds: Set<String> = emptySet(),
    val templates: List<RoomTemplateItem> = emptyList(),
    val selectedTemplateId: String = "",
    val currentTemplateTag: String = "",
    val currentMicCount: Int = 0,
    val currentAttr: String = ""
) {
    /** 是否有未保存的修改 */
    fun hasUnsavedChanges(): Boolean {
        // Any picked local cover counts as a change.
        if (localCoverUri.isNotEmpty()) return true
        if (editedRoomName != roomName) return true
        // An empty selectedTagId means no tag was picked; picking a tag already in currentTagIds
        // is no change.
        if (selectedTagId.isNotEmpty() && !currentTagIds.contains(selectedTagId)) return true
        if (selectedTemplateId.isNotEmpty()) {
            val found = templates.find { it.id == selectedTemplateId }
            // A selected id not found in templates, or already in use, is no change.
            if (found != null && !found.isUsing) return true
        }
        return false
    }
}

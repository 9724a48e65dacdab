/*
 * Shows a CameraVoiceToggle instead of a ShowMenuItem row, marking it selected from
 * MicMenuPermission.isCameraOn and routing each toggle to actions.onToggleCameraMode.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.runtime.Composable
import com.dratera.biubiuclubchat.viewmodel.room.MicMenuPermission
import androidx.compose.foundation.lazy.LazyItemScope

/**
 * 声音模式切换菜单项
 */
private class VoiceToggleMenuItem(
    private val permission: MicMenuPermission,
    private val actions: MicMenuActions,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // The lambda calls onToggleCameraMode with no arguments, so any value the toggle reports
        // is dropped.
        CameraVoiceToggle (
            isSelected = permission.isCameraOn,
            onToggle = { actions.onToggleCameraMode() }
        )
    }
}

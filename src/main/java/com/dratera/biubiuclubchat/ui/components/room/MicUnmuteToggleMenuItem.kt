/*
 * Renders the mic mute toggle row, picking icon and title from MicMenuPermission.isMicMuted.
 * Loading is merged from OperationStates.micMuteState and MicMenuLoadingStates.isMicMuteLoading,
 * while enablement depends on micMuteState alone.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.runtime.Composable
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.viewmodel.room.MicMenuLoadingStates
import com.dratera.biubiuclubchat.viewmodel.room.MicMenuPermission
import androidx.compose.foundation.lazy.LazyItemScope

/**
 * 麦克风切换菜单项
 */
private class MicUnmuteToggleMenuItem(
    private val permission: MicMenuPermission,
    private val actions: MicMenuActions,
    private val states: OperationStates,
    private val loading: MicMenuLoadingStates,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // Icon and title both switch on isMicMuted and must stay in step: muted pairs the disabled
        // icon with the unmute text.
        ShowMenuItem(
            icon = if (permission.isMicMuted) {
                // Muted case: shown with the unmute title below.
                R.drawable.icon_room_mic_disable
            } else {
                // Unmuted case: shown with the mute title below.
                R.drawable.icon_room_mic_normal
            },
            title = safeStringResource(
                if (permission.isMicMuted) {
                    // Muted: the row offers to unmute.
                    R.string.mic_menu_toggle_unmute
                } else {
                    // Unmuted: the row offers to mute.
                    R.string.mic_menu_toggle_mute
                }
            ),
            onClick = actions.onToggleMicMute,
            isLoading = states.micMuteState == ButtonState.LOADING || loading.isMicMuteLoading,
            enabled = states.micMuteState != ButtonState.DISABLED
        )
    }
}

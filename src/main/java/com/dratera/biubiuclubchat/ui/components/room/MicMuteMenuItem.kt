/*
 * Renders a mute or unmute row for another person on the mic, choosing icon and title from
 * MicMenuPermission.isPersonMuted and loading and enablement from OperationStates.personMuteState.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.runtime.Composable
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.viewmodel.room.MicMenuPermission
import androidx.compose.foundation.lazy.LazyItemScope

/**
 * 闭麦开麦菜单项
 */
private class MicMuteMenuItem(
    private val permission: MicMenuPermission,
    private val actions: MicMenuActions,
    private val states: OperationStates,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // When isPersonMuted is true the row shows the muted icon with the unmute title, otherwise
        // the normal icon with the mute title; both cases call actions.onTogglePersonMute.
        ShowMenuItem(
            icon = if (permission.isPersonMuted)
                R.drawable.icon_room_mic_mute
            else
                R.drawable.icon_room_mic_normal,
            title = safeStringResource(
                if (permission.isPersonMuted)
                    R.string.mic_menu_unmute
                else
                    R.string.mic_menu_mute
            ),
            onClick = actions.onTogglePersonMute,
            isLoading = states.personMuteState == ButtonState.LOADING,
            enabled = states.personMuteState != ButtonState.DISABLED
        )
    }
}

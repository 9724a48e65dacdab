/*
 * Draws the flip-camera row of the mic menu, forwarding taps to actions.onFlipCamera and taking
 * enablement from the shared OperationStates.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.runtime.Composable
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.R
import androidx.compose.foundation.lazy.LazyItemScope

/**
 * 翻转摄像头菜单项
 */
private class FlipCameraMenuItem(
    private val actions: MicMenuActions,
    private val states: OperationStates,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // Enablement follows personMuteState: only DISABLED greys the row out, any other value
        // leaves it clickable, and isLoading stays at ShowMenuItem's default.
        ShowMenuItem(
            icon = R.drawable.icon_camera_flip,
            title = safeStringResource(R.string.mic_menu_flip_camera),
            onClick = actions.onFlipCamera,
            enabled = states.personMuteState != ButtonState.DISABLED
        )
    }
}

/*
 * Draws the close-camera row of the mic menu: a fixed icon and title, taps forwarded to
 * actions.onCloseCamera, and enablement read from the shared OperationStates.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.runtime.Composable
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.R
import androidx.compose.foundation.lazy.LazyItemScope

/**
 * 关闭摄像头
 */
private class CloseCameraMenuItem(
    private val actions: MicMenuActions,
    private val states: OperationStates,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // Enablement follows micMuteState: only DISABLED greys the row out, any other value leaves
        // it clickable, and isLoading stays at ShowMenuItem's default.
        ShowMenuItem(
            icon = R.drawable.icon_menu_camera_close,
            title = safeStringResource(R.string.mic_menu_close_camera),
            onClick = actions.onCloseCamera,
            enabled = states.micMuteState != ButtonState.DISABLED
        )
    }
}

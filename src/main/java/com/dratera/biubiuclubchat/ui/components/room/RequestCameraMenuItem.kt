/*
 * Draws the row that asks the other person to turn on their camera, forwarding taps to
 * actions.onRequestCamera and taking enablement from the shared OperationStates.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.runtime.Composable
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.R
import androidx.compose.foundation.lazy.LazyItemScope

/**
 * 请求对方打开摄像头
 */
private class RequestCameraMenuItem(
    private val actions: MicMenuActions,
    private val states: OperationStates,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // Enablement follows micMuteState: only DISABLED greys the row out, any other value leaves
        // it clickable, and isLoading stays at ShowMenuItem's default.
        ShowMenuItem(
            icon = R.drawable.icon_menu_camera_open,
            title = safeStringResource(R.string.mic_menu_request_camera),
            onClick = actions.onRequestCamera,
            enabled = states.micMuteState != ButtonState.DISABLED
        )
    }
}

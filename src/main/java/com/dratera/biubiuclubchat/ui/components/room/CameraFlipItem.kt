package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.runtime.Composable
import app.ui.resources.SafeStringUtils
import com.dratera.biubiuclubchat.R
import androidx.compose.foundation.lazy.grid.LazyGridItemScope

/**
 * Menu entry usable wherever an LazyGridItemScope receiver lambda is expected; only the click action varies per
 * instance.
 */
internal class CameraFlipItem(private val onClick: () -> Unit) {
    @Composable
    operator fun invoke(item: LazyGridItemScope) {
        RoomMenuItem(
            R.drawable.icon_camera_flip,
            SafeStringUtils.safeStringResource(R.string.room_menu_camera_flip),
            onClick
        )
    }
}

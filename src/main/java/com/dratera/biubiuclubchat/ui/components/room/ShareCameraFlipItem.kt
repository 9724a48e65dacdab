/*
 * Room menu entry for flipping the camera. It passes a fixed icon, title and the caller's click
 * callback to RoomMenuItem.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.runtime.Composable
import app.ui.resources.SafeStringUtils
import com.dratera.biubiuclubchat.R

@Composable
fun ShareCameraFlipItem(
    onClick:()->Unit,
){
    RoomMenuItem(
        iconRes = R.drawable.icon_camera_flip,
        title = SafeStringUtils.safeStringResource( R.string.room_menu_camera_flip),
        onClick = onClick,
    )
}

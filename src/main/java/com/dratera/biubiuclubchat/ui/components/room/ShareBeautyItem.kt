/*
 * Room menu entry for beauty. It hands a fixed icon and title, with the caller's click callback,
 * to RoomMenuItem.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.runtime.Composable
import app.ui.resources.SafeStringUtils
import com.dratera.biubiuclubchat.R

@Composable
fun ShareBeautyItem(
    onClick:()->Unit,
){
    RoomMenuItem(
        iconRes = R.drawable.icon_beauty,
        title = SafeStringUtils.safeStringResource( R.string.beauty_title),
        onClick = onClick,
    )
}

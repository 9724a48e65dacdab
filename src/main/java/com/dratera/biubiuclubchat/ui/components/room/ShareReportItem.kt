/*
 * Room menu entry for reporting. It passes a fixed icon, title and the caller's click callback to
 * RoomMenuItem.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.runtime.Composable
import app.ui.resources.SafeStringUtils
import com.dratera.biubiuclubchat.R

@Composable
fun ShareReportItem(
    onClick:()->Unit,
){
    RoomMenuItem(
        iconRes = R.drawable.icon_menu_report,
        title = SafeStringUtils.safeStringResource( R.string.room_menu_report),
        onClick = onClick,
    )
}

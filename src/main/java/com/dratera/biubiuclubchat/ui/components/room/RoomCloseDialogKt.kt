/*
 * Shows a full-screen dimmed overlay that offers up to three ways to leave the room, and passes
 * each tap to the matching callback. CloseRoomDialog draws the backdrop and a centered column of
 * choices. CloseDialogActionItem draws one tappable icon with a label under it. The preview wraps
 * the dialog in BiuTheme and passes no-op callbacks.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.resources.safeStringResource
import app.ui.theme.BiuTheme
import com.dratera.biubiuclubchat.R
import ui.components.NormalImage

@Composable
fun CloseRoomDialog(
    showDismissRoom: Boolean = false,
    onDismiss: () -> Unit,
    onDismissRoom: () -> Unit,
    onMinimize: () -> Unit,
    onCloseRoom: () -> Unit,
) {
    // A tap anywhere on the translucent black backdrop calls onDismiss, so tapping outside the
    // choices closes the dialog. A tap on an action item goes to that item's own clickable, while
    // taps on the column's padding or spacing still reach the backdrop.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0x99000000))
            .clickable(onClick = onDismiss),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier.padding(horizontal = 48.dp),
            verticalArrangement = Arrangement.spacedBy(25.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The dismiss-room entry appears only when showDismissRoom is true. Because that
            // defaults to false, callers see only the minimize and exit entries unless they pass
            // true.
            if (showDismissRoom) {
                CloseDialogActionItem(
                    R.drawable.icon_live_dismiss,
                    safeStringResource(R.string.room_close_dismiss),
                    onDismissRoom
                )
            }
            CloseDialogActionItem(
                R.drawable.icon_live_minimize,
                safeStringResource(R.string.room_close_minimize),
                onMinimize
            )
            CloseDialogActionItem(
                R.drawable.icon_live_close,
                safeStringResource(R.string.room_close_exit),
                onCloseRoom
            )
        }
    }
}

@Composable
private fun CloseDialogActionItem(
    icon: Int,
    label: String,
    action: () -> Unit
) {
    // The icon and the label sit in one clickable column, so a tap on either runs action. The
    // label is also the image's content description.
    Column(
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .clickable {
                action()
            }
    ) {
        NormalImage(
            modifier = Modifier.size(96.dp),
            resId = icon,
            contentDescription = label,
            contentScale = ContentScale.FillHeight
        )
        Text(
            text = label,
            color = Color.White,
            fontSize = 15.sp,
            lineHeight = 15.sp
        )
    }
}

@Preview
@Composable
fun CloseRoomDialogPreview() {
    BiuTheme {
        // showDismissRoom keeps its default of false, so the preview shows only the minimize and
        // exit entries.
        CloseRoomDialog(
            onDismiss = {},
            onDismissRoom = {},
            onMinimize = {},
            onCloseRoom = {},
        )
    }
}

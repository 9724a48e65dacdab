/*
 * Shows a modal notice that the user is banned from a room, with a live countdown and a confirm
 * button. A remembered integer state is lowered by a one-shot coroutine every second. Each change
 * recomposes the message, which formats the remaining seconds through toCountdownText. onDismiss
 * is reached in three ways: the timer reaching zero, the confirm button, or the dialog's own
 * dismiss request.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.dratera.biubiuclubchat.R
import kotlinx.coroutines.delay
import app.ui.resources.AppLocalizer
import app.ui.theme.BiuTheme
import ui.components.CustomButton
import ui.components.ButtonStyle as CustomButtonKind
import ui.components.ComponentSize as CustomButtonSize

@Composable
fun RoomBannedDialog(
    initialCountdownSeconds: Int,
    onDismiss: () -> Unit,
) {
    // Seeded from initialCountdownSeconds only on first composition. Because remember has no key,
    // passing a different value later does not reset the countdown.
    var countdown by remember { mutableIntStateOf(initialCountdownSeconds) }

    // Counts down once per second, then closes the dialog.
    LaunchedEffect(Unit) {
        // With an initial value of zero or less the loop never runs, so onDismiss is called at
        // once.
        while (countdown > 0) {
            delay(1000)
            countdown -= 1
        }
        // Keyed on Unit, the effect starts once. It is cancelled when the dialog leaves
        // composition, so the timer cannot call onDismiss after that.
        onDismiss()
    }

    // A back press or a tap outside the dialog also calls onDismiss, under the default dialog
    // properties.
    Dialog(onDismissRequest = onDismiss) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = Color(0xFFFFFFFF),
                    shape = RoundedCornerShape(20.dp)
                )
                .padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = AppLocalizer.getString(R.string.api_room_banned),
                color = Color(0xFF212121),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(modifier = Modifier.height(16.dp))
            // Reads countdown on every tick, so this is the text that changes. With 90 seconds
            // left it shows 01:30.
            Text(
                text = AppLocalizer.getString(
                    R.string.room_banned_countdown_message,
                    countdown.toCountdownText()
                ),
                color = Color(0xFF666666),
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
                lineHeight = 20.sp
            )
            Spacer(modifier = Modifier.height(24.dp))
            // Closing early uses the same callback as the timer, so the caller handles both the
            // same way.
            CustomButton(
                text = AppLocalizer.getString(R.string.room_banned_confirm),
                onClick = onDismiss,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(44.dp),
                variant = CustomButtonKind.CONFIRM,
                size = CustomButtonSize.MEDIUM,
            )
        }
    }
}

// Formats seconds as H:MM:SS, or MM:SS when under an hour.
private fun Int.toCountdownText(): String {
    // Example: 3725 gives hours 1, minutes 125 / 60 = 2 and seconds 5, so 1:02:05. An input of 59
    // gives hours 0, so 00:59.
    val hours = this / 3600
    val minutes = (this % 3600) / 60
    val seconds = this % 60
    return if (hours > 0) {
        "%d:%02d:%02d".format(hours, minutes, seconds)
    } else {
        "%02d:%02d".format(minutes, seconds)
    }
}

@Composable
@Preview
private fun RoomBannedDialogPreview() {
    // Starts at 60 seconds, shown as 01:00.
    BiuTheme {
        RoomBannedDialog(
            initialCountdownSeconds = 60,
            onDismiss = {}
        )
    }
}

/*
 * Shows a bottom-sheet invitation to go up on the microphone, with the inviter's avatar and name,
 * a reject button labelled with the seconds remaining, and an agree button. A LaunchedEffect keyed
 * on the inviter's name lowers a remembered countdown once per second. The reject label reads that
 * countdown, so the label redraws on each tick. When the countdown reaches zero, onTimeout runs,
 * and by default onTimeout is onDismiss. A preview composable renders the dialog with sample
 * values and no-op callbacks.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.R
import kotlinx.coroutines.delay
import ui.components.CancelButton
import ui.components.ConfirmButton
import ui.components.CustomBottomDialog
import ui.components.user.AvatarImage

@Composable
fun RoomInviteUpMicDialog(
    inviterName: String,
    inviterAvatar: String,
    onDismiss: () -> Unit,
    onAgree: () -> Unit,
    onTimeout: () -> Unit = onDismiss
) {
    // Held in remember so it survives recomposition, and it is the one value the effect and the
    // reject label share.
    var countdown by remember { mutableIntStateOf(10) }

    // Count down from 10 seconds, then treat the invitation as timed out
    LaunchedEffect(inviterName) {
        // The effect restarts when inviterName changes but the remembered value does not reset
        // itself, so without this a new inviter would inherit the previous inviter's remaining
        // seconds.
        countdown = 10
        // Ten passes of one second each take the value 10, 9, … 0, and then the loop exits, about
        // ten seconds after launch.
        while (countdown > 0) {
            // If the dialog leaves composition, the coroutine is cancelled while suspended here,
            // so onTimeout is not reached.
            delay(1000)
            countdown -= 1
        }
        // Runs at most once per launch of the effect.
        onTimeout()
    }

    // Closing the sheet itself calls the same onDismiss as the reject button.
    CustomBottomDialog(
        onDismiss = onDismiss,
        content = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White)
                    .padding(20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = safeStringResource(R.string.room_invite_title),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    color = Color(0xFF1B1B1B)
                )
                Spacer(Modifier.height(16.dp))
                AvatarImage(
                    modifier = Modifier.size(80.dp),
                    model = inviterAvatar
                )
                Spacer(Modifier.height(12.dp))
                Text(
                    text = safeStringResource(R.string.room_invite_message, inviterName),
                    textAlign = TextAlign.Center,
                    fontSize = 14.sp,
                    color = Color(0xFF666666)
                )
                Spacer(Modifier.height(8.dp))
                Text(
                    text = safeStringResource(R.string.room_invite_multiple_hint),
                    textAlign = TextAlign.Center,
                    fontSize = 12.sp,
                    color = Color(0xFF999999)
                )
                Spacer(Modifier.height(24.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    CancelButton(
                        modifier = Modifier.weight(1f),
                        text = safeStringResource(R.string.common_reject_countdown, countdown),
                        onClick = onDismiss
                    )
                    ConfirmButton(
                        modifier = Modifier.weight(1f),
                        text = safeStringResource(R.string.common_agree),
                        onClick = {
                            onAgree()
                            onDismiss()
                        }
                    )
                }
            }
        }
    )
}

@Composable
fun RoomInviteUpMicDialogPreview() {
    // onTimeout is omitted here, so it falls back to the no-op onDismiss.
    RoomInviteUpMicDialog(
        inviterName = "房主大哥",
        inviterAvatar = "", // 预览时传空字符串
        onDismiss = {},
        onAgree = {}
    )
}

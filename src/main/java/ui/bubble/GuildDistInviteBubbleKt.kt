/*
 * Draws a fixed-width white chat bubble for an invitation, choosing its message and description
 * text by whether this side sent or received it. The message's first format placeholder is swapped
 * for a brace keyword, which RichText renders as the other party's name in the highlight colour.
 * Below a divider, the status value picks the footer: a grey label for 1 or 2, a spinner for 3,
 * and for any other value reject and accept buttons on the received side only. The bubble holds no
 * state of its own, so the caller updates status and handles the two callbacks.
 */
package ui.bubble

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.R
import ui.components.CancelButton
import ui.components.ComponentSize
import ui.components.ConfirmButton
import ui.components.ItemContent
import ui.components.RichText

/**
 * With the default status of 0, a received bubble shows its buttons until the caller passes
 * another value. Only one of the two names is read: invitedName when sent is true, inviterName
 * otherwise.
 */
@Composable
fun GuildDistInviteBubble(
    inviterName: String,
    invitedName: String,
    sent: Boolean,
    status: Int = 0,
    onAccept: () -> Unit = {},
    onReject: () -> Unit = {}
) {
    // The same shape is used for the background, so the white fill follows the 12dp corners. The
    // padding is applied after the background, so it insets the content inside the fill.
    val bubbleShape = RoundedCornerShape(12.dp)
    Column(
        modifier = Modifier
            .width(260.dp)
            .background(Color.White, bubbleShape)
            .padding(12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Invite message
        val inviteMessage = if (sent) {
            safeStringResource(R.string.guild_dist_invite_message_sent)
        } else {
            safeStringResource(R.string.guild_dist_invite_message_received)
        }

        // The map only ever gets one entry, and its key must match the keyword put into the text
        // below. For example, the key "invited" is paired with "{invited}" when sent is true.
        val richTexts = mutableMapOf<String, ItemContent.TextContent>()
        if (sent) {
            richTexts["invited"] = ItemContent.TextContent(invitedName, Color(0xFF4FA5F3))
        } else {
            richTexts["inviter"] = ItemContent.TextContent(inviterName, Color(0xFF4FA5F3))
        }

        // Replace placeholder with keyword
        val richContent = if (sent) {
            // "%1\$s" is the literal positional placeholder %1$s, with the dollar sign escaped in
            // Kotlin. It is replaced rather than formatted so the name can be styled separately.
            // If the resource has no such placeholder, replace returns the text unchanged and no
            // keyword is inserted.
            inviteMessage.replace("%1\$s", "{invited}")
        } else {
            inviteMessage.replace("%1\$s", "{inviter}")
        }

        RichText(
            text = richContent,
            contents = richTexts,
            fontSize = 14.sp,
            lineHeight = 20.sp,
            color = Color(0xFF333333)
        )

        // Divider
        Spacer(modifier = Modifier.height(10.dp))
        // The spacers around the divider give 10dp above it and 12dp below it, separating the
        // message from the description.
        HorizontalDivider(thickness = 0.5.dp, color = Color(0xFFF5F5F5))
        Spacer(modifier = Modifier.height(12.dp))

        // Description text
        val description = if (sent) {
            safeStringResource(R.string.guild_dist_invite_desc_sent)
        } else {
            safeStringResource(R.string.guild_dist_invite_desc_received)
        }
        Text(
            text = description,
            fontSize = 13.sp,
            lineHeight = 18.sp,
            color = Color(0xFF666666)
        )

        // Button area depends on status
        when (status) {
            // Status 1 shows the agreed label in a full-width 32dp grey box in place of buttons.
            // This applies to both sent and received bubbles.
            1 -> {
                // Already accepted — show status label
                Spacer(modifier = Modifier.height(16.dp))
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(32.dp)
                        .background(Color(0xFFF5F5F5), RoundedCornerShape(4.dp)),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = safeStringResource(R.string.guild_agreed),
                        fontSize = 12.sp,
                        color = Color(0xFF999999)
                    )
                }
            }
            // Status 2 uses the same box layout as status 1, with only the label text changed.
            2 -> {
                // Rejected
                Spacer(modifier = Modifier.height(16.dp))
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(32.dp)
                        .background(Color(0xFFF5F5F5), RoundedCornerShape(4.dp)),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = safeStringResource(R.string.guild_rejected),
                        fontSize = 12.sp,
                        color = Color(0xFF999999)
                    )
                }
            }
            // Status 3 shows a 20dp spinner centred across the width, so no buttons are shown
            // while this value is set.
            3 -> {
                // Loading
                Spacer(modifier = Modifier.height(16.dp))
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(20.dp),
                        color = Color(0xFF4FA5F3),
                        strokeWidth = 2.dp
                    )
                }
            }
            else -> {
                // This branch covers 0 and any status value not listed above. A sent bubble ends
                // at the description with no trailing spacer.
                if (!sent) {
                    // Received bubble — show action buttons, right-aligned
                    Spacer(modifier = Modifier.height(16.dp))
                    // spacedBy with Alignment.End packs the buttons against the right edge with a
                    // 12dp gap between them. Reject is placed first, so accept sits at the far
                    // right.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(12.dp, Alignment.End),
                        verticalAlignment = Alignment.Top
                    ) {
                        // Reject button
                        CancelButton(
                            text = safeStringResource(R.string.reject),
                            onClick = onReject,
                            size = ComponentSize.SMALL
                        )
                        // Accept button
                        ConfirmButton(
                            text = safeStringResource(R.string.accept),
                            onClick = onAccept,
                            size = ComponentSize.SMALL
                        )
                    }
                }
                // Sent bubble: no buttons
            }
        }
    }
}

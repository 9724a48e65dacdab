/*
 * Draws a fixed-width white card for a guild invitation: a title, a thin divider, the guild icon
 * beside a message, then a footer chosen by the status code. The message comes from one of two
 * string resources picked by sent. Its positional placeholders are rewritten into named keys,
 * which RichText fills from a map of colored name segments. Status 1, 2 and 3 show a read-only
 * accepted label, a rejected label or a spinner. Any other value counts as pending, and only a
 * received invite then gets Reject and Accept buttons wired to the callbacks. No state is held
 * here, so the footer changes only when the caller recomposes with a new status.
 */
package ui.bubble

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxWidth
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dratera.biubiuclubchat.R
import ui.components.CancelButton
import ui.components.ComponentSize
import ui.components.ConfirmButton
import ui.components.ItemContent
import ui.components.NormalImage
import ui.components.RichText
import app.ui.resources.safeStringResource

/**
 * Guild invite bubble view
 * 
 * @param guildName Guild name
 * @param guildIcon Guild icon
 * @param inviterName Inviter name
 * @param invitedName Invited user name
 * @param sent Whether sent message (true=sent, false=received)
 * @param status Status 0:pending, 1:accepted, 2:rejected, 3:processing
 * @param onAccept Accept callback
 * @param onReject Reject callback
 */
@Composable
fun GuildInviteBubble(
    guildName: String,
    guildIcon: String,
    inviterName: String,
    invitedName: String,
    sent: Boolean,
    status: Int = 0, // 0:pending, 1:accepted, 2:rejected, 3:processing
    onAccept: () -> Unit = {},
    onReject: () -> Unit = {}
) {
    // These colors are plain locals rebuilt on every composition rather than taken from a theme,
    // so changing the palette means editing each literal here and in the status boxes below.
    val TextColorBlack = Color(0xFF333333)
    val DividerColor = Color(0xFFF5F5F5)
    val MessageTextColor = Color(0xFF666666)
    val InviterNameColor = Color(0xFF4FA5F3)
    val GuildNameColor = Color(0xFFFF5722)

    // Padding comes after background in the modifier chain, so the 12dp inset sits inside the
    // white rounded area instead of outside it.
    Column(
        modifier = Modifier
            .width(260.dp)
            .background(Color.White, RoundedCornerShape(12.dp))
            .padding(12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Title
        Text(
            text = safeStringResource(R.string.guild_invite_title),
            color = TextColorBlack,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold
        )

        Spacer(modifier = Modifier.height(8.dp))

        // Divider
        HorizontalDivider(
            thickness = 0.5.dp,
            color = DividerColor
        )

        Spacer(modifier = Modifier.height(12.dp))

        // Content
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Guild icon
            NormalImage(
                modifier = Modifier
                    .size(48.dp)
                    .clip(RoundedCornerShape(8.dp)),
                url = guildIcon
            )

            Spacer(modifier = Modifier.width(12.dp))

            // Message
            val messageTemplate = if (sent) {
                safeStringResource(R.string.guild_invite_message_sent)
            } else {
                safeStringResource(R.string.guild_invite_message_received)
            }

            // With sent true, "%1$s" becomes "{invited}" and "%2$s" becomes "{guildName}",
            // matching the map keys guildName and invited; received uses "{inviter}" instead. The
            // backslash before the dollar sign keeps Kotlin from reading $s as a string template,
            // so the literal placeholder is matched.
            RichText(
                modifier = Modifier.weight(1f),
                text = messageTemplate
                    .replace("%1\$s", "{${if (sent) "invited" else "inviter"}}")
                    .replace("%2\$s", "{guildName}"),
                contents = mutableMapOf(
                    "guildName" to ItemContent.TextContent(text = guildName, color = GuildNameColor)
                ).apply {
                    // Only one name entry is added, and it must match the key chosen in the text
                    // above; inviterName is never shown on a sent bubble and invitedName never on
                    // a received one.
                    if (sent) {
                        put("invited", ItemContent.TextContent(text = invitedName, color = InviterNameColor))
                    } else {
                        put("inviter", ItemContent.TextContent(text = inviterName, color = InviterNameColor))
                    }
                },
                fontSize = 13.sp,
                lineHeight = 18.sp,
                color = MessageTextColor
            )
        }

        // Status display
        when (status) {
            // The accepted and rejected footers share the same gray 32dp full-width box and differ
            // only in the label resource, so a layout change must be made in both branches.
            1 -> {
                // Accepted
                Spacer(modifier = Modifier.height(16.dp))
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(32.dp)
                        .background(
                            color = Color(0xFFF5F5F5),
                            shape = RoundedCornerShape(4.dp)
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = safeStringResource(R.string.guild_agreed),
                        color = Color(0xFF999999),
                        fontSize = 12.sp
                    )
                }
            }
            2 -> {
                // Rejected
                Spacer(modifier = Modifier.height(16.dp))
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(32.dp)
                        .background(
                            color = Color(0xFFF5F5F5),
                            shape = RoundedCornerShape(4.dp)
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = safeStringResource(R.string.guild_rejected),
                        color = Color(0xFF999999),
                        fontSize = 12.sp
                    )
                }
            }
            // While processing, a small spinner takes the place of the buttons, so neither
            // callback can be triggered again until the caller passes a different status.
            3 -> {
                // Processing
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
                // Pending status - actionable
                if (!sent) {
                    // Received message can be accepted/rejected
                    Spacer(modifier = Modifier.height(16.dp))
                    // spacedBy with Alignment.End packs the buttons against the right edge with a
                    // 12dp gap. Reject is declared first, so it sits to the left of Accept. A
                    // pending invite with sent true reaches this else branch but draws nothing, so
                    // its card ends right after the message row.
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
            }
        }
    }
}

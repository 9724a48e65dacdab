/*
 * Renders a clickable share card for a room: a title built by RichText with the sender's nickname
 * supplied as a styled value, a thin divider, and a row pairing the room icon with the room name
 * and, when present, its code. All content comes from the parameters, and the only behavior is the
 * onClick callback, which defaults to doing nothing.
 */
package ui.bubble

import ui.components.NormalImage
import ui.components.RichText
import ui.components.ItemContent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun RoomShareBubble(
    nickname: String,
    roomName: String,
    roomIcon: String,
    roomCode: String,
    title: String,
    onClick: () -> Unit = {},
) {
    // Modifier order matters here: background and clickable come before padding, so the white
    // rounded fill and the tap area both cover the full 260dp card, including its 12dp inset.
    Column(
        modifier = Modifier
            .width(260.dp)
            .background(Color.White, RoundedCornerShape(12.dp))
            .clickable(onClick = onClick)
            .padding(12.dp),
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        // The nickname is passed under the key "nickname" with its own blue color; RichText
        // decides how that key is found inside title.
        RichText(
            text = title,
            values = mapOf(
                "nickname" to ItemContent.TextContent(
                    text = nickname,
                    color = Color(0xFF4FA5F3)
                )
            ),
            fontSize = 14.sp,
            lineHeight = 20.sp,
            color = Color(0xFF333333),
            style = TextStyle(color = Color(0xFF333333), fontWeight = FontWeight.Bold)
        )
        Spacer(modifier = Modifier.height(10.dp))
        HorizontalDivider(thickness = 0.5.dp, color = Color(0xFFF5F5F5))
        Spacer(modifier = Modifier.height(12.dp))

        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // clip comes after size so the 8dp corners round the 48dp box; the null third argument
            // goes to NormalImage unchanged.
            NormalImage(
                Modifier
                    .size(48.dp)
                    .clip(RoundedCornerShape(8.dp)),
                roomIcon,
                null
            )
            Spacer(modifier = Modifier.width(12.dp))
            // weight(1f) gives this column whatever width the row has left: 260 minus 24 of
            // padding is 236, minus the 48 icon and 12 gap leaves 176dp, and a longer name is cut
            // with an ellipsis.
            Column(
                modifier = Modifier.weight(1f)
            ) {
                Text(
                    text = roomName,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 18.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    color = Color(0xFF333333)
                )
                // The spacer sits inside the check, so a blank code leaves no gap under the name.
                if (roomCode.isNotBlank()) {
                    Spacer(modifier = Modifier.height(2.dp))
                    Text(
                        text = "Room ID: $roomCode",
                        fontSize = 11.sp,
                        maxLines = 1,
                        color = Color(0xFF999999)
                    )
                }
            }
        }
    }
}

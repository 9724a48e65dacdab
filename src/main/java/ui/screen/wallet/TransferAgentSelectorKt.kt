/*
 * Shows a "transfer to" picker: a header with a title and a tappable select action, followed by a
 * card for the chosen agent with its avatar, nickname and optional user code. It holds no state of
 * its own. The caller passes the current selection as a ChildListItemResponse and gets taps back
 * through two callbacks. Both the header action and the card report to onSelectClick, while the
 * avatar reports a user id through onAvatarClick.
 */
package ui.screen.wallet

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.response.agent.ChildListItemResponse
import ui.components.user.UserCodeBadge
import ui.components.NormalImage

/**
 * A null state means nothing has been chosen yet, and then only the header is drawn. onAvatarClick
 * receives userInfo.userId, which may be null.
 */
@Composable
fun TransferAgentSelector(
    state: ChildListItemResponse?,
    onSelectClick: () -> Unit,
    onAvatarClick: (userId: String?) -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Header: title and select action
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 0.dp, vertical = 0.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = safeStringResource(R.string.transfer_to),
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                color = Color(0xFF212121)
            )
            // Padding comes after clickable, so the 8 by 4 dp padding is part of the touch area
            // and not just spacing around it.
            Row(
                modifier = Modifier
                    .clickable(onClick = onSelectClick)
                    .padding(horizontal = 8.dp, vertical = 4.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = safeStringResource(R.string.select),
                    fontSize = 14.sp,
                    color = Color(0xFF666666)
                )
                Icon(
                    painter = painterResource(R.drawable.icon_arrow_right),
                    contentDescription = null,
                    modifier = Modifier.size(12.dp),
                    tint = Color(0xFFCCCCCC)
                )
            }
        }

        // With no selection the card is skipped entirely, so the header's select action is the
        // only way to open the picker.
        if (state != null) {
            // Selected agent card
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = onSelectClick)
                    .padding(horizontal = 0.dp, vertical = 0.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The avatar has its own clickable inside the row's clickable. Compose hands a tap
                // to the innermost clickable, so a tap on the avatar calls onAvatarClick with the
                // user id and does not call onSelectClick.
                NormalImage(
                    imageUrl = state.userInfo.avatarUrl,
                    contentDescription = safeStringResource(R.string.avatar),
                    modifier = Modifier
                        .size(44.dp)
                        .clip(CircleShape)
                        .clickable { onAvatarClick(state.userInfo.userId) }
                )

                // Nickname and user code
               Column(modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start) {
                    // The text is kept to one line with an ellipsis. The column's weight(1f) gives
                    // it the space left over, so a long nickname is cut short instead of pushing
                    // the trailing arrow off the row.
                    Text(
                        text = state.userInfo.nickname,
                        fontSize = 14.sp,
                        color = Color(0xFF212121),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )

                    // Both empty and whitespace-only codes count as blank. For these, the spacer
                    // and the badge are both left out, so the nickname sits alone with no 4 dp gap
                    // under it.
                    if (!state.userInfo.userCode.isBlank()){
                        Spacer(Modifier.height(4.dp))
                        UserCodeBadge(
                            text = state.userInfo.userCode,

                        )
                    }
                }

                // The arrow is drawn at the same size and tint as the one in the header.
                Icon(
                    painter = painterResource(R.drawable.icon_arrow_right),
                    contentDescription = null,
                    modifier = Modifier.size(12.dp),
                    tint = Color(0xFFCCCCCC)
                )
            }
        }
    }
}

/*
 * Draws one friend in a picker as a 44 dp column: a circular avatar, a dark check overlay when the
 * friend is already chosen, and a one-line centered nickname. Selection is read from selectedIds
 * by imUserId. A tap reports the friend through onSelect, and friends that are already chosen stop
 * reacting to taps.
 */
package com.dratera.biubiuclubchat.ui.components.room

import ui.components.NormalImage

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.response.contact.UserFriend

@Composable
fun LazyItemScope.FriendGridItem(
    friends: List<UserFriend>,
    selectedIds: Set<String>,
    index: Int,
    onSelect: (UserFriend) -> Unit,
) {
    // Looks the friend up by position, so index must lie inside friends or the call throws.
    val friend = friends[index]
    val isSelected = selectedIds.contains(friend.imUserId)
    // Tapping is disabled for selected friends, so onSelect fires only for friends not yet in
    // selectedIds. A null indication drops the ripple, and the remembered interaction source stays
    // the same across recompositions.
    Column(
        modifier = Modifier
            .width(44.dp)
            .clickable(
                enabled = !isSelected,
                onClick = { onSelect(friend) },
                indication = null,
                interactionSource = remember { MutableInteractionSource() },
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The outer Box stacks the avatar and, when the friend is selected, a second 44 dp circle
        // on top, so the overlay covers the avatar exactly.
        Box(contentAlignment = Alignment.Center) {
            Box(
                modifier = Modifier
                    .size(44.dp)
                    .clip(CircleShape),
                contentAlignment = Alignment.TopStart
            ) {
                NormalImage(
                    Modifier.fillMaxSize(),
                    friend.avatarUrl,
                    friend.nickname,
                )
            }
            // A half-transparent black circle with a white 24 dp check marks the friend as
            // selected.
            if (isSelected) {
                Box(
                    modifier = Modifier
                        .size(44.dp)
                        .background(
                            color = Color.Black.copy(alpha = 0.5f),
                            shape = CircleShape
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        painter = painterResource(R.drawable.icon_check),
                        contentDescription = null,
                        modifier = Modifier.Companion.size(24.dp),
                        tint = Color.White
                    )
                }
            }
        }
        Spacer(modifier = Modifier.height(4.dp))
        // maxLines 1 keeps long nicknames to a single line within the 44 dp width, and selected
        // names turn grey.
        Text(
            text = friend.nickname,
            modifier = Modifier.fillMaxWidth(),
            fontSize = 10.sp,
            color = if (isSelected) Color(0xFF999999) else Color(0xFF212121),
            textAlign = TextAlign.Center,
            maxLines = 1
        )
    }
}

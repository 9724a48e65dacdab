/*
 * Builds pieces of a room's public chat list: filter tab definitions, a pill-shaped action button,
 * a scroll helper and an animated-emoji message row. The button's look and its clickability both
 * follow isSelfHome, so one flag disables and greys it at once. The scroll helper moves the list
 * to its last item, clears a hidden-message counter and raises a trigger flag that other code
 * reads. The emoji row hands its image to UserMessageLayoutItem, which draws the sender around it.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.model.PublicChatFilterType
import com.dratera.biubiuclubchat.data.model.PublicChatMessage
import com.dratera.biubiuclubchat.data.model.PublicChatUserInfo
import com.dratera.biubiuclubchat.manager.UserInfoProvider
import image.NormalImage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Tabs appear in this order; the CHAT tab reuses the chat title string rather than a
 * filter-specific one.
 */
private val filterOptions = listOf(
    PublicChatFilterTab(PublicChatFilterType.ALL, R.string.room_public_chat_filter_all),
    PublicChatFilterTab(PublicChatFilterType.ROOM, R.string.room_public_chat_filter_room),
    PublicChatFilterTab(PublicChatFilterType.CHAT, R.string.chat_title)
)

@Composable
private  fun ChatActionButton(
    icon: String,
    aHome: String,
    isSelfHome: Boolean,
    isSending: Boolean = false,
    colors: List<Color>,
    func: () -> Unit
) {
    val bubbleBrush = if (isSelfHome) {
        Brush.horizontalGradient(colors)
    } else {
        // The inactive state passes the same color twice, giving a flat fill of white at 0x33
        // alpha, about 20% opacity.
        Brush.horizontalGradient(listOf(Color(0x33FFFFFF), Color(0x33FFFFFF)))
    }
    // The click is disabled together with the grey styling, and the null interactionSource and
    // indication mean taps show no ripple.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(14.dp))
            .background(bubbleBrush)
            .clickable(
                interactionSource = null,
                indication = null,
                enabled = isSelfHome,
                onClick = { func() },
            )
            .padding(horizontal = 10.dp, vertical = 4.dp),
        contentAlignment = Alignment.Center
    ) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            // While isSending, a 12dp spinner takes the icon's place, so the label keeps its
            // position in the row.
            if (isSending) {
                CircularProgressIndicator(
                    modifier = Modifier.size(12.dp),
                    color = Color.White,
                    strokeWidth = 2.dp
                )
            } else {
                Text(text = icon, fontSize = 10.sp, lineHeight = 10.sp)
            }
            // The label is capped to one line with an ellipsis; inactive text is white at 0x80
            // alpha, roughly half opacity.
            Text(
                text = aHome,
                color = if (isSelfHome) Color.White else Color(0x80FFFFFF),
                fontSize = 11.sp,
                lineHeight = 11.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}

private fun scrollToTopAndReset(
    coroutineScope: CoroutineScope,
    messages: List<PublicChatMessage>,
    listState: LazyListState,
    hiddenCount: MutableIntState,
    scrollToBottomTrigger: MutableState<Boolean>
) {
    // The scroll runs in a coroutine, so the two state writes below happen at once, before the
    // scroll finishes. lastIndex is -1 for an empty list, so this expects at least one message.
    coroutineScope.launch {
        listState.scrollToItem(messages.lastIndex)
    }
    hiddenCount.intValue = 0              // reset count
    // Setting the trigger to true records a scroll request for whatever observes this state;
    // nothing here sets it back to false.
    scrollToBottomTrigger.value = true
}

@Composable
private fun DynamicEmojiItem(
    item: PublicChatMessage.DynamicEmoji,
    joinRoomPublicLog: (PublicChatUserInfo) -> Unit,
    isPreview: Boolean = false,
    userInfoProvider: UserInfoProvider
) {
    // The sender and the tap callback go to the shared layout. The slot lambda ignores its
    // userDisplay parameter and draws only the 48dp animated emoji, fitted without cropping.
    UserMessageLayoutItem(
        userInfo = item.sender,
        joinRoomPublicLog,
        isPreview = isPreview,
        userInfoProvider = userInfoProvider
    ) { userDisplay ->
        NormalImage(
            modifier = Modifier.size(48.dp),
            url = item.emoji.icon,
            contentScale = ContentScale.Fit,
            isPreview = isPreview,
            isAnimated = true
        )
    }
}

/*
 * Draws one conversation row from the IM conversation held in ConversationUiState. Pinned
 * conversations get the special background. The whole row and the avatar each have their own
 * click. The name comes from a string resource when ConversationUtils maps the user id to one, and
 * from showName otherwise. The preview comes from messagePreview and the time from the last
 * message's timestamp; the badge shows unreadCount.
 */
package app.chat.message

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.resources.safeStringResource
import app.ui.theme.getCustom
import chat.ui.ConversationUiState
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.utils.ConversationUtils
import com.dratera.biubiuclubchat.utils.DateUtils
import com.tencent.imsdk.v2.V2TIMMessage
import ui.components.CustomBadge
import ui.components.NormalImage

/**
 * One conversation row: avatar, name, a preview of the last message, its time and the unread
 * badge. [canScrollUp] is taken from the list; the row looks the same either way.
 */
@Composable
internal fun ConversationItem(
    conversation: ConversationUiState,
    onItemClick: () -> Unit,
    onAvatarClick: () -> Unit,
    canScrollUp: Boolean,
) {
    // im is the underlying conversation; every field the row shows is read from it.
    val im = conversation.conversation
    val colors = getCustom(MaterialTheme.colorScheme)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(if (im.isPinned) colors.specialBackground else colors.background)
            .clickable(onClick = onItemClick)
            .padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The avatar's own clickable sits inside the row's, so a tap on it calls onAvatarClick
        // instead of onItemClick.
        NormalImage(
            modifier = Modifier
                .size(48.dp)
                .clickable(onClick = onAvatarClick),
            model = ConversationUtils.getConversationAvatar(im),
            isCircle = true,
        )
        Spacer(modifier = Modifier.width(12.dp))
        // weight(1f) gives the text column only the width left after the avatar and the time
        // column, so a long name or preview is ellipsized rather than pushing the time and badge
        // out.
        Column(modifier = Modifier.weight(1f)) {
            // A mapped resource id wins over showName; with neither, the name is empty.
            Text(
                text = ConversationUtils.getConversationNameResId(im.userID)?.let { safeStringResource(it) } ?: im.showName.orEmpty(),
                color = colors.textPrimary,
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            Text(
                text = messagePreview(im.lastMessage),
                color = colors.textSecondary,
                fontSize = 13.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
        Column(horizontalAlignment = Alignment.End) {
            // The timestamp is scaled by 1000 before formatting, so a value of 5 becomes 5000;
            // with no last message, null is passed on.
            Text(
                text = DateUtils.formatRelativeTime(im.lastMessage?.timestamp?.times(1000)),
                color = colors.textSecondary,
                fontSize = 11.sp,
            )
            CustomBadge(count = im.unreadCount)
        }
    }
}

/** The last message as one line: its text, or the name of its kind. */
@Composable
private fun messagePreview(message: V2TIMMessage?): String = when (message?.elemType) {
    // No last message gives an empty preview, and a text message with no text element gives an
    // empty one too.
    null -> ""
    V2TIMMessage.V2TIM_ELEM_TYPE_TEXT -> message.textElem?.text.orEmpty()
    // Image, sound and video messages show a label for their kind, and any other kind shows the
    // generic placeholder.
    V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE -> safeStringResource(R.string.chat_im_photo)
    V2TIMMessage.V2TIM_ELEM_TYPE_SOUND -> safeStringResource(R.string.chat_im_voice)
    V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO -> safeStringResource(R.string.cd_video)
    else -> safeStringResource(R.string.message_content_placeholder)
}

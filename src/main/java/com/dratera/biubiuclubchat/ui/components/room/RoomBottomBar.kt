/*
 * Renders a chat room's bottom toolbar: a pill-shaped input placeholder that fills the free width,
 * followed by fixed 36dp circular buttons for link, messages, mic, sound, gift and menu.
 * RoomBottomBar only routes taps to the caller's callbacks and chooses icons and badges from its
 * parameters; it holds no state. The mic button's icon and callback come from
 * resolveSoundState(micInfo). When onGiftPosition is given, the gift button reports its on-screen
 * centre to the caller.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material3.Text
import androidx.compose.foundation.shape.RoundedCornerShape

import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.response.stream.MicInfo

/**
 * Every callback defaults to a no-op, so a caller can wire only the actions it needs; badge counts
 * are passed through to the buttons unchanged.
 */
@Composable
fun RoomBottomBar(
    modifier: Modifier = Modifier,
    onMenuClick: () -> Unit = {},
    onMessageClick: () -> Unit = {},
    onMicClick: () -> Unit = {},
    onMicMuteClick: () -> Unit = {},
    onMicNormalClick: () -> Unit = {},
    onLinkClick: () -> Unit = {},
    onSoundClick: () -> Unit = {},
    onGiftClick: () -> Unit = {},
    onRoomInputClick: () -> Unit = {},
    onRoomEmojiClick: () -> Unit = {},
    isSoundMuted: Boolean = false,
    micInfo: MicInfo? = null,
    isMicActive: Boolean = false,
    linkCount: Int = 0,
    messageCount: Int = 0,
    showLink: Boolean = false,
    showInputEmoji: Boolean = false,
    onGiftPosition: ((Offset) -> Unit)? = null
) {
    // Horizontal and vertical padding are 12dp, with 8dp between children, and all children are
    // vertically centred on one row.
    Row(
        modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the placeholder whatever width is left after the fixed 36dp buttons and
        // gaps, so it shrinks when the link button appears.
        RoomInputPlaceholder(
            modifier = Modifier.weight(1f),
            onPlaceholderClick = onRoomInputClick,
            onPlaceholderEmojiClick = onRoomEmojiClick,
            showEmoji = showInputEmoji
        )
        // Both conditions must hold: showLink true with linkCount 0 still hides the link button.
        if (showLink && linkCount > 0) {
            // Link
            RoomCircleIconButton(
                iconRes = R.drawable.icon_room_link,
                size = 36.dp,
                iconPadding = 6.dp,
                onClick = onLinkClick,
                badgeCount = linkCount
            )
        }
        // Comment
        RoomCircleIconButton(
            iconRes = R.drawable.icon_room_message,
            size = 36.dp,
            iconPadding = 6.dp,
            onClick = onMessageClick,
            badgeCount = messageCount
        )
        // Exactly one mic button is drawn, and its icon and click handler are chosen by the
        // ChatPermission value that resolveSoundState returns for micInfo.
        when(resolveSoundState(micInfo)) {
            // Mic
            ChatPermission.Viewer -> {
                // Viewer, Normal and Muted each send isMicActive to isMicSelected and its negation
                // to isMicUnSelected, so exactly one of the two flags is true; only the icon and
                // callback differ between them.
                RoomCircleIconButton(
                    iconRes = R.drawable.icon_room_mic,
                    size = 36.dp,
                    iconPadding = 6.dp,
                    onClick = onMicClick,
                )
            }
            // Mic Normal
            ChatPermission.Normal -> {
                RoomCircleIconButton(
                    iconRes = R.drawable.icon_room_mic_normal,
                    size = 36.dp,
                    iconPadding = 6.dp,
                    onClick = onMicNormalClick,
                )
            }
            // Mic Mute
            ChatPermission.Muted -> {
                RoomCircleIconButton(
                    iconRes = R.drawable.icon_room_mic_mute,
                    size = 36.dp,
                    iconPadding = 6.dp,
                    onClick = onMicMuteClick)
            }
            // Mic Disable
            ChatPermission.Disabled -> {
                // Disabled passes false for both mic flags and an empty onClick, so tapping here
                // does nothing.
                RoomCircleIconButton(
                    iconRes = R.drawable.icon_room_mic_disable,
                    size = 36.dp,
                    iconPadding = 6.dp,
                    onClick = {},
                )
            }
        }
        // Sound
        RoomCircleIconButton(
            iconRes = if (isSoundMuted) R.drawable.icon_room_sound_mute else R.drawable.icon_room_sound,
            size = 36.dp,
            iconPadding = 6.dp,
            onClick = onSoundClick
        )
        // Gift
        RoomCircleIconButton(
            modifier = onGiftPosition?.let {
                // The modifier is added only when a position callback exists; otherwise a plain
                // Modifier is used.
                Modifier.onGloballyPositioned { coordinates ->
                    val bounds = coordinates.boundsInWindow()
                    // onGloballyPositioned runs again whenever the layout or its position changes,
                    // so the caller may receive this window-space centre point several times.
                    it(bounds.center)
                }
            } ?: Modifier,
            iconRes = R.mipmap.icon_gift,
            size = 36.dp,
            iconPadding = 6.dp,
            onClick = onGiftClick
        )
        // Menu
        RoomCircleIconButton(
            iconRes = R.drawable.icon_room_menu,
            size = 36.dp,
            iconPadding = 6.dp,
            onClick = onMenuClick
        )
    }
}

/**
 * The placeholder shows fixed prompt text and takes no typed input; tapping anywhere on the pill
 * calls onPlaceholderClick.
 */
@Composable
fun RoomInputPlaceholder(
    modifier: Modifier = Modifier,
    placeholder: String = "Say something",
    onPlaceholderClick: () -> Unit = {},
    onPlaceholderEmojiClick: () -> Unit = {},
    showEmoji: Boolean = false,
) {
    // clip comes before background and clickable so the tint and the touch ripple both follow the
    // rounded shape, and padding comes after clickable so the padded edges still accept taps.
    Row(
        modifier = modifier
            .height(36.dp)
            .clip(RoundedCornerShape(36.dp))
            .background(color = Color(0x4D000000))
            .clickable { onPlaceholderClick() }
            .padding(horizontal = 6.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) pushes the optional emoji button to the far end, and long text is cut to one
        // line with an ellipsis.
        Text(
            modifier = Modifier.weight(1f),
            text = placeholder,
            color = Color(0xFFBCBCBC),
            fontSize = 15.sp,
            fontWeight = FontWeight.Normal,
            lineHeight = 15.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        // The emoji button is drawn without a background, so it sits flush inside the pill.
        if (showEmoji) {
            RoomCircleIconButton(
                size = 28.dp,
                iconRes = R.drawable.icon_emjio,
                iconPadding = 2.dp,
                hasBackground = false,
                onClick = onPlaceholderEmojiClick
            )
        }
    }
}

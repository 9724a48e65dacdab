/*
 * Shows a bottom dialog that asks the user to pick a video or voice mic mode for the room. The
 * dialog stacks a title, a hint, two option cards and a cancel button. Each card shares one layout
 * from ModeOptionCard. Picking a card runs that mode's callback and then onDismiss, so the dialog
 * closes after any choice. Cancel runs only onDismiss, so no mode callback fires.
 */
package com.dratera.biubiuclubchat.ui.components.room

import app.ui.resources.SafeStringUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dratera.biubiuclubchat.R
import ui.components.CancelButton
import ui.components.CustomBottomDialog

/**
 * 麦位模式选项卡片：图标、标题、描述和右侧箭头，整卡可点击
 */
@Composable
private fun ModeOptionCard(
    icon: Int,
    title: String,
    desc: String,
    onClick: () -> Unit,
) {
    // The modifier order matters here. Clip comes before clickable so the press ripple is cut to
    // the 12dp rounded corners. Padding comes after clickable, so the padded margin is tappable
    // too and the whole card responds to touch.
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(12.dp))
                .border(1.dp, Color(0xFFE5E5E5), RoundedCornerShape(12.dp))
                .clickable(onClick = onClick)
                .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // The title doubles as the icon's content description, so accessibility services read each
        // option by its title. The trailing arrow below passes null because it is only decorative.
        Icon(
            painter = painterResource(icon),
            contentDescription = title,
            modifier = Modifier.size(40.dp),
            tint = Color(0xFF6C5CE7),
        )
        // With weight(1f), the text column takes all width left after the two fixed-size icons.
        // This keeps the arrow pinned to the right edge even when the title or description is
        // short.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            Text(
                text = title,
                color = Color(0xFF1B1B1B),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
            )
            Text(
                text = desc,
                color = Color(0xFF999999),
                fontSize = 12.sp,
            )
        }
        Icon(
            painter = painterResource(R.drawable.icon_arrow_right),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = Color(0xFFCCCCCC),
        )
    }
}

/**
 * 房间麦位模式选择对话框，供用户选择「视频麦」或「语音麦」
 */
@Composable
fun RoomVideoAudioChoiceDialog(
    onVideoModeSelected: () -> Unit,
    onAudioModeSelected: () -> Unit,
    onDismiss: () -> Unit,
) {
    CustomBottomDialog(
        onDismiss = onDismiss,
    ) {
        // The mode callback runs before onDismiss, so the caller learns which mode was chosen
        // before being told to close the dialog. Each lambda is built inside the dialog content
        // and passed to its card as that card's onClick.
        val videoSelectedThenDismiss: () -> Unit = {
            onVideoModeSelected()
            onDismiss()
        }
        val audioSelectedThenDismiss: () -> Unit = {
            onAudioModeSelected()
            onDismiss()
        }

        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .background(Color.White)
                    .padding(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = SafeStringUtils.safeStringResource(R.string.room_choose_mic_mode),
                color = Color(0xFF1B1B1B),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = SafeStringUtils.safeStringResource(R.string.room_choose_mic_mode_hint),
                color = Color(0xFF666666),
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
            )
            Spacer(modifier = Modifier.height(24.dp))
            // The video card and the audio card differ only in icon, strings and callback. All
            // layout and styling come from ModeOptionCard.
            ModeOptionCard(
                icon = R.drawable.icon_video,
                title = SafeStringUtils.safeStringResource(R.string.room_video_mode),
                desc = SafeStringUtils.safeStringResource(R.string.room_video_mode_desc),
                onClick = videoSelectedThenDismiss,
            )
            Spacer(modifier = Modifier.height(12.dp))
            ModeOptionCard(
                icon = R.drawable.icon_voice,
                title = SafeStringUtils.safeStringResource(R.string.room_audio_mode),
                desc = SafeStringUtils.safeStringResource(R.string.room_audio_mode_desc),
                onClick = audioSelectedThenDismiss,
            )

            Spacer(modifier = Modifier.height(20.dp))

            // Cancel is wired straight to onDismiss, so closing this way never triggers
            // onVideoModeSelected or onAudioModeSelected.
            CancelButton(
                modifier = Modifier.fillMaxWidth(),
                text = SafeStringUtils.safeStringResource(R.string.common_cancel),
                onClick = onDismiss,
            )
        }
    }
}

/**
 * Renders the dialog with no-op callbacks for design-time preview only, so tapping in the preview
 * has no effect.
 */
@Preview(showBackground = true)
@Composable
fun RoomVideoAudioChoiceDialogPreview() {
    RoomVideoAudioChoiceDialog(
        onVideoModeSelected = {},
        onAudioModeSelected = {},
        onDismiss = {},
    )
}

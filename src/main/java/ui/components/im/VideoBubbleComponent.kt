/*
 * Draws a video message bubble: a cover image, or a shimmer placeholder while the cover URL is
 * blank, with a play icon, a duration badge, an upload progress overlay and a long-press action
 * menu. The cover's size comes from the video's own width and height. All layers are children of
 * one Box, so each later child draws over the earlier ones. The progress overlay reuses the
 * cover's size modifier, so it dims exactly the cover area. The only local state is the menu flag:
 * a long press sets it and the menu's dismiss callback clears it.
 */
package ui.components.im

import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.marquee.shimmerPlaceholder
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.R
import ui.components.NormalImage

/**
 * 视频消息气泡。
 *
 * - 封面图 + 时长角标 + 播放按钮叠层
 * - 支持上传进度显示
 * - 封面 URL 为空时显示 shimmer 占位，封面图底色为浅灰色块
 * - 支持长按菜单（删除/撤回，撤回仅限发送后 120 秒内）
 */
@Composable
fun VideoBubble(
    snapshotUrl: String,
    duration: Int,
    width: Int,
    height: Int,
    canRevoke: Boolean,
    createTime: Long = 0L,
    uploadProgress: Int? = null,
    onClick: () -> Unit = {},
    onDelete: () -> Unit = {},
    onRevoke: () -> Unit = {},
) {
    // Remembered across recompositions; a long press sets it to true and the lambda passed to
    // MessageActionMenu resets it.
    var showMenu by remember { mutableStateOf(false) }

    val maxSize = 200.dp
    val minSize = 60.dp

    // ── 尺寸策略：保持原始宽高比，长边为 200.dp，短边不低于 60.dp ──
    val containerModifier = remember(width, height) {
        // A zero or negative dimension skips the ratio entirely, which also avoids dividing by
        // zero, and gives a fixed 160dp square.
        if (width > 0 && height > 0) {
            // Example: 1920x1080 gives a ratio of about 1.78, so the width is 200dp and the height
            // is about 112dp. 720x1280 gives 0.5625, so the height is 200dp and the width is
            // 112.5dp.
            val aspectRatio = width.toFloat() / height.toFloat()
            if (width >= height) {
                // heightIn comes before height, so the minimum bounds the exact height that
                // follows. A 10:1 video would get 20dp, but it is raised to 60dp.
                Modifier
                    .width(maxSize)
                    .heightIn(min = minSize)
                    .height(maxSize / aspectRatio)
            } else {
                Modifier
                    .height(maxSize)
                    .widthIn(min = minSize)
                    .width(maxSize * aspectRatio)
            }
        } else {
            Modifier.size(160.dp)
        }
    }

    // A tap goes straight to onClick. A long press only opens the menu.
    Box(
        modifier = Modifier.combinedClickable(
            onClick = onClick,
            onLongClick = { showMenu = true },
        ),
        contentAlignment = Alignment.Center,
    ) {
        // ── 封面 ──
        if (snapshotUrl.isBlank()) {
            // 封面数据未就绪：shimmer 占位
            Box(
                modifier = containerModifier.clip(RoundedCornerShape(8.dp)).shimmerPlaceholder(enabled = true, shape = RoundedCornerShape(8.dp)),
            )
        } else {
            NormalImage(
                modifier = containerModifier
                    .clip(RoundedCornerShape(8.dp))
                    .background(Color(0xFFF0F0F0)),
                data = snapshotUrl,
                contentDescription = "Video",
                contentScale = ContentScale.Crop,
            )
        }

        // ── 播放按钮 ──
        Icon(
            painter = painterResource(R.drawable.icon_play_circle),
            contentDescription = "Play",
            modifier = Modifier.size(48.dp).align(Alignment.Center),
            tint = Color.Unspecified,
        )

        // ── 时长角标 ──
        Text(
            text = formatDuration(duration),
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(6.dp)
                .background(Color.Black.copy(alpha = 0.5f), RoundedCornerShape(4.dp))
                .padding(horizontal = 6.dp, vertical = 2.dp),
            color = Color.White,
            fontSize = 11.sp,
        )

        // ── 上传进度遮罩 ──
        if (uploadProgress != null && uploadProgress < 100) {
            // Shown only while progress is non-null and below 100. A value of 100 or more hides
            // the overlay.
            Box(
                modifier = containerModifier
                    .clip(RoundedCornerShape(8.dp))
                    .background(Color.Black.copy(alpha = 0.4f)),
                contentAlignment = Alignment.Center,
            ) {
                Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Center) {
                    // Converts the percentage into a 0 to 1 fraction, so 45 becomes 0.45.
                    CircularProgressIndicator(
                        progress = { uploadProgress / 100f },
                        modifier = Modifier.size(32.dp),
                        color = Color.White,
                        strokeWidth = 3.dp,
                    )
                    Spacer(Modifier.height(4.dp))
                    Text(text = "$uploadProgress%", color = Color.White, fontSize = 11.sp)
                }
            }
        }

        // ── 长按菜单 ──
        if (showMenu) {
            val deleteText = safeStringResource(R.string.common_delete)
            val revokeText = safeStringResource(R.string.im_action_revoke)
            val actions = buildList {
                // Delete is always offered, and it is always listed first.
                add(MenuAction(R.drawable.icon_delete, deleteText, onDelete, true))
                // Compares createTime, in seconds, with the current epoch seconds. With the
                // default createTime of 0 the gap is huge, so revoke is never offered. A message
                // sent 90 seconds ago still shows revoke, but one sent 130 seconds ago does not.
                // The check runs only while the menu is composed.
                val elapsed = (System.currentTimeMillis() / 1000) - createTime
                if (canRevoke && elapsed < 120) {
                    add(MenuAction(R.drawable.icon_revoke, revokeText, onRevoke))
                }
            }
            // The second argument closes the menu by clearing showMenu.
            MessageActionMenu(actions, { showMenu = false })
        }
    }
}

/**
 * Splits a count of seconds into minutes and zero-padded seconds. For example, 125 becomes "2:05"
 * and 59 becomes "0:59".
 */
private fun formatDuration(seconds: Int): String {
    val min = seconds / 60
    val sec = seconds % 60
    return "$min:${sec.toString().padStart(2, '0')}"
}

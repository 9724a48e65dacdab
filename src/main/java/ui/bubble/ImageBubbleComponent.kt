/*
 * Draws a chat image as a rounded box sized from the source pixel dimensions. While progress is
 * below 100, a dimmed overlay with a ring and a percent label covers it. A long press sets
 * showMenu, which composes an action menu, and the menu's onDismiss clears it. Delete is always
 * offered; revoke appears only when canRevoke is set and timestamp is under 120 seconds old when
 * the menu is composed.
 */
package ui.bubble

import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.resources.SafeStringUtils
import com.dratera.biubiuclubchat.R
import ui.components.NormalImage
import ui.components.im.MenuAction
import ui.components.im.MessageActionMenu

@Composable
fun ImageBubble(
    url: String,
    width: Int = 0,
    height: Int = 0,
    canRevoke: Boolean = false,
    timestamp: Long = 0L,
    progress: Int? = null,
    onClick: () -> Unit = {},
    onDelete: () -> Unit = {},
    onRevoke: () -> Unit = {}
) {
    var showMenu by remember { mutableStateOf(false) }
    val maxSize = 200.dp
    val minSize = 60.dp

    // 根据原始尺寸计算显示大小
    val sizeModifier = remember(width, height) {
        // A zero or negative dimension, such as the defaults of 0, falls back to a fixed 160dp
        // square.
        if (width > 0 && height > 0) {
            val aspectRatio = width.toFloat() / height.toFloat()
            // Landscape and square images fix the width at 200dp, e.g. 400x200 gives ratio 2 and a
            // 100dp height. A very wide 1000x100 gives 20dp, which the 60dp minimum placed before
            // height raises to 60dp.
            if (width >= height) {
                // 横图：限制最大宽度，按比例计算高度
                val displayWidth = maxSize
                val displayHeight = displayWidth / aspectRatio
                Modifier.width(displayWidth).heightIn(min = minSize).height(displayHeight)
            } else {
                // 竖图：限制最大高度，按比例计算宽度
                val displayHeight = maxSize
                // Portrait images fix the height at 200dp, e.g. 300x600 gives ratio 0.5 and a
                // 100dp width, kept at least 60dp wide.
                val displayWidth = displayHeight * aspectRatio
                Modifier.height(displayHeight).widthIn(min = minSize).width(displayWidth)
            }
        } else {
            // 没有尺寸信息时使用默认大小
            Modifier.size(160.dp)
        }
    }

    // Clicks are handled on the outer box, so a tap calls onClick and a long press opens the menu.
    val finalModifier = Modifier
        .combinedClickable(
            onLongClick = { showMenu = true },
            onClick = onClick
        )

    Box(modifier = finalModifier, contentAlignment = Alignment.Center) {
        NormalImage(
            url = url,
            modifier = sizeModifier.clip(RoundedCornerShape(8.dp)).background(Color(0xFFF0F0F0)),
            contentDescription = "Image",
            contentScale = ContentScale.FillBounds
        )

        // Progress overlay
        if (progress != null && progress < 100) {
            Box(
                modifier = sizeModifier
                    .clip(RoundedCornerShape(8.dp))
                    .background(Color.Black.copy(alpha = 0.4f)),
                contentAlignment = Alignment.Center
            ) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    CircularProgressIndicator(
                        progress = progress / 100f,
                        modifier = Modifier.size(32.dp),
                        color = Color.White,
                        strokeWidth = 3.dp
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(
                        text = "$progress%",
                        color = Color.White,
                        fontSize = 11.sp
                    )
                }
            }
        }

        if (showMenu) {
            // The labels are resolved only while the menu is shown.
            val deleteText = SafeStringUtils.safeStringResource(R.string.common_delete)
            val revokeText = SafeStringUtils.safeStringResource(R.string.im_action_revoke)
            
            MessageActionMenu(
                actions = buildList {
                    add(MenuAction(R.drawable.icon_delete, deleteText, onDelete, isDestructive = true))
                    // 仅在可撤回且2分钟内才显示撤回按钮
                    val currentTime = System.currentTimeMillis() / 1000
                    if (canRevoke && currentTime - timestamp < 120) {
                        add(MenuAction(R.drawable.icon_revoke, revokeText, onRevoke))
                    }
                },
                onDismiss = { showMenu = false }
            )
        }
    }
}

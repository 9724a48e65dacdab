/*
 * Renders one text chat message as a bubble that opens an action menu on long press. The frame
 * info picks the style: a chatFrame with a non-blank bg gets a nine-patch background plus four
 * 32dp corner images, and anything else gets a rounded box, purple for own messages and white for
 * others. Both paths pass the text to TextBubbleLinkBody along with the same menuState, so a long
 * press on the outer box or on the text opens the same menu. The menu offers copy and delete, and
 * offers revoke only for own messages younger than 120 seconds.
 */
package ui.bubble

import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import app.ui.resources.safeStringResource
import ui.components.NinePatchImage
import ui.components.NormalImage
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.model.im.IMMessage
import com.dratera.biubiuclubchat.data.model.im.IMMessageContent
import com.dratera.biubiuclubchat.data.response.user.UserDressInfo
import ui.components.im.MenuAction
import ui.components.im.MessageActionMenu

/**
 * Both callbacks receive the whole message; with no info the default bubble is drawn.
 */
@Composable
fun TextBubble(
    isSelf: Boolean,
    message: IMMessage,
    text: IMMessageContent.Text,
    info: UserDressInfo? = null,
    onDelete: (IMMessage) -> Unit = {},
    onRevoke: (IMMessage) -> Unit = {}
) {
    val content = text.text
    val context = LocalContext.current
    val clipboard = LocalClipboardManager.current
    // The MutableState object is kept, and not only a delegate, so it can be handed to
    // TextBubbleLinkBody, which writes true into it; menuVisible below reads and writes the same
    // remembered state.
    val menuState = remember { mutableStateOf(false) }
    var menuVisible by menuState
    val chatFrame = info?.chatFrame
    // False when info is null, chatFrame is null, or bg is empty or only whitespace (e.g. "  ");
    // inside the hasBg branch chatFrame is therefore non-null.
    val hasBg = chatFrame != null && !chatFrame.bg.isBlank()

    // 内容区域
    Box(
        modifier = Modifier
            .widthIn(max = 240.dp)
            .combinedClickable(
                onLongClick = { menuVisible = true },
                onClick = { }
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // 气泡样式：有九宫格气泡用 NinePatch 渲染，默认气泡用紫色/白色背景
        if (hasBg) {
            // 九宫格气泡：NinePatch 背景 + 边角挂件
            Box(
                modifier = Modifier.padding(vertical = 4.dp, horizontal = 6.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // 九宫格背景
                NinePatchImage(
                    url = chatFrame.bg,
                    modifier = Modifier.matchParentSize()
                )

                // 文字内容
                Box(modifier = Modifier.padding(horizontal = 12.dp, vertical = 10.dp)) {
                    // hasBg is true here, so the text is drawn white whatever isSelf is.
                    TextBubbleLinkBody(content, isSelf, hasBg, menuState)
                }
            }
            // 边角挂件
            NormalImage(
                modifier = Modifier.align(Alignment.TopStart).size(32.dp),
                url = chatFrame.topLeft,
                contentScale = ContentScale.FillWidth,
                crossfade = false
            )
            // The corner images align to the outer Box, while the nine-patch fills only the inner
            // Box inside its 4dp/6dp padding, so each corner image overhangs the background edge.
            NormalImage(
                modifier = Modifier.align(Alignment.TopEnd).size(32.dp),
                url = chatFrame.topRight,
                contentScale = ContentScale.FillWidth,
                crossfade = false
            )
            NormalImage(
                modifier = Modifier.align(Alignment.BottomStart).size(32.dp),
                url = chatFrame.bottomLeft,
                contentScale = ContentScale.FillWidth,
                crossfade = false
            )
            NormalImage(
                modifier = Modifier.align(Alignment.BottomEnd).size(32.dp),
                url = chatFrame.bottomRight,
                contentScale = ContentScale.FillWidth,
                crossfade = false
            )
        } else {
            // 默认气泡：紫色背景(自己) 或白色背景(他人)
            Box(
                modifier = Modifier
                    .background(
                        color = if (isSelf) Color(0xFFAC80FF) else Color(0xFFFFFFFF),
                        shape = RoundedCornerShape(
                            topStart = 12.dp,
                            topEnd = 12.dp,
                            bottomStart = if (isSelf) 12.dp else 2.dp,
                            bottomEnd = if (isSelf) 2.dp else 12.dp
                        )
                    )
                    .padding(horizontal = 12.dp, vertical = 10.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // hasBg is false here, so the text colour follows isSelf alone.
                TextBubbleLinkBody(content, isSelf, hasBg, menuState)
            }
        }
    }

    // 长按弹出的操作菜单
    if (menuVisible) {
        // All labels, including the toast text, are resolved here during composition, so the click
        // handlers below only capture plain strings.
        val copyLabel = safeStringResource(R.string.im_action_copy)
        val deleteLabel = safeStringResource(R.string.common_delete)
        val revokeLabel = safeStringResource(R.string.im_action_revoke)
        val copiedToast = safeStringResource(R.string.im_toast_copied)
        // Insertion order is menu order: copy, then delete, then revoke if added.
        MessageActionMenu(
            actions = buildList {
                // 复制、删除、撤回（自己消息且2分钟内）
                add(MenuAction(
                    iconResId = R.drawable.icon_copy,
                    text = copyLabel,
                    onClick = {
                        // 复制到剪贴板
                        clipboard.setText(AnnotatedString(content))
                        android.widget.Toast.makeText(
                            context,
                            copiedToast,
                            android.widget.Toast.LENGTH_SHORT
                        ).show()
                        menuVisible = false
                    }
                ))
                // 删除
                add(MenuAction(
                    iconResId = R.drawable.icon_delete,
                    text = deleteLabel,
                    onClick = { onDelete(message) },
                    isDestructive = true
                ))
                // 撤回（只有自己的消息且2分钟内可以撤回）
                if (isSelf) {
                    // message.timestamp is compared in seconds. For example, now = 1000100 and
                    // timestamp = 1000000 give 100 < 120, so revoke is listed, while a difference
                    // of exactly 120 hides it; the check runs when the menu composes.
                    val now = System.currentTimeMillis() / 1000
                    val timeDiff = now - message.timestamp
                    if (timeDiff < 120) {
                        add(MenuAction(
                            iconResId = R.drawable.icon_revoke,
                            text = revokeLabel,
                            onClick = { onRevoke(message) }
                        ))
                    }
                }
            },
            onDismiss = { menuVisible = false },
            alignEnd = false
        )
    }
}

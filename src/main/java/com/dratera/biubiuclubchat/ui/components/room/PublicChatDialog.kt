/*
 * Shows public room chat in a full-screen dialog, with a panel that slides in from the left edge
 * and covers 80% of the width. Every close path (back press, outside click or a tap on the empty
 * backdrop) only sets the local visible flag to false. AnimatedVisibility then slides the panel
 * out, and an effect waits 300 ms before calling onDismiss so the exit slide can play first. The
 * panel consumes its own taps, so only the empty backdrop closes the dialog.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.dratera.biubiuclubchat.R
import kotlinx.coroutines.delay
import app.ui.resources.safeStringResource
import app.ui.theme.BiuTheme

/**
 * 房间公屏聊天列表Dialog
 *
 * 以半模态形式展示房间公屏聊天列表，支持：
 * - 展示历史聊天消息列表（复用[PublicChatList]）
 * - 点击输入框入口（外部）触发动作面板
 * - 点击空白区域关闭列表
 *
 * @param onDismiss 关闭回调
 * @param onOpenProfileCard 点击公屏用户时打开资料卡（userId, imUserId）
 * @param onInputClick 输入栏点击回调（外部显示动作面板）
 */
@Composable
fun PublicChatDialog(
    onDismiss: () -> Unit,
    onOpenProfileCard: (String, String) -> Unit = { _, _ -> },
    onInputClick: () -> Unit = {}
) {
    // Starting false and flipping to true after the first composition gives AnimatedVisibility a
    // real change, so the enter slide runs instead of the panel appearing at once.
    var visible by remember { mutableStateOf(false) }

    // Keyed on Unit, so it runs once each time the dialog enters composition.
    LaunchedEffect(Unit) {
        visible = true
    }

    // Only hides the panel and never calls onDismiss directly, because removing the dialog at once
    // would cut off the exit animation.
    val dismissDialog = {
        visible = false
    }

    // Turning off usePlatformDefaultWidth lets the content span the full screen width, so the
    // backdrop can catch taps everywhere outside the panel.
    Dialog(
        onDismissRequest = dismissDialog,
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true,
            usePlatformDefaultWidth = false
        )
    ) {
        // With indication set to null, a tap on the backdrop closes the dialog without showing any
        // ripple.
        val interactionSource = remember { MutableInteractionSource() }

        // 全屏背景，点击空白关闭
        Box(
            modifier = Modifier
                .fillMaxSize()
                .navigationBarsPadding()
                .statusBarsPadding()
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = { dismissDialog() }
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // 带动画的聊天列表面板
            AnimatedVisibility(
                visible = visible,
                modifier = Modifier.align(Alignment.CenterStart),
                enter = slideInHorizontally(initialOffsetX = { -it }),
                exit = slideOutHorizontally(targetOffsetX = { -it })
            ) {
                // The slide offsets of -it move the panel by its own full width, so it enters from
                // fully off-screen on the left and leaves the same way.
                PublicChatPanel(
                    onOpenProfileCard = onOpenProfileCard,
                    onInputClick = onInputClick
                )
            }

            // 关闭动画监听
            LaunchedEffect(visible) {
                // On the first composition visible is still false, so this effect starts waiting.
                // The switch to true restarts the effect, which cancels that pending wait before
                // onDismiss is reached.
                if (!visible) {
                    // Waits so the exit slide can finish before the caller removes the dialog.
                    delay(300)
                    onDismiss()
                }
            }
        }
    }
}

/**
 * 公屏聊天面板
 *
 * 半透明深色列表区域，列表占满剩余空间；
 * 底部为输入栏入口，点击触发动作面板
 */
@Composable
internal fun PublicChatPanel(
    onOpenProfileCard: (String, String) -> Unit,
    onInputClick: () -> Unit
) {
    val inputInteractionSource = remember { MutableInteractionSource() }

    // The empty onClick consumes taps on the panel, so they never reach the backdrop's clickable
    // that would close the dialog.
    Column(
        modifier = Modifier
            .fillMaxHeight()
            .fillMaxWidth(0.8f)
            .background(Color.Black.copy(alpha = 0.5f))
            .clickable(
                interactionSource = inputInteractionSource,
                indication = null,
                onClick = {}
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 公屏聊天列表
        PublicChatList(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            onNicknameCompare = onOpenProfileCard
        )

        // 输入栏入口（外部触发动作面板）
        val hintInteraction = remember { MutableInteractionSource() }
        // The padding placed before clip is an outer margin. The padding placed after clickable is
        // inside the pill, so its whole rounded area, including the 16/10 dp inset, opens the
        // action panel.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp)
                .clip(RoundedCornerShape(20.dp))
                .background(Color(0x33FFFFFF))
                .clickable(
                    interactionSource = hintInteraction,
                    indication = null,
                    onClick = onInputClick
                )
                .padding(horizontal = 16.dp, vertical = 10.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // Hint text in white at half alpha (0x80) over a pill of white at alpha 0x33.
            Text(
                text = safeStringResource(R.string.room_public_chat_input_hint),
                color = Color(0x80FFFFFF),
                fontSize = 14.sp,
                lineHeight = 14.sp
            )
        }
    }
}

/**
 * Renders only the panel inside the theme, without the dialog or its slide animation.
 */
@Preview
@Composable
private fun PublicChatPanelPreview() {
    BiuTheme {
        PublicChatPanel(
            onOpenProfileCard = { _, _ -> },
            onInputClick = {}
        )
    }
}

/*
 * Shows the room password bottom dialog and routes its actions to RoomPasswordViewModel. The
 * showSetPasswordView flag in uiState chooses between a six-digit entry dialog and a menu with
 * change, unlock and cancel items. Choosing change asks the view model to switch to the entry
 * view, a completed entry goes to setRoomPassword, and unlock calls unlockRoom. The dialog closes
 * when the user dismisses it or when the view model emits on dismissEvent. isLoading passes from
 * the state into both dialogs, where it shows spinners and disables the actions.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.resources.safeStringResource
import app.ui.theme.BiuTheme
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.viewmodel.room.RoomPasswordUiState
import com.dratera.biubiuclubchat.viewmodel.room.RoomPasswordViewModel
import ui.components.CustomBottomDialogWithTopBar
import ui.components.wallet.PaymentPasswordInput

/**
 * 房间密码组件
 *   1. showSetPasswordView 为 true 时，直接展示密码输入框
 *   2. 否则展示「更改密码 / 解锁房间」菜单
 */
@Composable
fun RoomPassword(
    onDismiss: () -> Unit,
    viewModel: RoomPasswordViewModel = hiltViewModel()
) {
    // Collection pauses while the lifecycle is below STARTED, and each new state recomposes this
    // function.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // 监听关闭事件
    LaunchedEffect(Unit) {
        // Keyed on Unit, so collection starts once when this enters composition and is cancelled
        // when it leaves. Each emission calls the onDismiss captured on that first composition.
        viewModel.dismissEvent.collect { onDismiss() }
    }

    if (uiState.showSetPasswordView) {
        // 直接设置密码
        RoomSetPasswordDialog(
            isLoading = uiState.isLoading,
            onConfirm = { password -> viewModel.setRoomPassword(password) },
            onDismiss = onDismiss
        )
    } else {
        // 展示菜单（更改密码 / 解锁房间）
        RoomUpdatePasswordDialog(
            isLoading = uiState.isLoading,
            onChangePassword = { viewModel.switchToSetPassword() },
            onUnlockRoom = { viewModel.unlockRoom() },
            onDismiss = onDismiss
        )
    }
}

/**
 * 房间密码设置弹窗
 */
@Composable
fun RoomSetPasswordDialog(
    isLoading: Boolean,
    onConfirm: (String) -> Unit,
    onDismiss: () -> Unit
) {
    // Local to the entry dialog, so the typed digits are lost whenever the dialog leaves
    // composition, for example when the menu is shown instead.
    var password by remember { mutableStateOf("") }

    // 加载结束后清空已输入的6位密码
    LaunchedEffect(isLoading) {
        // Runs again each time isLoading changes. The field is cleared only when loading has ended
        // and exactly six digits are held, for example "123456" after a setRoomPassword round
        // trip. On first composition the password is empty, so nothing happens.
        if (!isLoading && password.length == 6) {
            password = ""
        }
    }

    CustomBottomDialogWithTopBar(
        onDismiss = onDismiss,
        title = safeStringResource(R.string.room_password_title)
    ) {
        // The 160dp minimum keeps the sheet the same height when the spinner replaces the input.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
                .heightIn(min = 160.dp),
            contentAlignment = Alignment.Center
        ) {
            // While loading, the input is removed from composition, but the password state above
            // keeps its value.
            if (isLoading) {
                CircularProgressIndicator(
                    modifier = Modifier.size(36.dp),
                    color = MaterialTheme.colorScheme.primary,
                    strokeWidth = 3.dp
                )
            } else {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp)
                        .imePadding(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The isLoading check reads the value captured at this composition, which is
                    // false in this branch.
                    PaymentPasswordInput(
                        modifier = Modifier.fillMaxWidth(),
                        password = password,
                        onPasswordChange = { password = it },
                        onComplete = { if (!isLoading) onConfirm(it) }
                    )
                }
            }
        }
    }
}

/**
 * The preview passes isLoading as false, so the input is shown, and the callbacks do nothing.
 */
@Suppress("SpellCheckingInspection")
@Preview(name = "RoomSetPasswordDialog", showBackground = true, heightDp = 500, widthDp = 360)
@Composable
fun RoomSetPasswordDialogPreview() {
    BiuTheme {
        RoomSetPasswordDialog(
            isLoading = false,
            onConfirm = {},
            onDismiss = {}
        )
    }
}

/**
 * 更改/解锁密码的操作菜单弹窗
 */
@Composable
fun RoomUpdatePasswordDialog(
    isLoading: Boolean,
    onChangePassword: () -> Unit,
    onUnlockRoom: () -> Unit,
    onDismiss: () -> Unit
) {
    // This is the menu branch. Every item is disabled while isLoading is true, but onDismiss is
    // still handed to the dialog container unconditionally.
    CustomBottomDialogWithTopBar(
        onDismiss = onDismiss,
        title = safeStringResource(R.string.room_password_title)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
                .padding(horizontal = 24.dp, vertical = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // 更改密码
            ActionItem(
                text = safeStringResource(R.string.room_password_change),
                onClick = onChangePassword,
                enabled = !isLoading
            )

            // The 12dp spacers between the three 50dp items give a fixed vertical rhythm.
            Spacer(modifier = Modifier.height(12.dp))

            // 解锁房间
            ActionItem(
                text = safeStringResource(R.string.room_password_unlock),
                onClick = onUnlockRoom,
                enabled = !isLoading,
                loading = isLoading
            )

            // Only the unlock item swaps its label for a spinner while loading. The other items
            // are only dimmed.
            Spacer(modifier = Modifier.height(12.dp))

            // 取消
            ActionItem(
                text = safeStringResource(R.string.common_cancel),
                onClick = onDismiss,
                color = Color(0xFF999999),
                enabled = !isLoading
            )
        }
    }
}

/**
 * The preview shows the menu in its enabled state, with all three labels at full colour.
 */
@Suppress("SpellCheckingInspection")
@Preview(name = "RoomUpdatePasswordDialog", showBackground = true, heightDp = 400, widthDp = 360)
@Composable
fun RoomUpdatePasswordDialogPreview() {
    BiuTheme {
        RoomUpdatePasswordDialog(
            isLoading = false,
            onChangePassword = {},
            onUnlockRoom = {},
            onDismiss = {}
        )
    }
}

/**
 * 菜单项
 */
@Composable
private fun ActionItem(
    text: String,
    onClick: () -> Unit,
    color: Color = Color(0xFF212121),
    enabled: Boolean = true,
    loading: Boolean = false
) {
    // The fixed 50dp height keeps the item the same size whether it shows text or the 24dp
    // spinner. With enabled false, clickable ignores taps.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
            .background(
                color = Color(0xFFF5F5F5),
                shape = RoundedCornerShape(8.dp)
            )
            .clickable(enabled = enabled, onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        // When loading is true the text is not drawn, so the label is hidden until loading clears.
        if (loading) {
            CircularProgressIndicator(
                modifier = Modifier.size(24.dp),
                color = MaterialTheme.colorScheme.primary,
                strokeWidth = 2.dp
            )
        } else {
            // A disabled item keeps its hue but at half alpha, so the default 0xFF212121 is drawn
            // at 50% opacity.
            Text(
                text = text,
                style = TextStyle(
                    color = if (enabled) color else color.copy(alpha = 0.5f),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                )
            )
        }
    }
}

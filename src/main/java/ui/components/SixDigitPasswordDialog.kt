/*
 * Shows a modal dialog that collects a six-digit payment password and hands it to the caller for
 * verification. The public dialog wraps the themed content composable in a full-window Dialog. The
 * content keeps the typed digits as local state, while the caller drives progress and failure
 * through the submitting and error parameters. A password reaches onConfirm when the input reports
 * completion with six characters, or when the confirm button is pressed with six characters. A
 * non-null error clears the typed digits. While submitting, the ways to dismiss are disabled or
 * hidden, and a spinner replaces the buttons.
 */
package ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.dratera.biubiuclubchat.R
import ui.components.wallet.PaymentPasswordInput
import app.ui.resources.safeStringResource
import app.ui.theme.BiuTheme

/** 6位密码输入对话框（支付鉴权） */
@Composable
fun SixDigitPasswordDialog(
    title: String = "请输入密码",
    onDismiss: () -> Unit,
    onConfirm: (String) -> Unit,
    error: String? = null,
    submitting: Boolean = false
) {
    // Outside taps and back presses are ignored while submitting, so the dialog cannot be closed
    // mid-request that way. With usePlatformDefaultWidth false, the content can fill the window,
    // so its own dim layer covers the whole screen.
    Dialog(
        onDismissRequest = { if (!submitting) onDismiss() },
        properties = DialogProperties(
            usePlatformDefaultWidth = false,
            decorFitsSystemWindows = false
        )
    ) {
        BiuTheme {
            SixDigitPasswordDialogContent(
                title = title,
                onDismiss = onDismiss,
                onConfirm = onConfirm,
                error = error,
                submitting = submitting
            )
        }
    }
}

@Composable
internal fun SixDigitPasswordDialogContent(
    title: String,
    onDismiss: () -> Unit,
    onConfirm: (String) -> Unit,
    error: String? = null,
    submitting: Boolean = false
) {
    // The digits exist only in this composition, so they start empty each time the dialog is
    // shown.
    var password by remember { mutableStateOf("") }
    val interactionSource = remember { MutableInteractionSource() }

    // 当 error 变化时清空密码框
    LaunchedEffect(error) {
        // The effect is keyed on error, so it reruns only when the value changes. The same message
        // reported twice in a row will not clear the field a second time. A change back to null
        // keeps the digits.
        if (error != null) {
            password = ""
        }
    }

    // The scrim and the card are stacked siblings. The card's indication-free clickable consumes
    // taps on it, so they never reach the scrim's onDismiss.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // 背景遮罩
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.5f))
                .clickable(enabled = !submitting, onClick = onDismiss)
        )

        // 主体内容
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(24.dp)
                .background(Color.White, RoundedCornerShape(16.dp))
                .padding(24.dp)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null
                ) { /* stop propagation */ },
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            Text(
                text = title,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                color = Color(0xFF212121)
            )
            // An empty string shows no message here, yet the effect above still clears the field
            // for it, because that check only tests for null.
            if (!error.isNullOrEmpty()) {
                Spacer(modifier = Modifier.height(12.dp))
                Text(
                    text = error,
                    fontSize = 13.sp,
                    color = Color(0xFFE53935),
                    textAlign = TextAlign.Center,
                    modifier = Modifier.fillMaxWidth()
                )
            }

            Spacer(modifier = Modifier.height(24.dp))

            // onComplete is guarded at exactly six characters, so a shorter value never reaches
            // onConfirm. Autofocus is dropped while submitting.
            PaymentPasswordInput(
                password = password,
                onPasswordChange = { password = it },
                onComplete = { if (it.length == 6) onConfirm(it) },
                modifier = Modifier.fillMaxWidth(),
                autoFocus = !submitting
            )

            Spacer(modifier = Modifier.height(24.dp))

            // The spinner box matches the buttons' 44dp height, so the card keeps its size when it
            // switches between the two states.
            if (submitting) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(44.dp),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(
                        color = Color(0xFF0FDF7E),
                        modifier = Modifier.size(28.dp),
                        strokeWidth = 3.dp
                    )
                }
            } else {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // Cancel calls onDismiss without any submitting check, which is fine because
                    // this row only exists when submitting is false.
                    CustomButton(
                        text = safeStringResource(R.string.common_cancel),
                        onClick = onDismiss,
                        size = ComponentSize.MEDIUM,
                        variant = ButtonStyle.CANCEL,
                        modifier = Modifier.weight(1f).height(44.dp)
                    )

                    // For example, error = "密码错误" turns the confirm label into the retry text. The
                    // button stays disabled until six digits are re-entered, because the error has
                    // just cleared the field.
                    val isError = !error.isNullOrEmpty()
                    // The length check in onClick repeats the enabled condition. Once the caller
                    // sets submitting, this row is removed, so the password cannot be sent again
                    // from here.
                    CustomButton(
                        text = if (isError) safeStringResource(R.string.error_retry) else safeStringResource(R.string.common_confirm),
                        onClick = { if (password.length == 6) onConfirm(password) },
                        size = ComponentSize.MEDIUM,
                        variant = ButtonStyle.CONFIRM,
                        modifier = Modifier.weight(1f).height(44.dp),
                        enabled = password.length == 6
                    )
                }
            }
        }
    }
}

/**
 * The previews render the content without the Dialog window, so each state can be inspected in
 * isolation. This one shows the spinner in place of both buttons.
 */
@Preview(name = "密码框 - 提交中")
@Composable
private fun SixDigitPasswordDialogSubmittingPreview() {
    BiuTheme {
        // submitting = true, spinner 显示
        SixDigitPasswordDialogContent(
            title = "请输入密码",
            onDismiss = {},
            onConfirm = {},
            submitting = true,
            error = null
        )
    }
}

/**
 * On first composition, the error effect empties the already-empty field, and confirm shows the
 * retry label in its disabled state.
 */
@Preview(name = "密码框 - 错误")
@Composable
private fun SixDigitPasswordDialogErrorPreview() {
    BiuTheme {
        SixDigitPasswordDialogContent(
            title = "请确认",
            onDismiss = {},
            onConfirm = {},
            submitting = false,
            error = "密码错误"
        )
    }
}

/**
 * This preview relies on the parameter defaults: no error and not submitting. Confirm stays
 * disabled and labelled as confirm.
 */
@Preview(name = "密码框 - 默认")
@Composable
private fun SixDigitPasswordDialogPreview() {
    BiuTheme {
        SixDigitPasswordDialogContent(
            title = "请输入支付密码",
            onDismiss = {},
            onConfirm = {}
        )
    }
}

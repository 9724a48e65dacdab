/*
 * Shows a modal confirmation dialog with a title, either plain text or caller-supplied content, a
 * confirm button and an optional cancel button. ConfirmationDialog merges several alternative
 * parameter names into one set of values and hands them to ConfirmationDialogContent inside a
 * Dialog window. The content keeps a per-second countdown in remembered state, and the confirm
 * button is disabled while that countdown runs or isLoading is true. While loading, the cancel
 * button is also disabled and outside dismissal requests are ignored through
 * invokeDismissIfAllowed.
 */
package ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import app.ui.resources.safeStringResource
import app.ui.theme.BiuTheme
import com.dratera.biubiuclubchat.R
import kotlinx.coroutines.delay

/**
 * 通用确认弹窗组件
 *
 * @param title 弹窗标题
 * @param contentText 内容文本（支持纯文字）
 * @param customContent 自定义内容Composable（支持自定义布局）
 * @param confirmButtonText 确认按钮文字
 * @param cancelButtonText 取消按钮文字，null则不显示取消按钮
 * @param isLoading 是否显示加载动画
 * @param countdownSeconds 确认按钮倒计时秒数，null不启用
 * @param onConfirm 确认回调
 * @param onDismiss 弹窗关闭回调（含取消按钮和外部关闭）
 */
@Composable
fun ConfirmationDialog(
    title: String,
    contentText: String? = null,
    customContent: @Composable (() -> Unit)? = null,
    confirmButtonText: String? = null,
    cancelButtonText: String? = null,
    isLoading: Boolean = false,
    countdownSeconds: Int? = null,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit = {},
    message: String? = null,
    text: String? = null,
    content: @Composable (() -> Unit)? = null,
    confirmText: String? = null,
    cancelText: String? = null,
    dismissText: String? = null,
    onCancel: (() -> Unit)? = null,
) {
    // Back presses and taps outside the window reach onDismiss only when not loading. onCancel is
    // not used on this path, so an outside dismissal goes to onDismiss even when a separate cancel
    // callback is given.
    Dialog(
        onDismissRequest = { invokeDismissIfAllowed(isLoading, onDismiss) }
    ) {
        // Callers name the texts, the custom content and the cancel callback in several ways;
        // the cancel button calls onCancel when given, else onDismiss.
        ConfirmationDialogContent(
            title = title,
            contentText = contentText ?: message ?: text,
            customContent = customContent ?: content,
            confirmButtonText = confirmButtonText ?: confirmText ?: safeStringResource(R.string.common_confirm),
            cancelButtonText = cancelButtonText ?: cancelText ?: dismissText,
            isLoading = isLoading,
            countdownSeconds = countdownSeconds,
            onConfirm = onConfirm,
            onDismiss = onCancel ?: onDismiss
        )
    }
}

/**
 * 通用确认弹窗内容
 */
@Composable
fun ConfirmationDialogContent(
    title: String,
    contentText: String? = null,
    customContent: @Composable (() -> Unit)? = null,
    confirmButtonText: String,
    cancelButtonText: String? = null,
    isLoading: Boolean = false,
    countdownSeconds: Int? = null,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    // The state is created once with no key, so later changes of countdownSeconds reach it only
    // through the effect below. A null or negative value starts it at 0, which means no suffix and
    // no countdown lock.
    val remainingSeconds = remember { mutableIntStateOf(countdownSeconds?.coerceAtLeast(0) ?: 0) }
    // Keyed on countdownSeconds, so a new value cancels the running loop and restarts from the
    // full count. With 3 the label reads 确定(3s), then (2s) and (1s) one second apart. After the
    // third delay it reaches 0, and the confirm button becomes usable if not loading.
    LaunchedEffect(countdownSeconds) {
        val seconds = countdownSeconds ?: return@LaunchedEffect
        if (seconds <= 0) return@LaunchedEffect
        remainingSeconds.intValue = seconds
        repeat(seconds) {
            delay(1_000)
            remainingSeconds.intValue -= 1
        }
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(0xFFFFFFFF), RoundedCornerShape(20.dp))
            .padding(24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // 标题
        Text(
            text = title,
            color = Color(0xFF212121),
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )

        // 内容区域
        Spacer(modifier = Modifier.height(16.dp))

        // Custom content wins over contentText when both are given. With neither, only the two
        // spacers separate the title from the buttons.
        if (customContent != null) {
            // 使用自定义内容
            customContent()
        } else if (contentText != null) {
            // 使用纯文字内容
            Text(
                text = contentText,
                color = Color(0xFF666666),
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
                lineHeight = 20.sp
            )
        }

        Spacer(modifier = Modifier.height(24.dp))

        // 按钮区域（靠上对齐，跟随内容高度）
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top
        ) {
            // 取消按钮（如果有）
            if (cancelButtonText != null) {
                // Receives the callback chosen by ConfirmationDialog, so when called from there it
                // runs onCancel if supplied and onDismiss otherwise.
                CustomButton(
                    text = cancelButtonText,
                    onClick = onDismiss,
                    modifier = Modifier
                        .weight(1f)
                        .height(44.dp),
                    style = ButtonStyle.CANCEL,
                    size = ComponentSize.MEDIUM,
                    enabled = !isLoading,
                    debounceClick = true
                )
            }

            // 确认按钮
            CustomButton(
                text = withCountdownSuffix(confirmButtonText, remainingSeconds.intValue),
                onClick = onConfirm,
                modifier = Modifier
                    .weight(1f)
                    .height(44.dp),
                style = ButtonStyle.CONFIRM,
                size = ComponentSize.MEDIUM,
                enabled = !isConfirmEnabled(isLoading, remainingSeconds.intValue),
                loading = isLoading,
                debounceClick = true
            )
        }
    }
}

/**
 * Renders the dialog with fixed sample texts and empty callbacks, without a countdown or loading
 * state.
 */
@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
@Composable
private fun ConfirmationDialogPreview() {
    BiuTheme {
        ConfirmationDialog(
            title = "确认",
            contentText = "确定要执行此操作吗？",
            confirmButtonText = "确定",
            cancelButtonText = "取消",
            onConfirm = {},
            onDismiss = {}
        )
    }
}

/**
 * Used only as the window's dismiss-request handler. The cancel button bypasses it and relies on
 * its own disabled state during loading.
 */
private fun invokeDismissIfAllowed(isLoading: Boolean, onDismiss: () -> Unit) {
    if (!isLoading) {
        onDismiss()
    }
}

private fun withCountdownSuffix(text: String, seconds: Int): String {
    // Appends the remaining seconds in parentheses, so 确定 with 5 gives 确定(5s). At 0 or below, the
    // text is returned unchanged.
    return if (seconds > 0) "$text($seconds" + "s)" else text
}

// 加载中或倒计时未结束时返回 true
private fun isConfirmEnabled(isLoading: Boolean, countdown: Int): Boolean {
    // The confirm button passes the negation of this result as its enabled flag.
    return isLoading || countdown > 0
}

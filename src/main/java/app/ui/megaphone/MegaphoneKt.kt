/*
 * Shows a bottom dialog where the user types a short message and sends it for a target id and
 * type. Megaphone connects a view model: it collects its state, passes text edits and send taps to
 * it, and watches isSuccess to close itself. MegaphoneDialog holds no state and only passes state
 * and callbacks on, so the previews can draw it with fixed states. MegaphoneContent lays out the
 * title, hint, input field and send button.
 */
package app.ui.megaphone

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.megaphone.MegaphoneUiState
import app.megaphone.MegaphoneViewModel
import app.ui.resources.safeStringResource
import app.ui.theme.BiuTheme
import com.dratera.biubiuclubchat.R
import ui.components.ButtonStyle
import ui.components.ComponentSize
import ui.components.CustomBottomDialog
import ui.components.LimitedTextField

/**
 * 喊话框主组件（导出：带 ViewModel 连接的入口组件）
 * @param megaphoneId 喊话目标ID
 * @param type 喊话类型
 * @param onDismiss 关闭回调
 * @param onSent 发送成功后的回调（可选）
 */
@Composable
internal fun Megaphone(
    megaphoneId: String,
    type: Int,
    onDismiss: () -> Unit,
    onSent: () -> Unit = {},
    viewModel: MegaphoneViewModel = hiltViewModel()
) {
    // Collection stops while the lifecycle is below started, and each new state recomposes the
    // dialog.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // 发送成功后关闭弹窗并重置状态
    LaunchedEffect(uiState.isSuccess) {
        // The effect reruns on every change of isSuccess, including a change back to false, so
        // this check keeps those runs from doing anything.
        if (uiState.isSuccess) {
            // The order is reset, then onSent, then onDismiss, so the caller hears of the send
            // before being told to close.
            viewModel.resetState()
            onSent()
            onDismiss()
        }
    }

    // Closing without sending also calls resetState before onDismiss, like the success path;
    // megaphoneId and type are bound here so the stateless dialog never needs them.
    MegaphoneDialog(
        uiState = uiState,
        onDismiss = {
            viewModel.resetState()
            onDismiss()
        },
        onMessageChange = { viewModel.updateMessage(it) },
        onSendClick = { viewModel.send(megaphoneId, type) }
    )
}

/**
 * 喊话弹窗（底部弹出样式）
 * 采用 CustomBottomDialog 和 LimitedTextField
 */
@Composable
fun MegaphoneDialog(
    uiState: MegaphoneUiState,
    onDismiss: () -> Unit,
    onMessageChange: (String) -> Unit,
    onSendClick: () -> Unit,
) {
    // The caller's onDismiss is handed straight to the bottom dialog, with no extra steps.
    CustomBottomDialog(
        onDismiss = onDismiss
    ) {
        MegaphoneContent(
            uiState = uiState,
            onMessageChange = onMessageChange,
            onSendClick = onSendClick
        )
    }
}

/**
 * 喊话弹窗内容（内部组件）
 */
@Composable
private fun MegaphoneContent(
    uiState: MegaphoneUiState,
    onMessageChange: (String) -> Unit,
    onSendClick: () -> Unit,
) {
    // This can be null when no software keyboard controller is available, hence the safe call in
    // the button's onClick.
    val keyboardController = LocalSoftwareKeyboardController.current

    val megaphoneTitle = safeStringResource(R.string.megaphone_title)
    val megaphoneHint = safeStringResource(R.string.megaphone_hint)
    val megaphonePlaceholder = safeStringResource(R.string.megaphone_placeholder)
    val megaphoneSend = safeStringResource(R.string.megaphone_send)

    // 边距和间距值
    val verticalPadding = 20.dp
    // These are passed to LimitedTextField as maxLines and maxLength.
    val maxLineCount = 5
    val maxWordCount = 50

    // This asks the keyboard to show a Done action key; no keyboard actions are passed with it
    // here.
    val keyboardOptions = KeyboardOptions(
        imeAction = ImeAction.Done
    )

    // imePadding keeps the column above the on-screen keyboard; spacedBy adds 16dp between
    // children, so the 4dp spacer gives 16 + 4 + 16 = 36dp between hint and field.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = verticalPadding)
            .imePadding(),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // 标题：深灰色16号字体，居中
        Text(
            text = megaphoneTitle,
            color = Color(0xFF212121),
            fontSize = 16.sp,
            textAlign = TextAlign.Center
        )

        // 子标题：灰色12号字体，居中
        Text(
            text = megaphoneHint,
            modifier = Modifier.fillMaxWidth(),
            color = Color(0xFF999999),
            fontSize = 12.sp,
            textAlign = TextAlign.Center,
            lineHeight = 18.sp // 正文多行文字要有行高
        )

        // 输入框
        Spacer(modifier = Modifier.height(4.dp))
        // The field is controlled: it shows uiState.message, and each edit goes to onMessageChange
        // and appears only once the new state comes back.
        LimitedTextField(
            value = uiState.message,
            onValueChange = onMessageChange,
            modifier = Modifier.fillMaxWidth(),
            placeholder = megaphonePlaceholder,
            maxLines = maxLineCount,
            minHeight = 150.dp,
            maxLength = maxWordCount,
            keyboardOptions = keyboardOptions,
        )

        // 发送按钮
        Spacer(modifier = Modifier.height(8.dp))
        // The keyboard is hidden before sending. The button is enabled only when not loading and
        // the message has non-blank text: "  " gives false from isNotBlank, so it stays disabled.
        ui.components.CustomButton(
            onClick = {
                // 收起键盘
                keyboardController?.hide()
                // 执行发送逻辑
                onSendClick()
            },
            text = megaphoneSend,
            modifier = Modifier.fillMaxWidth(),
            style = ButtonStyle.PRIMARY,
            size = ComponentSize.LARGE,
            enabled = !uiState.isLoading && uiState.message.isNotBlank(),
            isLoading = uiState.isLoading,
        )
    }
}

/**
 * An empty message, so this preview shows the send button disabled.
 */
@androidx.compose.ui.tooling.preview.Preview(name = "喊话弹窗 - 正常状态")
@Composable
private fun MegaphoneDialogPreview() {
    BiuTheme {
        MegaphoneDialog(
            uiState = MegaphoneUiState(message = "", isLoading = false, isSuccess = false),
            onDismiss = {},
            onMessageChange = {},
            onSendClick = {}
        )
    }
}

/**
 * isLoading is true, so the button is disabled and drawn in its loading state.
 */
@androidx.compose.ui.tooling.preview.Preview(name = "喊话弹窗 - 加载状态")
@Composable
private fun MegaphoneDialogLoadingPreview() {
    BiuTheme {
        MegaphoneDialog(
            uiState = MegaphoneUiState(message = "", isLoading = true, isSuccess = false),
            onDismiss = {},
            onMessageChange = {},
            onSendClick = {}
        )
    }
}

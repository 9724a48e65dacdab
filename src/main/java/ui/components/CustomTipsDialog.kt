/*
 * Shows a modal message whose only action is a confirm button that closes it. CustomTipsDialog
 * wraps CustomTipsContent in a Dialog, and the content stacks the text above a full-width primary
 * button on a white rounded card. The Dialog's dismiss request and the button both call the same
 * onDismiss, so the caller closes the dialog by clearing the message.
 */
package ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import app.ui.resources.safeStringResource
import app.ui.theme.BiuTheme
import com.dratera.biubiuclubchat.R

/**
 * 自定义Tips弹框组件
 * 特点：
 * 1. 只有关闭按钮
 * 2. 四周自带padding拉伸效果
 */
@Composable
fun CustomTipsDialog(
    message: String?,
    onDismiss: () -> Unit
) {
    // A null message renders nothing at all, so showing and hiding depend entirely on whether the
    // caller holds a message.
    if (message != null) {
        // A back press or a tap outside reaches onDismiss just as the confirm button does.
        Dialog(
            onDismissRequest = onDismiss
        ) {
            CustomTipsContent(
                message = message,
                onDismiss = onDismiss
            )
        }
    }
}

@Composable
fun CustomTipsContent(
    message: String,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Padding comes after fillMaxWidth, so the visible card sits 32 dp inside the width the dialog
    // gives it on every side.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .padding(32.dp), // 四周自带padding拉伸效果
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(
            containerColor = Color(0xFFFFFFFF)
        )
    ) {
        // The text's bottom padding supplies the 24 dp gap above the button.
        Column(
            modifier = Modifier
                .padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // 消息内容
            Text(
                text = message,
                color = Color.Black,
                fontSize = 16.sp,
                modifier = Modifier
                    .padding(bottom = 24.dp)
            )
            
            // 只有关闭按钮
            CustomButton(
                text = safeStringResource(R.string.common_confirm),
                onClick = onDismiss,
                modifier = Modifier.fillMaxWidth(),
                style = ButtonStyle.PRIMARY,
                size = ComponentSize.LARGE
            )
        }
    }
}

@Preview
@Composable
private fun CustomTipsDialogPreview() {
    BiuTheme {
        // Renders the card without a Dialog window, with a no-op dismiss.
        CustomTipsContent(
            message = "这是一条很长的提示信息，内容可能会超出一行显示。" +
                    "所以我们需要支持滑动查看完整内容。" +
                    "同时保持弹框宽度固定，避免内容多时弹框变得过宽。" +
                    "并且四周自带padding拉伸效果，提供更好的用户体验。",
            onDismiss = { }
        )
    }
}

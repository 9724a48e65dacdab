/*
 * Shows a modal login prompt only while show is true, so the caller owns its visibility and must
 * set show to false from its callbacks to close it. There are three ways out: a back press or a
 * tap outside the dialog, and the close icon, all call onDismiss, while the full-width login
 * button calls onConfirm. The card stacks a top-right close button over a centered column holding
 * the title, message and button. The preview renders the dialog open inside BiuTheme with no-op
 * callbacks.
 */
@file:JvmName("LoginDialogKt")

package ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.ui.resources.safeStringResource
import app.ui.theme.BiuTheme
import app.ui.theme.custom
import com.dratera.biubiuclubchat.R

@Composable
fun LoginDialog(
    show: Boolean,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    // When show is false nothing is composed, so switching it to false removes the Dialog window
    // entirely.
    if (show) {
        // The dialog never hides itself; onDismissRequest only reports the request, and the dialog
        // stays until the caller recomposes with show set to false.
        Dialog(onDismissRequest = onDismiss) {
            // The card fills the dialog window's width and has 16dp rounded corners.
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(16.dp)
            ) {
                // 使用 Box 布局让关闭按钮固定在右上角
                Box(
                    modifier = Modifier.background(MaterialTheme.colorScheme.custom.loginDialogSurface),
                    contentAlignment = Alignment.TopStart
                ) {
                    // 关闭按钮 - 固定在右上角
                    IconButton(
                        onClick = onDismiss,
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .size(40.dp)
                    ) {
                        // The 40dp button is aligned to the Box's top-end corner independently of
                        // the Column, so the centered title is not shifted by it.
                        Icon(
                            imageVector = Icons.Default.Close,
                            contentDescription = null
                        )
                    }

                    // 主要内容
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(24.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // 标题
                        Text(
                            text = safeStringResource(R.string.login_title),
                            style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.Bold),
                            color = MaterialTheme.colorScheme.custom.loginDialogTitleText,
                            textAlign = TextAlign.Center,
                        )

                        Spacer(modifier = Modifier.height(16.dp))

                        // 说明文字
                        Text(
                            text = safeStringResource(R.string.login_message),
                            style = MaterialTheme.typography.bodyMedium,
                            color = MaterialTheme.colorScheme.custom.loginDialogText,
                            textAlign = TextAlign.Center,
                        )

                        // This 24dp gap before the button is wider than the 16dp gap between the
                        // title and the message.
                        Spacer(modifier = Modifier.height(24.dp))

                        // 登录按钮 - 使用 CustomButton
                        CustomButton(
                            text = safeStringResource(R.string.go_login),
                            onClick = onConfirm,
                            modifier = Modifier.fillMaxWidth(),
                            variant = ButtonVariant.PRIMARY,
                            size = ComponentSize.LARGE
                        )
                    }
                }
            }
        }
    }
}

// 预览版本
@Composable
fun LoginDialogPreview() {
    // BiuTheme supplies the MaterialTheme whose colorScheme.custom colors and typography the
    // dialog reads.
    BiuTheme {
        // show is true so the preview actually renders the dialog.
        LoginDialog(
            show = true,
            onDismiss = {},
            onConfirm = {}
        )
    }
}

/*
 * Shows a bottom dialog with one labelled, single-line text input for each entry of formFields,
 * plus a confirm button that returns everything typed. The typed text lives in a map of mutable
 * states keyed by each field's field value, and every input reads and writes its own entry. The
 * confirm click copies the current texts into a plain map for onConfirm. While the caller
 * processes that map, isSubmitting locks the inputs and the button.
 */
package ui.components.wallet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.resources.SafeStringUtils
import app.ui.theme.BiuTheme
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.model.FormField
import ui.components.ButtonStyle
import ui.components.ComponentSize
import ui.components.CustomButton
import ui.components.CustomBottomDialogWithTopBar

/**
 * 通用支付表单底部弹窗
 * 支持动态渲染表单字段
 */
@Composable
fun PaymentFormBottomSheet(
    formFields: List<FormField>,
    isSubmitting: Boolean = false,
    onDismiss: () -> Unit,
    onConfirm: (Map<String, String>) -> Unit
) {
    // 根据表单字段配置创建输入值的状态管理
    // 使用 remember 确保状态在重组时保持，仅在 formFields 变化时重新创建
    val fieldValues =
        remember(formFields) {
            // Each field starts with its value, or an empty string when that value is null.
            // Because associate keeps the last entry for a repeated key, two fields that share one
            // field name end up editing the same state. When formFields changes, all typed text is
            // discarded and rebuilt from these starting values.
            formFields.associate { field ->
                field.field to androidx.compose.runtime.mutableStateOf(field.value ?: "")
            }
        }

    val title = SafeStringUtils.safeStringResource(R.string.withdraw_payment_form_title)

    // The dialog's top bar shows the title and routes dismissal to onDismiss, so nothing typed is
    // reported when the dialog is dismissed.
    CustomBottomDialogWithTopBar(
        onDismiss = onDismiss,
        title = title
    ) {
        // imePadding lifts the content above the on-screen keyboard so the lower inputs stay
        // visible while typing.
        Column(
            modifier = Modifier.fillMaxWidth().padding(16.dp).imePadding(),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // 动态渲染表单字段
            formFields.forEach { field ->
                val fieldValue = fieldValues[field.field] ?: androidx.compose.runtime.remember { androidx.compose.runtime.mutableStateOf("") }

                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // 标签
                    Text(
                        text = field.label,
                        fontSize = 14.sp,
                        fontWeight = androidx.compose.ui.text.font.FontWeight.Medium,
                        color = Color(0xFF212121)
                    )

                    // 输入框
                    TextField(
                        value = fieldValue.value,
                        onValueChange = { fieldValue.value = it },
                        modifier = Modifier.fillMaxWidth(),
                        enabled = !isSubmitting,
                        placeholder = {
                            Text(
                                text = field.hint,
                                fontSize = 14.sp,
                                color = Color(0xFF999999)
                            )
                        },
                        shape = RoundedCornerShape(12.dp),
                        colors = TextFieldDefaults.colors(
                            focusedContainerColor = Color(0xFFF5F5F5),
                            unfocusedContainerColor = Color(0xFFF5F5F5),
                            focusedIndicatorColor = Color(0xFF0FDF7E),
                            unfocusedIndicatorColor = Color.Transparent
                        ),
                        singleLine = true
                    )
                }
            }

            // 确定按钮
            Spacer(modifier = Modifier.height(24.dp))

            // The confirm click sends a snapshot map of field name to current text. The button is
            // enabled only when nothing is submitting and every value is non-blank; for example, a
            // value of "  " keeps it disabled. With no fields, all() over an empty collection is
            // true, so the button is enabled and sends an empty map.
            CustomButton(
                text = SafeStringUtils.safeStringResource(R.string.common_confirm),
                onClick = {
                    val formData = fieldValues.mapValues { (_, stateValue) -> stateValue.value }
                    onConfirm(formData)
                },
                modifier = Modifier.fillMaxWidth(),
                style = ButtonStyle.CONFIRM,
                size = ComponentSize.MEDIUM,
                enabled = !isSubmitting && fieldValues.values.all { it.value.isNotBlank() },
                isLoading = isSubmitting
            )
        }
    }
}

// Preview 组件
@androidx.compose.ui.tooling.preview.Preview
@Composable
private fun PaymentFormBottomSheetPreview() {
    BiuTheme {
        // The preview passes no fields, so it shows only the title and an enabled confirm button.
        PaymentFormBottomSheet(
            formFields = emptyList(),
            onDismiss = {},
            onConfirm = {}
        )
    }
}

package ui.components.wallet

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.WithdrawStatus
import com.dratera.biubiuclubchat.viewmodel.wallet.OrderDetailViewModel
import app.ui.resources.SafeStringUtils
import ui.components.ButtonSize
import ui.components.ButtonVariant
import ui.components.CustomButton
import ui.components.ConfirmationDialog

/**
 * Renders the bottom action area of the withdraw order sheet. The buttons shown and the view-model
 * calls they make depend on status and showConfirmAppeal.
 */
@Composable
private fun OrderActionButtons(
    status: WithdrawStatus?,
    orderNo: String,
    showConfirmAppeal: Boolean,
    viewModel: OrderDetailViewModel,
    onCloseSheet: () -> Unit
) {
    // Lives outside the status branches, so an open dialog stays shown even if status or
    // showConfirmAppeal changes while it is up. Only the DISPUTE_OPEN confirm button sets it to
    // true.
    var showConfirmDialog by remember { mutableStateOf(false) }

    // 订单「底部按钮区」由 status 决定。
    when (status) {
        // Here confirmReceipt fires straight from the button with no dialog, unlike DISPUTE_OPEN.
        // The dispute button likewise submits on a single tap.
        WithdrawStatus.PAID -> {
            // ===== PAID =====
            // 纠纷按钮(描边)+ 确认按钮(渐变)，两个按钮 weight(1f) 等分。
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top
            ) {
                // clip comes before border and background so the white fill keeps the rounded
                // corners. clickable comes before padding so the 12dp vertical padding is also
                // tappable.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .clip(RoundedCornerShape(8.dp))
                        .border(1.dp, Color(0xFFCCCCCC), RoundedCornerShape(8.dp))
                        .background(Color.White)
                        .clickable {
                            viewModel.submitDispute(orderNo)
                        }
                        .padding(vertical = 12.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = SafeStringUtils.safeStringResource(R.string.withdraw_order_detail_dispute),
                        color = Color(0xFF666666),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium
                    )
                }
                // Both children take weight(1f), so after the 12dp gap the row's width is split
                // evenly between dispute and confirm.
                CustomButton(
                    text = SafeStringUtils.safeStringResource(R.string.withdraw_order_detail_confirm),
                    onClick = { viewModel.confirmReceipt(orderNo) },
                    modifier = Modifier.weight(1f),
                    variant = ButtonVariant.PRIMARY,
                    size = ButtonSize.MEDIUM,
                    backgroundGradient = Brush.horizontalGradient(
                        colors = listOf(Color(0xFF6EE7B7), Color(0xFF0FDF7E))
                    )
                )
            }
        }
        // When showConfirmAppeal is true, no dispute action is offered; the only button closes the
        // sheet.
        WithdrawStatus.COMPLETE -> {
            // ===== COMPLETE:已完成 =====
            // showConfirmAppeal 时：单按钮【取消】，点关 sheet。
            // 否则：单按钮【纠纷】(描边)。
            if (showConfirmAppeal) {
                CustomButton(
                    text = SafeStringUtils.safeStringResource(R.string.common_cancel),
                    onClick = onCloseSheet,
                    modifier = Modifier.fillMaxWidth(),
                    variant = ButtonVariant.PRIMARY,
                    size = ButtonSize.MEDIUM
                )
            } else {
                Box(
                    Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(8.dp))
                        .border(1.dp, Color(0xFFCCCCCC), RoundedCornerShape(8.dp))
                        .background(Color.White)
                        .clickable { viewModel.submitDispute(orderNo) }
                        .padding(vertical = 12.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = SafeStringUtils.safeStringResource(R.string.withdraw_order_detail_dispute),
                        color = Color(0xFF666666),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium
                    )
                }
            }
        }
        // Confirming here goes through ConfirmationDialog first. confirmReceipt runs only after
        // the user presses confirm in it.
        WithdrawStatus.DISPUTE_OPEN -> {
            // ===== DISPUTE_OPEN:纠纷中 =====
            // showConfirmAppeal 时：单按钮【确认】(渐变) → 打开确认弹窗。
            // 否则：单按钮【取消】，点关 sheet。
            if (showConfirmAppeal) {
                CustomButton(
                    text = SafeStringUtils.safeStringResource(R.string.withdraw_order_detail_confirm),
                    onClick = {
                        showConfirmDialog = true
                    },
                    modifier = Modifier.fillMaxWidth(),
                    variant = ButtonVariant.PRIMARY,
                    size = ButtonSize.MEDIUM,
                    backgroundGradient = Brush.horizontalGradient(
                        colors = listOf(Color(0xFF6EE7B7), Color(0xFF0FDF7E))
                    )
                )
            } else {
                CustomButton(
                    text = SafeStringUtils.safeStringResource(R.string.common_cancel),
                    onClick = onCloseSheet,
                    modifier = Modifier.fillMaxWidth(),
                    variant = ButtonVariant.PRIMARY,
                    size = ButtonSize.MEDIUM
                )
            }
        }
        else -> {
            // ===== 兜底（其他状态）：单按钮【取消】，无弹窗、点关 sheet =====
            CustomButton(
                text = SafeStringUtils.safeStringResource(R.string.common_cancel),
                onClick = onCloseSheet,
                modifier = Modifier.fillMaxWidth(),
                variant = ButtonVariant.PRIMARY,
                size = ButtonSize.MEDIUM
            )
        }
    }

    // 确认弹窗（ConfirmationDialog）。
    // 按确认 → 关闭弹窗 + 调接口；按取消 → 仅关闭弹窗。
    if (showConfirmDialog) {
        // Confirming clears the flag before calling confirmReceipt, so the dialog closes whatever
        // the call does. Dismissing only clears the flag and calls nothing on the view model.
        ConfirmationDialog(
            title = SafeStringUtils.safeStringResource(R.string.withdraw_confirm_dialog_title),
            message = SafeStringUtils.safeStringResource(R.string.withdraw_confirm_dialog_message),
            confirmText = SafeStringUtils.safeStringResource(R.string.common_confirm),
            cancelText = SafeStringUtils.safeStringResource(R.string.common_cancel),
            onConfirm = {
                showConfirmDialog = false
                viewModel.confirmReceipt(orderNo)
            },
            onDismiss = { showConfirmDialog = false }
        )
    }
}

/*
 * Shows a modal purchase confirmation with a title, a spec row, a coin amount row, an optional red
 * note and a cancel/confirm button pair. The `disabled` flag serves as an in-progress state: it
 * drops dismiss requests from the Dialog, turns confirm clicks into no-ops and puts the confirm
 * button into its loading state. The caller controls visibility, because the Dialog stays on
 * screen while this composable is in composition, and `onConfirm` and `onDismiss` are its only
 * outputs.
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import app.ui.resources.SafeStringUtils
import com.dratera.biubiuclubchat.R

/**
 * 商品购买确认弹窗（间距：标题→内容 20dp、内容→按钮 24dp、按钮间 12dp）
 */
@Composable
fun PurchaseConfirmDialog(
    title: String = SafeStringUtils.safeStringResource(R.string.confirm_purchase),
    durationLabel: String,
    amount: Any?,
    confirmText: String = SafeStringUtils.safeStringResource(R.string.confirm_purchase),
    cancelText: String = SafeStringUtils.safeStringResource(R.string.common_cancel),
    disabled: Boolean = false,
    highlight: Boolean = false,
    description: String = "",
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    // While `disabled` is true, back presses and outside taps are ignored, so the dialog stays
    // open as the confirm button shows loading; the cancel button below calls `onDismiss`
    // directly, without this check.
    Dialog(onDismissRequest = { if (!disabled) onDismiss() }) {
        // The background is applied before the padding, so the 24dp inset falls inside the white
        // rounded card.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(20.dp))
                .padding(24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = title,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                color = Color(0xFF212121)
            )

            // This spacer gives the 20dp title-to-content gap stated in the header.
            Spacer(Modifier.height(20.dp))
            // 规格与金币
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(SafeStringUtils.safeStringResource(R.string.purchase_spec_label), fontSize = 14.sp, color = Color(0xFF666666))
                // 纯数字时按天数显示
                val isNumericDuration = remember(durationLabel) { Regex("^\\d+(\\.\\d+)?$").matches(durationLabel) }
                // Only digits with an optional decimal part count as numeric. For example, "30" or
                // "7.5" becomes the argument of `wares_purchase_days`, while "30天" or an empty
                // string is shown as it is. The regex runs again only when `durationLabel`
                // changes.
                Text(
                    text = if (isNumericDuration) SafeStringUtils.safeStringResource(R.string.wares_purchase_days, durationLabel) else durationLabel,
                    fontSize = 14.sp,
                    color = Color(0xFF212121),
                    fontWeight = FontWeight.Medium
                )
            }
            Spacer(Modifier.height(12.dp)) // 规格→金币

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(text = SafeStringUtils.safeStringResource(
                                R.string.purchase_amount_label), fontSize = 14.sp,
                    color = Color(0xFF666666)
                )
                // The tint is `Color.Unspecified`, so the coin image keeps its own colours. With a
                // null description, accessibility services skip the icon.
                Icon(
                    painter = painterResource(R.mipmap.wallet_icon_coin),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = Color.Unspecified
                )
                // `amount` is passed on untyped. When `highlight` is true, `showDecimals` is set
                // with 1 place; otherwise it is off with 0 places.
                FormattedNumber(
                    value = amount,
                    fontSize = 14.sp,
                    color = Color(0xFF212121),
                    fontWeight = FontWeight.Medium,
                    showDecimals = highlight,
                    decimalPlaces = if (highlight) 1 else 0
                )
            }

            Spacer(Modifier.height(24.dp)) // 内容→按钮

            // 描述（如有）放于金币与按钮之间
            if (!description.isBlank()) {
                // This note shows only when `description` has non-whitespace text.
                Text(
                    text = description,
                    fontSize = 12.sp,
                    color = Color(0xFFFA5151),
                    textAlign = TextAlign.Center,
                    modifier = Modifier.fillMaxWidth()
                )
                // With the note shown, the gap from the amount row to the buttons is 24 + note
                // height + 12dp. Without it, the gap is just 24dp. The two buttons below each take
                // weight 1f, so they split the width equally around their 12dp gap.
                Spacer(Modifier.height(12.dp))
            }

            // 按钮区域
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // 取消按钮
                CustomButton(modifier=Modifier.weight(1f).height(44.dp),
                    text = cancelText,
                    onClick = onDismiss,
                    variant = ButtonVariant.CANCEL,
                    size = ButtonSize.MEDIUM
                )
                // 确认按钮
                CustomButton(modifier=Modifier.weight(1f).height(44.dp),
                    text = confirmText,
                    onClick = { if (!disabled) onConfirm() },
                    variant = ButtonVariant.CONFIRM,
                    size = ButtonSize.MEDIUM,
                    loading = disabled
                )
            }
        }
    }
}

/*
 * Holds the amount field's text as local state and parses it to a Long on every recomposition.
 * Confirm passes that parsed value to onAmountChange, and the refresh icon calls onRefresh. Both
 * are blocked while isLoading, and the caller decides what happens after confirming, including
 * closing the dialog.
 */
package ui.components.agent

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.R
import ui.components.CustomBottomDialogWithTopBar
import ui.components.CustomButton
import ui.components.FormattedNumber

/**
 * The amount step of a seller's recharge or transfer: the seller's quota (with a refresh icon) and an amount
 * field; confirming hands a positive whole amount to [onAmountChange]. [amount] pre-fills the field.
 */
@Composable
fun RechargeDialog(
    title: String,
    balance: String,
    amount: Long?,
    isLoading: Boolean,
    onDismiss: () -> Unit,
    onAmountChange: (Long) -> Unit,
    onRefresh: () -> Unit
) {
    // amount only seeds the first composition. Because remember has no key, a later change to
    // amount does not update the text already in the field.
    var text by remember { mutableStateOf(amount?.toString().orEmpty()) }
    // Returns null for empty text or a number too large for a Long, for example twenty digits, and
    // either case keeps the button disabled.
    val value = text.toLongOrNull()
    CustomBottomDialogWithTopBar(onDismiss = onDismiss, title = title) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(text = safeStringResource(R.string.agent_quota), fontSize = 14.sp, color = Color(0xFF666666))
                // balance goes in as a string, and FormattedNumber formats it for display.
                FormattedNumber(value = balance, fontSize = 14.sp, color = Color(0xFF212121))
                // The refresh icon ignores taps while loading and has no content description.
                Icon(
                    painter = painterResource(R.drawable.icon_refresh),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp).clickable(enabled = !isLoading, onClick = onRefresh)
                )
            }
            // Every non-digit character is dropped, including a minus sign or decimal point: "-5"
            // becomes "5" and "12.5" becomes "125".
            OutlinedTextField(
                value = text,
                onValueChange = { input -> text = input.filter(Char::isDigit) },
                modifier = Modifier.fillMaxWidth(),
                singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
            )
            // The value must be above zero, so "0" or "000" keep the button disabled even though
            // they parse.
            CustomButton(
                text = safeStringResource(R.string.common_confirm),
                onClick = { value?.let(onAmountChange) },
                enabled = !isLoading && value != null && value > 0,
                isLoading = isLoading,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}

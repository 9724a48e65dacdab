package ui.components.wallet

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.resources.safeStringResource
import app.ui.theme.getCustom
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.model.FormField
import com.dratera.biubiuclubchat.data.model.PaymentChannel
import com.dratera.biubiuclubchat.utils.ClipboardUtils
import ui.components.NormalImage

/**
 * Shows the payment channel's details in a grey card. Copying is left to the caller through
 * onCopyField, which receives only the field value and never its label.
 */
@Composable
private fun PaymentInfoSection(
    channel: PaymentChannel,
    onCopyField: (String) -> Unit
) {
    // Clip comes before background so the grey fill takes the rounded corners. Padding comes after
    // it so the content sits inside the grey area.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(Color(0xFFF5F5F5))
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        DetailRow(
            label = safeStringResource(R.string.withdraw_order_detail_payment_method)
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // With a blank icon no image slot is drawn, so the name starts at the row's edge.
                if (channel.icon.isNotBlank()) {
                    NormalImage(
                        model = channel.icon,
                        modifier = Modifier.size(24.dp),
                        contentScale = ContentScale.Fit
                    )
                }
                Text(
                    text = channel.name,
                    color = Color(0xFF212121),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium
                )
            }
        }

        // The whole row, label included, is dropped when there is no arrival time.
        if (channel.estimatedArrivalTime.isNotBlank()) {
            DetailRow(
                label = safeStringResource(R.string.withdraw_order_detail_estimated)
            ) {
                Text(
                    text = channel.estimatedArrivalTime,
                    color = Color(0xFF666666),
                    fontSize = 14.sp
                )
            }
        }

        // Only filled-in form fields are shown, each with a copy button.
        channel.form.forEach { field: FormField ->
            if (!field.value.isNullOrBlank()) {
                // Inside this branch isNullOrBlank's contract smart-casts value to a non-null
                // String, which Text and onCopyField require.
                DetailRow(
                    label = "${field.label}:"
                ) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = field.value,
                            color = Color(0xFF212121),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium
                        )
                        // Only the 14dp icon is clickable. Tapping the value text copies nothing.
                        Icon(
                            painter = painterResource(id = R.drawable.icon_copy),
                            contentDescription = safeStringResource(R.string.copy),
                            modifier = Modifier
                                .size(14.dp)
                                .clickable { onCopyField(field.value) },
                            tint = getCustom(MaterialTheme.colorScheme)
                                .iconTint
                        )
                    }
                }
            }
        }
    }
}

/**
 * The arguments are forwarded in reverse order: text first, then label.
 */
private fun copyToClipboard(label: String, text: String) {
    ClipboardUtils.copy(text, label)
}

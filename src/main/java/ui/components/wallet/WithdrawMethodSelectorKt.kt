/*
 * Draws a single tappable row for choosing a withdrawal method. The title sits on the left and the
 * current choice on the right. When a channel is given, its icon and name are shown. When channel
 * is null, a greyed prompt string is shown instead. A right-arrow icon always follows either case,
 * and tapping anywhere in the row calls onClick.
 */
package ui.components.wallet

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ui.components.NormalImage
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.model.PaymentChannel

/**
 * 提现方式选择行
 */
@Composable
fun WithdrawMethodSelector(
    channel: PaymentChannel?,
    onClick: () -> Unit,
) {
    // clickable comes before padding in the chain, so the 12.dp vertical padding is part of the
    // touch area. SpaceBetween pushes the title to the start and the inner group to the end.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(vertical = 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = safeStringResource(R.string.withdraw_methods_title),
            color = Color(0xFF212121),
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium
        )

        // This inner row keeps the icon, text and arrow 6.dp apart and vertically centred.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            // Null means no method is chosen yet, and that case falls through to the placeholder
            // branch.
            if (channel != null) {
                NormalImage(
                    imageUrl = channel.icon,
                    contentDescription = channel.name,
                    modifier = Modifier.size(20.dp)
                )
                // The name is limited to one line and ends with an ellipsis when it is too long,
                // so a long name cannot wrap the row.
                Text(
                    text = channel.name,
                    color = Color(0xFF666666),
                    fontSize = 14.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            } else {
                Text(
                    text = safeStringResource(R.string.withdraw_please_select),
                    color = Color(0xFFCCCCCC),
                    fontSize = 14.sp
                )
            }
            // The arrow appears whether or not a channel is set. Its null contentDescription tells
            // accessibility services to treat it as decorative.
            Icon(
                painter = painterResource(R.drawable.icon_arrow_right),
                contentDescription = null,
                modifier = Modifier.size(12.dp),
                tint = Color(0xFFCCCCCC)
            )
        }
    }
}

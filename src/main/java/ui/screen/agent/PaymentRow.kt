/*
 * Shows an order's payment method as a small icon next to its name, or shows nothing when the item
 * has no payment. The icon comes from payment.icon through NormalImage, and payment.name serves as
 * both its content description and the visible label.
 */
package ui.screen.agent

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dratera.biubiuclubchat.data.response.agent.AvailableOrderItem
import ui.components.NormalImage

@Composable
fun PaymentRow(item: AvailableOrderItem) {
    // An order without a payment method shows no row.
    val payment = item.payment ?: return
    // Icon and text are centered vertically with a 4 dp gap between them.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        // The 16 dp box is clipped to 3 dp rounded corners, and ContentScale.Fit scales the icon
        // to fit inside that box without cropping it.
        NormalImage(
            modifier = Modifier
                .size(16.dp)
                .clip(RoundedCornerShape(3.dp)),
            model = payment.icon,
            contentDescription = payment.name,
            contentScale = ContentScale.Fit
        )
        Text(
            text = payment.name,
            color = Color(0xFF212121),
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium
        )
    }
}

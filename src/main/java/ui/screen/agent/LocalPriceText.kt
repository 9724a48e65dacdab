/*
 * Renders the local price as the currency symbol followed directly by the price with no space, so
 * symbol RM and price 45 give "RM45".
 */
package ui.screen.agent

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.dratera.biubiuclubchat.data.response.agent.AvailableOrderItem

@Composable
fun LocalPriceText(item: AvailableOrderItem) {
    Text(
        text = "${item.localCurrencySymbol}${item.localPrice}",
        color = Color(0xFF212121),
        fontSize = 13.sp,
        fontWeight = FontWeight.Medium
    )
}

/*
 * Renders the item's rate as plain text: a localExchangeRate of 4.5 with localCurrency MYR reads
 * "1 USD = 4.5 MYR".
 */
package ui.screen.agent

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import com.dratera.biubiuclubchat.data.response.agent.AvailableOrderItem

@Composable
fun ExchangeRateText(item: AvailableOrderItem) {
    Text(
        text = "1 USD = ${item.localExchangeRate} ${item.localCurrency}",
        color = Color(0xFF212121),
        fontSize = 13.sp
    )
}

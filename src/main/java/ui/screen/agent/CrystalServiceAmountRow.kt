/*
 * Shows the item's crystalServiceAmount through CurrencyDisplay with the same icon, sizes, color
 * and medium weight as CrystalRow.
 */
package ui.screen.agent

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.response.agent.AvailableOrderItem
import ui.components.CurrencyDisplay

@Composable
fun CrystalServiceAmountRow(item: AvailableOrderItem) {
    // Changing the icon or sizes here without changing the sibling rows would make the three
    // crystal rows stop matching.
    CurrencyDisplay(
        amount = item.crystalServiceAmount,
        iconResId = R.mipmap.wallet_icon_point,
        iconSize = 14.dp,
        textSize = 13.sp,
        color = Color(0xFF212121),
        fontWeight = FontWeight.Medium
    )
}

/*
 * Shows an order item's crystalAmount through CurrencyDisplay with the wallet point icon, 14 dp
 * icon and 13 sp text.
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
fun CrystalAmountRow(item: AvailableOrderItem) {
    // The icon, sizes and color match CrystalRow and CrystalServiceAmountRow, but only this row
    // uses FontWeight.Bold.
    CurrencyDisplay(
        amount = item.crystalAmount,
        iconResId = R.mipmap.wallet_icon_point,
        iconSize = 14.dp,
        textSize = 13.sp,
        color = Color(0xFF212121),
        fontWeight = FontWeight.Bold
    )
}

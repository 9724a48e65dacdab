/*
 * Draws the second row of a blacklist entry: its creation text, then a countdown while time
 * remains. The caller computes countdown (the row clamps it at zero) and passes it with the item,
 * so no time arithmetic happens here.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dratera.biubiuclubchat.data.response.stream.RoomBlacklistItem
import com.dratera.biubiuclubchat.utils.DateUtils

internal class BlackListTimeText(
    private val item: RoomBlacklistItem,
    private val countdown: Int
) {
    @Composable
    fun Content() {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = item.createAt,
                color = Color(0xFF787878),
                fontSize = 12.sp
            )
            // Both checks must pass: an expire of 0 or less hides the countdown even when
            // countdown is positive, and a countdown of 0 hides it once time runs out.
            if (item.expire > 0 && countdown > 0) {
                Text(
                    text = DateUtils.formatCountdown(countdown),
                    color = Color(0xFFFF5722),
                    fontSize = 12.sp
                )
            }
        }
    }
}

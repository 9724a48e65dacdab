/*
 * Draws the second row of a muted-user entry: its creation text, then a countdown while time is
 * left. It matches the blacklist time row, but the countdown arrives as a Long.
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
import com.dratera.biubiuclubchat.data.response.stream.MutedUserItem
import com.dratera.biubiuclubchat.utils.DateUtils

internal class MutedUserTimeText(
    private val item: MutedUserItem,
    private val countdown: Long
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
            // The countdown shows only when both expire and countdown are positive; zero or a
            // negative value in either hides it.
            if (item.expire > 0 && countdown > 0) {
                Text(
                    text = DateUtils.formatCountdown(countdown.toInt()),
                    color = Color(0xFFFF5722),
                    fontSize = 12.sp
                )
            }
        }
    }
}

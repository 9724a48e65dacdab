/*
 * Renders a fixed-height footer with the current user's rank and, when they are unranked, the
 * amount still needed to enter the list. The whole footer is skipped when the response is null.
 * isDarkMode only switches the text colors, and the background color stays the same in both modes.
 * Two previews show the ranked and unranked layouts.
 */
package ui.components.guild

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.background
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.response.guild.MyMemberRankResponse
import ui.components.CurrencyDisplay
import app.ui.resources.safeStringResource

@Composable
fun MyMemberRankFooter(response: MyMemberRankResponse?, isDarkMode: Boolean = false) {
    if (response == null) return

    // Only the rank line and the gap label use these colors; the amount at the end keeps its own
    // fixed white.
    val primaryTextColor = if (isDarkMode) Color.White else Color(0xFF212121)
    val secondaryTextColor = if (isDarkMode) Color(0xFF999999) else Color(0xFF979797)

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(64.dp)
            .background(Color(0xFF2E4148))
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A null rank is shown as "-" in the formatted string rather than hiding the line.
        Text(
            text = safeStringResource(R.string.member_rank_my_rank, response.rank ?: "-"),
            color = primaryTextColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold
        )
        // Both conditions must hold: rank "15" shows only the rank line, and rank null with a gap
        // of 8364098 shows "-" plus this row. A null rank with no gap shows only "-".
        if (response.rank == null && response.gapAmount != null) {
            Row(
                modifier = Modifier.padding(top = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                Text(
                    text = safeStringResource(R.string.member_rank_gap_to_list),
                    color = secondaryTextColor,
                    fontSize = 12.sp
                )
                // The amount is drawn with the weekly gift icon at 16dp and white text, whatever
                // isDarkMode is.
                CurrencyDisplay(
                    amount = response.gapAmount,
                    iconRes = R.mipmap.ic_rank_weekly_gift,
                    iconSize = 16.dp,
                    fontSize = 14.sp,
                    textColor = Color(0xFFFFFFFF),
                )
            }
        }
    }
}

/**
 * Ranked case: a rank and no gap, so only the rank line appears.
 */
@Preview
@Composable
private fun MyMemberRankFooterPreview_Ranked() {
    MyMemberRankFooter(
        response = MyMemberRankResponse(
            rank = "15",
            gapAmount = null
        ),
        isDarkMode = true
    )
}

/**
 * Unranked case: a null rank with a gap set, so both the "-" rank line and the gap row appear.
 */
@Preview
@Composable
private fun MyMemberRankFooterPreview_NotRanked() {
    MyMemberRankFooter(
        response = MyMemberRankResponse(
            rank = null,
            gapAmount = 8364098L
        ),
        isDarkMode = true
    )
}

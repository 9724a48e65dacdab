/*
 * Draws the guild screen's top bar, with a back icon at the start and a tab row in the rest of the
 * width. The highlighted tab comes from pageIndex, and a tap is passed out through onTabSelected
 * as the tab's index. This class never writes pageIndex, so the highlight moves only when the
 * caller changes it.
 */
package ui.screen.guild

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.dratera.biubiuclubchat.R
import ui.components.BiuTabRow
import ui.components.CustomTopBarIcon

private class GuildAnchorTabsContent(
    private val onBack: () -> Unit,
    private val tabs: List<GuildAnchorTab>,
    private val onTabSelected: (Int) -> Unit,
    private val pageIndex: MutableIntState
) {
    @Composable
    operator fun invoke() {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            CustomTopBarIcon(
                drawableRes = R.drawable.icon_back,
                onClick = onBack
            )

            // weight(1f) gives this box all the width left after the back icon, so the tab row
            // centers in that space rather than across the whole bar.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight(),
                contentAlignment = Alignment.Center
            ) {
                BiuTabRow(
                    selectedTabIndex = pageIndex.intValue,
                    tabs = tabs,
                    onTabSelected = onTabSelected,
                    modifier = Modifier.fillMaxHeight()
                )
            }
        }
    }
}

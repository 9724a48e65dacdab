/*
 * Draws the main screen's bottom bar without state of its own. The caller owns currentTab and
 * learns of taps through onTabSelected. The tabs are laid out in MainTab's declaration order over
 * a stretched background image. tabIcon picks each tab's selected or unselected art, and only the
 * message tab carries the unread badge.
 */
package ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.navigation2.MainTab
import com.dratera.biubiuclubchat.R

/**
 * Bottom bar of the main screen: one icon per [MainTab], the selected one drawn in its selected
 * art, and the unread [badge] on the message tab.
 */
@Composable
fun BottomNavBar(
    currentTab: MainTab,
    onTabSelected: (MainTab) -> Unit,
    badge: Int = 0,
    modifier: Modifier = Modifier,
) {
    Box(modifier = modifier.fillMaxWidth().height(64.dp)) {
        // FillBounds stretches the background art to the bar's full width and 64dp height,
        // ignoring its aspect ratio.
        Image(
            painter = painterResource(R.mipmap.ic_nav_background),
            contentDescription = null,
            modifier = Modifier.matchParentSize(),
            contentScale = ContentScale.FillBounds,
        )
        Row(modifier = Modifier.matchParentSize(), verticalAlignment = Alignment.CenterVertically) {
            // Each tab gets an equal-weight cell. Tapping the tab that is already selected still
            // calls onTabSelected.
            MainTab.entries.forEach { tab ->
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                        ) { onTabSelected(tab) },
                    contentAlignment = Alignment.Center,
                ) {
                    // The content description is the enum constant's name, such as HOME.
                    Image(
                        painter = painterResource(tabIcon(tab, selected = tab == currentTab)),
                        contentDescription = tab.name,
                        modifier = Modifier.size(32.dp),
                    )
                    if (tab == MainTab.MESSAGE) {
                        // The badge sits at the top centre of the message cell, shifted 14dp right
                        // so it overlaps the icon's corner.
                        CustomBadge(count = badge, modifier = Modifier.align(Alignment.TopCenter).offset(x = 14.dp))
                    }
                }
            }
        }
    }
}

/**
 * This when is an expression over the enum, so it must be exhaustive: adding a MainTab entry
 * without a branch here stops the build.
 */
private fun tabIcon(tab: MainTab, selected: Boolean): Int = when (tab) {
    MainTab.HOME -> if (selected) R.mipmap.ic_nav_home_selected else R.mipmap.ic_nav_home_unselected
    MainTab.DISCOVER -> if (selected) R.mipmap.ic_nav_discover_selected else R.mipmap.ic_nav_discover_unselected
    MainTab.MESSAGE -> if (selected) R.mipmap.ic_nav_message_selected else R.mipmap.ic_nav_message_unselected
    MainTab.PROFILE -> if (selected) R.mipmap.ic_nav_profile_selected else R.mipmap.ic_nav_profile_unselected
}

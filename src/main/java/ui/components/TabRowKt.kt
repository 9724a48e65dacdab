/*
 * Draws a horizontal row of text tabs, each with a short rounded bar under it that is coloured
 * only for the selected tab, plus a design-time preview. The caller owns the selection.
 * SimpleTabRow only reports a tap by passing the tab's index to onTabClick, and it highlights
 * whatever selectedIndex says. The caller must pass the new index back in for the highlight to
 * move. Default colours come from the theme's custom colour set.
 */
package ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.BiuTheme
import app.ui.theme.getCustom

@Composable
fun SimpleTabRow(
    selectedIndex: Int,
    tabs: List<String>,
    onTabClick: (Int) -> Unit,
    modifier: Modifier = Modifier,
    spacing: Dp = 32.dp,
    fontSize: TextUnit = 16.sp,
    selectedTextColor: Color = MaterialTheme.colorScheme.getCustom().selectedTextColor,
    unselectedTextColor: Color = MaterialTheme.colorScheme.getCustom().unselectedTextColor,
    indicatorColor: Color = MaterialTheme.colorScheme.getCustom().tabIndicator,
    indicatorWidth: Dp = 18.dp,
    indicatorHeight: Dp = 3.dp
) {
    // Sizing the row to its minimum intrinsic height lets the tabs be measured against the height
    // of the tallest tab.
    Row(
        modifier = modifier.height(IntrinsicSize.Min),
        horizontalArrangement = Arrangement.spacedBy(spacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A selectedIndex outside the list's indices, such as -1, leaves every tab unselected with
        // no bar showing. An empty list draws an empty row.
        tabs.forEachIndexed { index, tab ->
            val selected = selectedIndex == index

            // Each tab position gets one interaction source, and it is kept across recompositions.
            val interactionSource = remember { MutableInteractionSource() }
            // Keying on both onTabClick and index rebuilds the callback when the caller passes a
            // new handler. Without these keys the first handler would stay captured.
            val onClick = remember(onTabClick, index) {
                {
                    onTabClick(index)
                }
            }

            // With indication set to null there is no ripple on tap, and the clickable area covers
            // the text, the gap and the bar.
            Column(
                modifier = Modifier
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = onClick,
                    ),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = tab,
                    modifier = Modifier.padding(horizontal = 4.dp),
                    color = if (selected) selectedTextColor else unselectedTextColor,
                    fontSize = fontSize,
                    fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal
                )

                Spacer(modifier = Modifier.height(4.dp))

                // The bar is always laid out, just transparent when unselected, so all tabs keep
                // the same height and text does not shift when the selection moves. A radius of
                // half the height gives fully round ends, for example 1.5.dp for the 3.dp default.
                Box(
                    modifier = Modifier
                        .width(indicatorWidth)
                        .height(indicatorHeight)
                        .clip(RoundedCornerShape(indicatorHeight / 2))
                        .background(
                            if (selected) indicatorColor
                            else Color.Transparent
                        )
                )
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun SimpleTabRowPreview() {
    BiuTheme {
        // The theme's surface colour is used as the preview's background.
        val indicator = MaterialTheme.colorScheme.surface
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(color = indicator)
        ) {
            // The click handler does nothing here, so the first tab stays selected in the preview.
            SimpleTabRow(
                selectedIndex = 0,
                tabs = listOf("综合", "我的", "动态"),
                onTabClick = {},
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}

/*
 * Draws a horizontally scrollable row of text tabs on a transparent background, with no divider
 * and a short indicator under the selected tab. The caller owns the selection: the row only reads
 * the selected index and reports taps through a callback. The caller must therefore update the
 * index before the highlight can move. A preview shows three sample tabs inside the app theme.
 */
package ui.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.PrimaryScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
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
fun BiuTabRow(
    selectedTabIndex: Int = 0,
    tabs: List<String>,
    onTabClick: (Int) -> Unit = {},
    modifier: Modifier = Modifier,
    selectedColor: Color? = null,
    unselectedColor: Color? = null,
    indicatorColor: Color? = null,
    edgePadding: Dp = 12.dp,
    textSize: TextUnit = 15.sp,
    selectedIndex: Int? = null,
    onTabSelected: ((Int) -> Unit)? = null,
) {
    // Callers also name the selection selectedIndex and the callback onTabSelected.
    val selectedTabIndex = selectedIndex ?: selectedTabIndex
    // When the alternate parameters are non-null they take priority; for example, selectedIndex =
    // 2 with selectedTabIndex = 0 selects tab 2, and onTabSelected replaces onTabClick in the same
    // way.
    val onTabClick = onTabSelected ?: onTabClick
    val transparent = Color.Transparent

    // Colors that are not set fall back to a fixed dark grey for selected text, a light grey for
    // unselected text, and the theme's custom accent for the indicator.
    val accent = selectedColor ?: Color(0xFF333333)
    val onVariant = unselectedColor ?: Color(0xFF999999)
    val cBg = indicatorColor ?: getCustom(MaterialTheme.colorScheme).accent

    // With matchContentSize = true, the indicator is a fixed 24 dp bar placed within the selected
    // tab's content area rather than spanning the full tab.
    PrimaryScrollableTabRow(
        selectedTabIndex = selectedTabIndex,
        modifier = modifier,
        containerColor = transparent,
        contentColor = accent,
        edgePadding = edgePadding,
        indicator = {
            TabRowDefaults.PrimaryIndicator(
                modifier = Modifier.tabIndicatorOffset(
                    selectedTabIndex = selectedTabIndex,
                    matchContentSize = true
                ),
                width = 24.dp,
                color = cBg
            )
        },
        divider = {},
        tabs = {
            tabs.forEachIndexed { index, title ->
                val selected = index == selectedTabIndex
                // A tab is styled as selected only when its index equals selectedTabIndex, and a
                // click just passes that index back without changing any state here.
                Tab(
                    selected = selected,
                    onClick = { onTabClick(index) },
                    text = {
                        Text(
                            text = title,
                            color = if (selected) accent else onVariant,
                            fontSize = textSize,
                            fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal
                        )
                    }
                )
            }
        }
    )
}

@Preview
@Composable
private fun BiuTabRowPreview() {
    BiuTheme {
        // The preview uses an empty click handler, so tapping a tab never moves the selection.
        BiuTabRow(
            tabs = listOf("Images", "Icons", "Emojis"),
            selectedTabIndex = 0,
            onTabClick = {},
            modifier = Modifier
                .fillMaxWidth(),
            selectedColor = null
        )
    }
}

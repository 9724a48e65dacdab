/*
 * Draws a horizontally scrollable row of text tabs in which the selected tab uses a larger, bolder
 * font and shows an image below its label. CustomTabRow turns each title into a Material Tab whose
 * content is a CustomTabItem, and marks a tab as selected when its position equals
 * selectedTabIndex. A click only reports the tapped index through onTabClick, so the caller must
 * pass a new selectedTabIndex back in for the highlight to move. Text colors come from the
 * parameters when given, otherwise from the theme's custom tab colors.
 */
package ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SecondaryScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.BiuTheme
import app.ui.theme.custom
import com.dratera.biubiuclubchat.R

/**
 * 自定义Tab项，支持自定义字体样式
 */
@Composable
fun CustomTabItem(
    text: String,
    selected: Boolean,
    modifier: Modifier = Modifier,
    selectedFontSize: TextUnit = 22.sp,
    unselectedFontSize: TextUnit = 18.sp,
    selectedFontWeight: FontWeight = FontWeight.Bold,
    unselectedFontWeight: FontWeight = FontWeight.Normal,
    selectedColor: Color? = null,
    unselectedColor: Color? = null
) {
    // A null color falls back to the theme's custom color, so a caller can override just one
    // state, e.g. pass only selectedColor and keep the theme's unselected color.
    val selectedTextColor = selectedColor ?: MaterialTheme.colorScheme.custom.selectedTabTextColor
    val unselectedTextColor =
        unselectedColor ?: MaterialTheme.colorScheme.custom.unselectedTabTextColor
    // spacedBy(0.dp) puts the image directly under the text with no gap.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(0.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = text,
            color = if (selected) selectedTextColor else unselectedTextColor,
            fontSize = if (selected) selectedFontSize else unselectedFontSize,
            fontWeight = if (selected) selectedFontWeight else unselectedFontWeight
        )
        // The 40dp box is laid out whether or not the tab is selected, so selected and unselected
        // tabs keep the same height and the row does not shift when the selection changes.
        Box(
            modifier = Modifier.size(40.dp),
            contentAlignment = Alignment.TopStart
        ) {
            if (selected) {
                Image(
                    painter = painterResource(R.mipmap.ic_tab_common),
                    contentDescription = null,
                    modifier = Modifier.size(40.dp)
                )
            }
        }
    }
}

@Preview
@Composable
fun CustomTabItemPreviewSelected() {
    BiuTheme {
        CustomTabItem(text = "Tab", selected = true)
    }
}

@Preview
@Composable
fun CustomTabItemPreviewUnselected() {
    BiuTheme {
        CustomTabItem(text = "Tab", selected = false)
    }
}

/**
 * 自定义Tab Row组件
 */
@Composable
fun CustomTabRow(
    selectedTabIndex: Int,
    tabs: List<String>,
    onTabClick: (Int) -> Unit,
    modifier: Modifier = Modifier,
    selectedFontSize: TextUnit = 22.sp,
    unselectedFontSize: TextUnit = 18.sp,
    selectedFontWeight: FontWeight = FontWeight.Bold,
    unselectedFontWeight: FontWeight = FontWeight.Normal,
    selectedColor: Color? = null,
    unselectedColor: Color? = null,
    edgePadding: Dp = 0.dp,
    minTabWidth: Dp = 80.dp
) {
    // The row resolves nulls to the theme's tab text colors and always passes non-null colors down,
    // so the item's own text-color fallback is never reached from here.
    val selectedTabColor = selectedColor ?: MaterialTheme.colorScheme.custom.selectedTabTextColor
    val unselectedTabColor =
        unselectedColor ?: MaterialTheme.colorScheme.custom.unselectedTabTextColor
    // The empty indicator and divider lambdas remove the default underline and bottom line, and
    // the transparent container lets the parent background show through, so selection is shown
    // only by each item's font, color and image.
    SecondaryScrollableTabRow(
        selectedTabIndex = selectedTabIndex,
        modifier = modifier,
        containerColor = Color.Transparent,
        edgePadding = edgePadding,
        indicator = {},
        divider = {},
        minTabWidth = minTabWidth
    ) {
        // Selection is matched by position, so duplicate titles stay distinct; if selectedTabIndex
        // matches no position, for example -1, no item gets the selected styling.
        tabs.forEachIndexed { index, title ->
            val selected = selectedTabIndex == index
            Tab(
                selected = selected,
                onClick = { onTabClick(index) },
                text = {
                    CustomTabItem(
                        text = title,
                        selected = selected,
                        selectedFontSize = selectedFontSize,
                        unselectedFontSize = unselectedFontSize,
                        selectedFontWeight = selectedFontWeight,
                        unselectedFontWeight = unselectedFontWeight,
                        selectedColor = selectedTabColor,
                        unselectedColor = unselectedTabColor
                    )
                }
            )
        }
    }
}

@Preview
@Composable
fun CustomTabRowPreview() {
    BiuTheme {
        // With selectedTabIndex 0, "Tab 1" shows the selected style and "Tab 2" the unselected
        // one; the empty onTabClick means clicks never change the selection here.
        CustomTabRow(
            selectedTabIndex = 0,
            tabs = listOf("Tab 1", "Tab 2"),
            onTabClick = {}
        )
    }
}

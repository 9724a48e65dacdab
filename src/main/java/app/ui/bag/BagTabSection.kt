/*
 * Lays out the bag screen's category tabs with a trailing menu button in one horizontal row, and
 * previews it with three sample categories. Tab labels come from each category's name and clicks
 * are forwarded as indices, so selectedIndex and onTabClick use the positions of the tabs list.
 */
package app.ui.bag

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.List
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.bag.BagCategory
import ui.components.BiuTabRow

/**
 * 背包页 Tab 区域。
 */
@Composable
fun BagTabSection(
    tabs: List<BagCategory>,
    selectedIndex: Int,
    onTabClick: (Int) -> Unit,
    onMenuClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Weight 1f lets the tab row fill the width left after the icon button is measured,
        // keeping the button at the right edge; the arguments are positional, so their order must
        // match BiuTabRow's parameters.
        BiuTabRow(
            selectedIndex,
            tabs.map { it.name },
            onTabClick,
            Modifier.weight(1f)
        )

        // 右侧菜单按钮
        IconButton(
            onClick = onMenuClick,
            modifier = Modifier.padding(start = 4.dp)
        ) {
            Icon(
                imageVector = Icons.Rounded.List,
                contentDescription = "更多分类",
            )
        }
    }
}

// 预览函数
@Preview
@Composable
private fun BagTabSectionPreview() {
    // The white background makes the tab row visible in the preview.
    Box(
        modifier = Modifier
            .background(Color.White),
        contentAlignment = Alignment.TopStart
    ) {
        BagTabSection(
            tabs = listOf(
                BagCategory(-1, "全部"),
                BagCategory(1, "头像框"),
                BagCategory(2, "入场座驾")
            ),
            selectedIndex = 0,
            onTabClick = {},
            onMenuClick = {}
        )
    }
}

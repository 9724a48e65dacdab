/*
 * A generic Compose selector that shows the selected item's title with a down arrow and, when
 * tapped, opens a menu listing every item; tapping an entry closes the menu and passes that item
 * to onSelect. The caller owns the selection: the button text changes only when the caller passes
 * a new selected value back after onSelect. Only the expanded flag is local state, seeded once
 * from previewExpanded. Two private functions render it already open, one with date selections and
 * one with each BiuCycleType entry wrapped as an item.
 */
package ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dratera.biubiuclubchat.R
import app.ui.theme.BiuTheme
import com.dratera.biubiuclubchat.data.enum_.BiuCycleType
import ui.components.CustomDateSelection
import ui.components.BiuCycleEnumItem
import ui.components.CycleItem

/**
 * 通用日期周期选择器。
 * - 显示当前选中项的标题和一个向下箭头。
 * - 点击按钮后，弹出一个下拉菜单，列出所有周期项；点击任意项后关闭弹层并回调。
 */
@Composable
fun <T : CycleItem> BiuCycleSelector(
    selected: T,
    items: List<T>,
    onSelect: (T) -> Unit,
    modifier: Modifier = Modifier,
    textColor: Color = Color(0xFF212121),
    textSize: Int = 15,
    previewExpanded: Boolean = false,
) {
    // 是否展开下拉层（初值来自 previewExpanded，便于预览/默认行为）。
    var expanded by remember { mutableStateOf(previewExpanded) }

    // The Box is the shared parent of the button row and the menu, so the menu is placed against
    // this Box. The caller's modifier applies here, not to the clickable row.
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // 选择按钮。
        // - 使用 DropdownMenu 的 anchor 策略：
        //   让菜单默认与“按钮左下角”对齐，就不需要手动计算 offset。
        Row(
            modifier = Modifier
                .clip(RoundedCornerShape(6.dp))
                .clickable { expanded = true }
                .padding(horizontal = 6.dp, vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Line height equals the font size, so the row stays tight around the text. For
            // example, the default 15 gives 15.sp for both.
            Text(
                text = selected.title,
                color = textColor,
                fontSize = textSize.sp,
                lineHeight = textSize.sp
            )
            Spacer(Modifier.width(2.dp))
            // A null contentDescription lets screen readers skip the arrow; the title text carries
            // the meaning.
            Icon(
                painter = painterResource(R.drawable.icon_arrow_down),
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = textColor
            )
        }

        // 下拉菜单：
        // - 不额外指定 offset，让 Android 按默认策略贴在按钮下方。
        // - 容器透明并关掉 tonal/shadow，由内部白色面板负责外观。
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
            containerColor = Color.Transparent,
            tonalElevation = 0.dp,
            shadowElevation = 0.dp
        ) {
            // 白色圆角面板，带浅灰描边。
            Surface(
                shape = RoundedCornerShape(12.dp),
                color = Color.White,
                shadowElevation = 0.dp,
                border = BorderStroke(1.dp, Color(0xFFDEDEDE))
            ) {
                // Vertical padding only; each entry's own 12dp horizontal padding sets the side
                // inset.
                Column(
                    modifier = Modifier
                        .background(Color.White)
                        .padding(horizontal = 0.dp, vertical = 4.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Entries appear in list order. The selected item is neither highlighted nor
                    // left out, an empty list gives an empty panel, and duplicates each render.
                    items.forEach { item ->
                        Text(
                            text = item.title,
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable {
                                    // The menu collapses before the callback runs. onSelect fires
                                    // even when the tapped item equals the current selection.
                                    expanded = false
                                    onSelect(item)
                                }
                                .padding(horizontal = 12.dp, vertical = 10.dp),
                            color = Color(0xFF212121),
                            fontSize = 14.sp
                        )
                    }
                }
            }
        }
    }
}

/**
 * Shows the selector open with three date entries and the first one selected.
 */
@Composable
private fun BiuCycleSelectorPreviewDates() {
    val items = listOf(
        CustomDateSelection("2024-01-01", "01-01"),
        CustomDateSelection("2024-01-02", "01-02"),
        CustomDateSelection("2024-01-03", "01-03")
    )
    BiuTheme {
        Box(modifier = Modifier.padding(16.dp), contentAlignment = Alignment.TopStart) {
            // previewExpanded only seeds the remembered state, so later taps still open and close
            // the menu.
            BiuCycleSelector(
                selected = items[0],
                items = items,
                onSelect = {},
                previewExpanded = true
            )
        }
    }
}

@Composable
private fun BiuCycleSelectorPreviewEnum() {
    // items[0] below needs BiuCycleType to have at least one entry; an empty enum would make that
    // index throw.
    val items = BiuCycleType.entries.map { BiuCycleEnumItem(it) }
    BiuTheme {
        Box(modifier = Modifier.padding(16.dp), contentAlignment = Alignment.TopStart) {
            BiuCycleSelector(
                selected = items[0],
                items = items,
                onSelect = {},
                previewExpanded = true
            )
        }
    }
}

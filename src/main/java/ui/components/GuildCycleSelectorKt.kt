/*
 * Shows a tappable label with the selected cycle's title and a down arrow, plus a dropdown that
 * lists every GuildCycleType entry. Whether the menu is open is kept in local remembered state.
 * Tapping the label opens it, and dismissing it or picking an enabled entry closes it. The options
 * set decides which entries can be picked. A pick is only reported through onSelect, so the caller
 * owns the selected value and must pass the new value back in, as both previews do with a
 * remembered local.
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dratera.biubiuclubchat.R
import app.ui.resources.safeStringResource
import app.ui.theme.BiuTheme
import com.dratera.biubiuclubchat.data.enum_.GuildCycleType

/**
 * 头部词条+下拉三角。
 * 通过 options 控制哪些周期可选；为 null 时全部可选。
 */
@Composable
fun GuildCycleSelector(
    selected: GuildCycleType,
    onSelect: (GuildCycleType) -> Unit,
    modifier: Modifier = Modifier,
    options: Set<GuildCycleType>? = null,
    textColor: Color = Color(0xFF212121),
    initiallyExpanded: Boolean = false,
) {
    // initiallyExpanded only seeds the state on first composition, because remember has no key.
    // Later changes to that parameter do not open or close the menu.
    var menuExpanded by remember { mutableStateOf(initiallyExpanded) }
    Box(modifier = modifier) {
        // clip comes before clickable so the ripple stays inside the 6dp rounded corners. padding
        // comes after clickable, so the padded area is also part of the touch target.
        Row(
            modifier =
                Modifier
                    .clip(RoundedCornerShape(6.dp))
                    .clickable { menuExpanded = true }
                    .padding(horizontal = 6.dp, vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            Text(
                text = safeStringResource(selected.titleRes),
                fontSize = 15.sp,
                lineHeight = 15.sp,
                color = textColor,
            )
            Spacer(Modifier.width(2.dp))
            Icon(
                painter = painterResource(R.drawable.icon_arrow_down),
                contentDescription = null,
                tint = textColor,
                modifier = Modifier.size(18.dp),
            )
        }
        // The menu's own container is transparent with zero elevation. Only the Surface inside
        // draws the white fill, the grey border and the 12dp corners.
        DropdownMenu(
            expanded = menuExpanded,
            onDismissRequest = { menuExpanded = false },
            containerColor = Color.Transparent,
            tonalElevation = 0.dp,
            shadowElevation = 0.dp,
        ) {
            // 固定白色菜单底与边框
            Surface(
                shape = RoundedCornerShape(12.dp),
                color = Color.White,
                border = BorderStroke(width = 1.dp, color = Color(0xFFDEDEDE)),
                shadowElevation = 0.dp,
            ) {
                Column(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .background(Color.White)
                            .padding(vertical = 4.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Every entry is listed, including those not in options, and those are greyed
                    // out rather than hidden. For example, with options = {THIS_MONTH,
                    // LAST_MONTH}, every other entry gets enabled = false. A null options set
                    // enables all entries.
                    GuildCycleType.entries.forEach { type ->
                        val enabled = options?.contains(type) ?: true
                        val itemColor = if (enabled) Color(0xFF212121) else Color(0xFFBDBDBD)
                        var itemModifier =
                            Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 12.dp, vertical = 10.dp)
                        // Disabled rows get no clickable modifier at all. Tapping them neither
                        // closes the menu nor calls onSelect.
                        if (enabled) {
                            itemModifier =
                                itemModifier.clickable {
                                    // Any tap on an enabled row closes the menu, but onSelect
                                    // fires only when the choice differs from selected. Picking
                                    // the current entry again just closes the menu.
                                    menuExpanded = false
                                    if (type != selected) onSelect(type)
                                }
                        }
                        Text(
                            text = safeStringResource(type.titleRes),
                            modifier = itemModifier,
                            color = itemColor,
                            fontSize = 14.sp,
                        )
                    }
                }
            }
        }
    }
}

// Preview: GuildCycleSelector - 全部周期
@Preview(name = "GuildCycleSelector - all", showBackground = true)
@Composable
private fun GuildCycleSelectorPreviewAll() {
    BiuTheme {
        Box(Modifier.padding(12.dp)) {
            // sel is remembered here so onSelect can write back to it and the label recomposes
            // with the new title.
            var sel by remember { mutableStateOf(GuildCycleType.TODAY) }
            GuildCycleSelector(selected = sel, onSelect = { sel = it })
        }
    }
}

// Preview: GuildCycleSelector - 仅当月/上月
@Preview(name = "GuildCycleSelector - limited", showBackground = true)
@Composable
private fun GuildCycleSelectorPreviewLimited() {
    BiuTheme {
        Box(Modifier.padding(12.dp)) {
            // The preview starts on THIS_MONTH, which is in the options set, so the current choice
            // shows as enabled in the menu.
            var sel by remember { mutableStateOf(GuildCycleType.THIS_MONTH) }
            GuildCycleSelector(
                selected = sel,
                onSelect = { sel = it },
                options = setOf(GuildCycleType.THIS_MONTH, GuildCycleType.LAST_MONTH),
            )
        }
    }
}

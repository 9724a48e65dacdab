/*
 * Models setting rows as a sealed hierarchy of clickable, button and switch entries, each with a
 * title and a color. Only ClickItem can override the dark-gray default color.
 */
package ui.components

import androidx.compose.ui.graphics.Color

sealed class SettingItem(
    val title: String,
    val color: Color = Color(0xFF212121) // 默认深灰色
) {
    class ClickItem(
        title: String,
        color: Color = Color(0xFF212121), // 允许自定义颜色
        val onClick: () -> Unit
    ) : SettingItem(title, color)

    class ButtonItem(
        title: String,
        val onClick: () -> Unit
    ) : SettingItem(title)
    class SwitchItem(
        title: String,
        val checked: Boolean,
        val onCheckedChange: (Boolean) -> Unit
    ) : SettingItem(title)
}

/*
 * Holds one menu entry: icon resource, label, click action, and a flag marking destructive
 * actions.
 */
package ui.components.im

data class MenuAction(
    val iconResId: Int,
    val text: String,
    val onClick: () -> Unit,// 点击菜单项时执行的操作
    val isDestructive: Boolean = false // 是否是破坏性操作
)

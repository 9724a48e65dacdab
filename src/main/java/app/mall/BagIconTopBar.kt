/*
 * Shows the mall top bar's bag icon through CustomTopBarIcon when the constructor's showBadge flag
 * is set, and routes taps to onBagClick.
 */
package app.mall

import androidx.compose.runtime.Composable
import com.dratera.biubiuclubchat.R
import ui.components.CustomTopBarIcon

/**
 * 商城顶栏的背包图标。
 *
 * @param showBadge
 *          背包图标是否显示
 * @param onBagClick
 *          点击事件
 */
private class BagIconTopBar(
    private val showBadge: Boolean,
    private val onBagClick: () -> Unit
) {
    @Composable
    fun invoke() {
        // When showBadge is false, invoke emits nothing.
        if (showBadge) {
            // 背包按钮显示
            CustomTopBarIcon(
                R.drawable.icon_bag,
                onClick = onBagClick
            )
        }
    }
}

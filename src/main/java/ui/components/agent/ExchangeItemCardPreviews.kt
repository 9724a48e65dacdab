package ui.components.agent

import androidx.compose.runtime.Composable

/**
 * 代币兑换卡片预览
 */
object ExchangeItemCardPreviews {

    /**
     * 代币兑换卡片预览内容
     */
    val exchangeItemCardContent: @Composable () -> Unit = { ExchangeItemCardContent() }
}

package ui.components.agent

import androidx.compose.runtime.Composable

/**
 * 代充信息卡片预览
 */
object PayrollHeaderPreviews {

    /**
     * 代充信息预览内容
     */
    val payrollHeaderContent: @Composable () -> Unit = { PayrollHeaderContent() }
}

/*
 * Wraps a BiuCycleType as a CycleItem whose title is resolved from the type's string resource, so
 * it can only be read during composition.
 */
package ui.components

import androidx.compose.runtime.Composable
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.data.enum_.BiuCycleType

/**
 * 轮盘类型选项：[label] 恒为空，标题取自 [BiuCycleType.titleRes]。
 */
data class BiuCycleEnumItem(
    val type: BiuCycleType
) : CycleItem {
    override val label: String = ""

    override val title: String
        @Composable get() = safeStringResource(type.titleRes)
}

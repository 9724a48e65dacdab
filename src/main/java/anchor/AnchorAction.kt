/*
 * Sealed set of actions that select a biu cycle item or period type, or reset the state.
 */
package anchor

import ui.components.CycleItem

// 操作（Action）
sealed class AnchorAction {
    data class SelectBiuCycleAction(val item: CycleItem) : AnchorAction()
    data class SelectDateTypeAction(val type: PeriodType) : AnchorAction()
    object ResetAction : AnchorAction()
}

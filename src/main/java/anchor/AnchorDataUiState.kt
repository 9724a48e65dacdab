/*
 * Immutable state for the anchor data screen: the chosen period type and cycle with its date
 * range, data kept per period type, and flags for refreshing, loading, the time dialog and an
 * error message.
 */
package anchor

import com.dratera.biubiuclubchat.data.enum_.BiuCycleType
import ui.components.BiuCycleEnumItem
import ui.components.CycleItem
import ui.components.DateRange
import com.dratera.biubiuclubchat.utils.DateRangeHelper

/**
 * Defaults start on DAY and the TODAY cycle, and the range is computed from that cycle; copy()
 * keeps the old range unless a new one is passed.
 */
data class AnchorDataUiState(
    val selectedType: PeriodType = PeriodType.DAY,
    val selectedBiuCycle: CycleItem = BiuCycleEnumItem(BiuCycleType.TODAY),
    val biuCycleItems: List<CycleItem> = emptyList(),
    val selectedDateRange: DateRange = DateRangeHelper.getCycleDateRange(BiuCycleType.TODAY),
    val typeDataMap: Map<PeriodType, AnchorTypeData> = emptyMap(),
    val isRefreshing: Boolean = false,
    val isLoading: Boolean = false,
    val showTimeDialog: Boolean = false,
    val error: String? = null
)

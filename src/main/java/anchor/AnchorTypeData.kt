/*
 * Holds one period type's last successful fetch: the range it used, the nullable summary count and
 * the padded daily list.
 */
package anchor

import com.dratera.biubiuclubchat.data.response.anchor.AnchorStatsCountResponse
import com.dratera.biubiuclubchat.data.response.anchor.AnchorStatsListItemResponse
import ui.components.DateRange

data class AnchorTypeData(
    val dateRange: DateRange,
    val statsCount: AnchorStatsCountResponse?,
    val statsList: List<AnchorStatsListItemResponse>
)

/*
 * Holds one day's group of watch history items under a display label.
 */
package watchhistory

import com.dratera.biubiuclubchat.data.response.stream.WatchHistoryItem

data class WatchHistorySection(
    val title: SectionLabel,
    val items: List<WatchHistoryItem>
)

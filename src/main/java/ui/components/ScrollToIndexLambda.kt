/*
 * Packs a list state and one item's info into a suspend callable that jumps, without animation, to
 * that item's index.
 */
package ui.components

import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState

internal class ScrollToIndexLambda(
    private val listState: LazyListState,
    private val info: LazyListItemInfo
) {
    suspend operator fun invoke() {
        listState.scrollToItem(info.index)
    }
}

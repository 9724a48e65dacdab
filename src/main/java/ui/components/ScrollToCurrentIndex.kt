/*
 * Suspends while the lazy list jumps, without animation, to the index of the given item.
 */
package ui.components

import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState

suspend fun ScrollToCurrentIndex(listState: LazyListState, itemInfo: LazyListItemInfo) {
    listState.scrollToItem(itemInfo.index)
}

/*
 * Suspending call that jumps the list, without animation, to the given index.
 */
package ui.components

import androidx.compose.foundation.lazy.LazyListState

suspend fun ScrollToItem(listState: LazyListState, index: Int) {
    listState.scrollToItem(index)
}

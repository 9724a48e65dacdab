/*
 * Suspends until the list has jumped, without animation, to its first item.
 */
package ui.components.im

import androidx.compose.foundation.lazy.LazyListState

suspend fun waitCoroutine(listState: LazyListState) {
    listState.scrollToItem(0)
}

/*
 * Scrolls the list to its first item, then clears the loading flag once that scroll has finished.
 */
package ui.components.im

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState

suspend fun clearLoadingFlagCoroutine(
    listState: LazyListState,
    loadingFlag: MutableState<Boolean>
) {
    listState.scrollToItem(0)
    loadingFlag.value = false
}

/*
 * Jumps the list to item 0 and sets loadingFlag to false only after that suspending scroll
 * returns.
 */
package ui.components.im

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState

/**
 * 滚动到第一项后将 loadingFlag 置为 false
 */
suspend fun clearLoadingFlagCoroutineAlt(listState: LazyListState, loadingFlag: MutableState<Boolean>) {
    listState.scrollToItem(0)
    loadingFlag.value = false
}

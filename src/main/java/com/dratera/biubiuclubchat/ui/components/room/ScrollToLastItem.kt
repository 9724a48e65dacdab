/*
 * A suspend block, run with a coroutine scope, that animates a lazy list to its last message.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.lazy.LazyListState
import com.dratera.biubiuclubchat.data.model.PublicChatMessage
import kotlinx.coroutines.CoroutineScope

/** 列表非空时滚动到最后一条 */
private class ScrollToLastItem(private val items: List<PublicChatMessage>, private val listState: LazyListState) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The guard prevents a scroll to index -1 when the list is empty.
        if (items.isNotEmpty()) {
            listState.animateScrollToItem(items.size - 1)
        }
    }
}

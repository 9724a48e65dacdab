/*
 * Runs when its effect is disposed. It logs the layer name and the list's first visible item index
 * and scroll offset at that moment.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.DisposableEffectResult

import timber.log.Timber

internal class ScrollLogDisposable(
    private val layerName: String,
    private val listState: LazyListState
) : DisposableEffectResult {
    override fun dispose(): Unit {
        Timber.i(
            "[Beauty] 滚动·离开层=%s 位置=(%d,%d)",
            layerName,
            listState.firstVisibleItemIndex,
            listState.firstVisibleItemScrollOffset
        )
    }
}

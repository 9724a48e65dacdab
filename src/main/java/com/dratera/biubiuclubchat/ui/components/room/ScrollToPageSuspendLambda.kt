/*
 * Wraps a pager state and a target page so that a coroutine can animate the pager to that page by
 * invoking this object.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

/**
 * 在协程里以动画滚动到目标页。
 * 捕获 PagerState 与目标索引，方便在协程里调用。
 */
internal class ScrollToPageSuspendLambda(
    private val pagerState: PagerState,
    private val page: Int,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        pagerState.animateScrollToPage(page)
    }
}

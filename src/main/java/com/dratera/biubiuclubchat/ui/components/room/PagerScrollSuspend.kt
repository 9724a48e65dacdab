/*
 * Suspend function object that animates pagerState to the page fixed when it is built. It suspends
 * until the animation finishes.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

// 动画滚动到指定页
internal class PagerScrollSuspend(
    private val pagerState: PagerState,
    private val page: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        pagerState.animateScrollToPage(page)
    }
}

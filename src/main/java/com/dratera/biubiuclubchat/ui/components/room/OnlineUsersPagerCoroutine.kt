/*
 * Animates the pager to targetPage and suspends until done, so callers need a coroutine.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.pager.PagerState

/**
 * 在线用户分页器协程作用域
 */
suspend fun OnlineUsersPagerCoroutine(
    pagerState: PagerState,
    targetPage: Int
) {
    pagerState.animateScrollToPage(targetPage)
}

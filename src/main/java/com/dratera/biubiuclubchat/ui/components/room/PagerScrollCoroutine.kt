/*
 * Animates the pager to page pos and suspends until the animation ends.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.pager.PagerState

internal suspend fun pagerScrollCoroutine(pagerState: PagerState, pos: Int) {
    pagerState.animateScrollToPage(pos)
}

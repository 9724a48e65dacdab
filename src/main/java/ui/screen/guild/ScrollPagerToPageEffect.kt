/*
 * Animates the pager to page and suspends until the scroll finishes, so it must run in a
 * coroutine.
 */
package ui.screen.guild

import androidx.compose.foundation.pager.PagerState

internal suspend fun ScrollPagerToPageEffect(pagerState: PagerState, page: Int) {
    pagerState.animateScrollToPage(page)
}

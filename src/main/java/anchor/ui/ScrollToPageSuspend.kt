/*
 * Suspends until the pager's animated scroll to the given page has finished.
 */
package anchor.ui

import androidx.compose.foundation.pager.PagerState

internal suspend fun scrollToPageSuspend(pagerState: PagerState, page: Int) {
    pagerState.animateScrollToPage(page)
}

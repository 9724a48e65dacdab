/*
 * Animates the pager to the selected category's page when the two differ.
 */
package app.gift.ui

import androidx.compose.foundation.pager.PagerState

/** 选中分类与当前页不一致且未在滑动时，滚动到选中分类对应的页 */
internal suspend fun PagerScrollEffect(pagerState: PagerState, selected: DecorateWallCategory) {
    // Skipped while a scroll is running, so a user drag is not overridden. The call suspends until
    // the animation finishes.
    if (pagerState.currentPage != selected.ordinal && !pagerState.isScrollInProgress) {
        pagerState.animateScrollToPage(selected.ordinal)
    }
}

/*
 * Reports the category of the page the pager has settled on, and only when it differs from the
 * current selection.
 */
package app.gift.ui

import androidx.compose.foundation.pager.PagerState

/** 页面停稳后若与选中分类不一致，回调该页对应的分类 */
internal suspend fun PagerPageChangeEffect(
    pagerState: PagerState,
    selected: DecorateWallCategory,
    onPageSelected: (DecorateWallCategory) -> Unit,
) {
    // Uses settledPage rather than currentPage, so pages passed during a swipe do not trigger the
    // callback.
    if (pagerState.settledPage != selected.ordinal) {
        onPageSelected(DecorateWallCategory.entries[pagerState.settledPage])
    }
}

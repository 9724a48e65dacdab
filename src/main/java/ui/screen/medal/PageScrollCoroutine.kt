/*
 * Animates the pager to the given page, suspending until the scroll animation finishes.
 */
package ui.screen.medal

import androidx.compose.foundation.pager.PagerState

suspend fun PageScrollCoroutine(
    state: PagerState,
    page : Int
){
    state.animateScrollToPage(page)
}

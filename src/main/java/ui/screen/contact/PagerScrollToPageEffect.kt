/*
 * When invoked from a coroutine, animates the pager to the stored target page and suspends until
 * the animation ends.
 */
package ui.screen.contact

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

internal class PagerScrollToPageEffect(
    val `$pagerState`: PagerState,
    val `$targetPage`: Int,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        `$pagerState`.animateScrollToPage(`$targetPage`)
    }
}

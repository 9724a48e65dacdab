/*
 * Shows items in a horizontal pager that seems endless by mapping a very large virtual page index
 * back onto the list, and can advance one page per interval. An empty list shows nothing, and a
 * single item is drawn centred with no paging.
 */
package ui.components

import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay

@Composable
fun <T> AppCarousel(
    items: List<T>,
    modifier: Modifier = Modifier,
    autoScroll: Boolean = true,
    autoScrollInterval: Long = 3000L,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    pageSpacing: Dp = 10.dp,
    content: @Composable (T) -> Unit
) {
    if (items.isEmpty()) return
    if (items.size == 1) {
        Box(modifier = modifier, contentAlignment = Alignment.Center) {
            content(items[0])
        }
        return
    }

    // 用一个很大的虚拟页数实现无限循环
    val pageCount = Int.MAX_VALUE
    // Starts near the middle, rounded down to a multiple of the list size so the first page shows
    // item 0. For four items, 1073741823 % 4 is 3, which gives page 1073741820.
    val initialPage = pageCount / 2 - (pageCount / 2 % items.size)
    val pagerState = rememberPagerState(initialPage = initialPage) { pageCount }

    val interactionSource = pagerState.interactionSource
    val isDragged by interactionSource.collectIsDraggedAsState()

    // 自动翻页
    if (autoScroll) {
        // Keying on isDragged cancels the loop when a drag starts and restarts it after release,
        // with a fresh full delay.
        LaunchedEffect(pagerState, isDragged) {
            if (isDragged) return@LaunchedEffect
            while (true) {
                delay(autoScrollInterval)
                try {
                    pagerState.animateScrollToPage(pagerState.currentPage + 1)
                } catch (_: Exception) {}
            }
        }
    }

    HorizontalPager(
        state = pagerState,
        modifier = modifier,
        contentPadding = contentPadding,
        pageSpacing = pageSpacing
    ) { page ->
        val realIndex = page % items.size
        // Virtual page 1073741825 with four items shows index 1.
        content(items[realIndex])
    }
}

/*
 * Renders one pager page per DecorateWallCategory. The page index selects the category, the
 * category's bagType selects the paged flow, and the collected items are laid out in a
 * three-column grid. The grid's and the shared pager's scroll states are merged into one derived
 * flag that goes to the grid builder. The bottom padding grows by the navigation-bar inset.
 */
package app.gift.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.response.user.CollectionDecorationItem
import kotlinx.coroutines.flow.Flow
import ui.components.BiuContainer

/**
 * Holds what every page shares: the flow factory, the number-display flag, and the single pager
 * state read by all pages.
 */
internal class GiftPageContent(
    private val flowProvider: @Composable (Int) -> Flow<PagingData<CollectionDecorationItem>>,
    private val showNumber: Boolean,
    private val pagerState: PagerState,
) {
    /** 单个分类页：分页加载的礼物宫格 */
    @Composable
    operator fun invoke(scope: PagerScope, page: Int) {
        // Page order must match enum order. A page index outside entries throws.
        val category = DecorateWallCategory.entries[page]
        // The flow is built from the category's bagType on each composition and collected into
        // LazyPagingItems, which is handed to the content lambda.
        BiuContainer(
            flowProvider(category.bagType).collectAsLazyPagingItems(),
            Modifier.fillMaxSize(),
            true,
            emptyTextRes = R.string.gift_wall_empty,
        ) { pagingItems ->
            val gridState = rememberLazyGridState()
            // 宫格或 pager 任一在滑动
            val isScrolling = remember {
                // derivedStateOf means readers are notified only when the combined true/false
                // value changes, not on every scroll frame. For example, it is true while either
                // the grid or the pager is dragging.
                derivedStateOf { gridState.isScrollInProgress || pagerState.isScrollInProgress }
            }
            val density = LocalDensity.current
            val navigationBars = WindowInsets.navigationBars
            // The padding wrapper is rebuilt only when insets or density change; its bottom value is
            // read on each composition. With a 48dp navigation bar, the bottom
            // padding is 12 + 48 = 60dp, so the last row clears the bar.
            val navigationBarsPadding = remember(navigationBars, density) {
                navigationBars.asPaddingValues(density)
            }
            val bottomInset = navigationBarsPadding.calculateBottomPadding()
            // Three fixed columns with 9dp between columns and 15dp between rows. The 12dp side
            // and top padding comes from contentPadding.
            LazyVerticalGrid(
                columns = GridCells.Fixed(3),
                modifier = Modifier.fillMaxSize(),
                state = gridState,
                contentPadding = PaddingValues(12.dp, 12.dp, 12.dp, 12.dp + bottomInset),
                verticalArrangement = Arrangement.spacedBy(15.dp),
                horizontalArrangement = Arrangement.spacedBy(9.dp),
            ) {
                // The builder is an extension declared inside the object, so it is only callable
                // with the object brought into scope.
                with(GiftGridContent) {
                    buildGiftGrid(pagingItems, category, showNumber, isScrolling)
                }
            }
        }
    }
}

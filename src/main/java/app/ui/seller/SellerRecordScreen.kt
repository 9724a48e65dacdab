/*
 * Shows a seller's records as two swipeable pages, recharge and transfer, under a top bar whose
 * tab row reflects the current page. The shared pagerState drives both the tab highlight and the
 * pager, but a tab tap only reaches onTabSelected, so the caller must move the pager itself. Each
 * page stacks a date-range filter above a pull-to-refresh paged list, reading the range text from
 * uiState and opening the date picker through the view model. Records come in as two
 * LazyPagingItems streams owned by the caller, one per page.
 */
package app.ui.seller

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import app.ui.resources.safeStringResource
import app.ui.theme.custom
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.response.agent.AgentChargeRecordResponse
import com.dratera.biubiuclubchat.data.response.agent.AgentTransferRecordResponse
import com.dratera.biubiuclubchat.viewmodel.agent.AgentViewModel3
import com.dratera.biubiuclubchat.viewmodel.agent.SellerRecordUiState
import ui.components.BiuContainer
import ui.components.CustomTopBar
import ui.components.SimpleTabRow
import ui.components.keyProvider
import ui.components.pagingLoadMoreList
import ui.screen.wallet.WalletFilterSection

/**
 * The caller owns every piece of state here, from the pager position to the paging streams, and
 * receives user actions through the callbacks; the defaulted callbacks do nothing when not
 * supplied.
 */
@Composable
fun SellerRecordScreenContent(
    uiState: SellerRecordUiState,
    pagerState: PagerState,
    chargePagingItems: LazyPagingItems<AgentChargeRecordResponse>,
    transferPagingItems: LazyPagingItems<AgentTransferRecordResponse>,
    viewModel: AgentViewModel3,
    onBack: () -> Unit = {},
    onUserIdClicked: (String) -> Unit = {},
    onTabSelected: (Int) -> Unit = {},
) {
    // The order must match the pager's pages: index 0 is recharge and index 1 is transfer, because
    // the when below maps page 0 to charge records.
    val tabTitles = listOf(
        safeStringResource(R.string.agent_recharge),
        safeStringResource(R.string.agent_transfer)
    )
    val customColors = MaterialTheme.colorScheme.custom
    // The Scaffold fills its container with this custom theme background rather than the default
    // Material surface colour.
    val bgLayer0 = customColors.background
    Scaffold(
        topBar = {
            CustomTopBar(
                onBackClick = onBack,
                titleContent = {
                    SimpleTabRow(
                        selectedIndex = pagerState.currentPage,
                        tabs = tabTitles,
                        onTabClick = onTabSelected,
                    )
                }
            )
        },
        containerColor = bgLayer0
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
        ) {
            // weight(1f) gives the pager all the height left below the top bar after the
            // Scaffold's inner padding is applied.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.weight(1f)
            ) { page ->
                Column(Modifier.fillMaxSize()) {
                    // 日期范围选择器
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp, vertical = 8.dp)
                    ) {
                        // Only the date part of the filter is used here: the category list is
                        // empty, the tab index is fixed at 0 and category clicks are ignored, so
                        // the same date range is shown on both pages.
                        WalletFilterSection(
                            selectedDateText = uiState.selectedDateRange.displayText,
                            onDateClick = { viewModel.showDatePicker() },
                            categoryNames = emptyList(),
                            currentTabIndex = 0,
                            onCategoryClick = {}
                        )
                    }

                    // Page 0 shows charge records, and every other page index, in practice 1,
                    // falls to the transfer branch.
                    when (page) {
                        0 -> {
                            // The list state is created inside this page's composition, so each
                            // page keeps its own scroll position while it stays composed.
                            val listState = rememberLazyListState()
                            val scrollToTopVisible by remember {
                                derivedStateOf {
                                    listState.canScrollBackward
                                }
                            }
                            // BiuContainer takes weight(1f) so the list fills the space under the
                            // filter, and it shows seller_record_empty when the charge stream has
                            // no items.
                            BiuContainer(
                                lazyPagingItems = chargePagingItems,
                                modifier = Modifier.weight(1f),
                                pullToRefreshEnabled = true,
                                emptyMessage = R.string.seller_record_empty
                            ) { pagingItems ->
                                LazyColumn(
                                    modifier = Modifier.fillMaxSize(),
                                    state = listState,
                                    contentPadding = PaddingValues(horizontal = 16.dp)
                                ) {
                                    // Keys come from each record's listItemKey, so LazyColumn
                                    // requires them to be unique across loaded pages. A null entry
                                    // is a not-yet-loaded placeholder and renders nothing for that
                                    // index.
                                    items(
                                        count = pagingItems.itemCount,
                                        key = pagingItems.keyProvider { it.listItemKey }
                                    ) { index ->
                                        val item = pagingItems[index] ?: return@items
                                        // Charge rows are always enabled, and tapping a user id is
                                        // forwarded unchanged to onUserIdClicked.
                                        SellerChargeItem(
                                            response = item,
                                            onUserIdClick = onUserIdClicked,
                                            enabled = true
                                        )
                                    }
                                    // This is added after the item block so the load-more footer
                                    // always sits at the end of the loaded records.
                                    pagingLoadMoreList(pagingItems)
                                }
                            }
                        }

                        else -> {
                            // The transfer page gets a separate list state, so scrolling one page
                            // does not move the other.
                            val listState = rememberLazyListState()
                            val scrollToTopVisible by remember {
                                derivedStateOf {
                                    listState.canScrollBackward
                                }
                            }
                            // This mirrors the charge container but is bound to the transfer
                            // stream, and it reuses the same empty message.
                            BiuContainer(
                                lazyPagingItems = transferPagingItems,
                                modifier = Modifier.weight(1f),
                                pullToRefreshEnabled = true,
                                emptyMessage = R.string.seller_record_empty
                            ) { pagingItems ->
                                LazyColumn(
                                    modifier = Modifier.fillMaxSize(),
                                    state = listState,
                                    contentPadding = PaddingValues(horizontal = 16.dp)
                                ) {
                                    // Transfer records are keyed the same way as charge records,
                                    // so their listItemKey values must also be unique within the
                                    // list.
                                    items(
                                        count = pagingItems.itemCount,
                                        key = pagingItems.keyProvider { it.listItemKey },
                                    ) { index ->
                                        val item = pagingItems[index] ?: return@items
                                        // Transfer rows pass user taps to the same onUserIdClicked
                                        // callback as charge rows.
                                        SellerTransferItem(
                                            record = item,
                                            onUserClick = onUserIdClicked
                                        )
                                    }
                                    // This is the footer for the transfer list, placed after its
                                    // items just as on the charge page.
                                    pagingLoadMoreList(pagingItems)
                                }
                            }
                        }
                    }
                }
            }

        }
    }
}

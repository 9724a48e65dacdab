/*
 * Renders the payroll agent screen, where an agent sees their profile header, searches orders,
 * filters them by month range and browses paged order lists split into tabs. PayrollScreen
 * collects the view model's PayrollUiState and passes it down to PayrollContent and
 * PayrollOverlays, turning each user action into a PayrollEvent sent through onIntent. The tab row
 * and the pager are kept in step both ways: a state change scrolls the pager, and a swipe that
 * settles on another page is reported back as a tab selection. Each page asks the view model for a
 * paging flow by tab key, and the cards overlay local removals and updates from the state onto the
 * paged items.
 */
package ui.screen.agent

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enums.AgentType
import com.dratera.biubiuclubchat.data.response.agent.PayrollListItemResponse
import com.dratera.biubiuclubchat.viewmodel.agent.PayrollEvent
import com.dratera.biubiuclubchat.viewmodel.agent.PayrollUiState
import com.dratera.biubiuclubchat.viewmodel.agent.PayrollViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import ui.components.BiuTabRow
import ui.components.CustomSearchBar
import ui.components.CustomTopBar
import ui.components.DateRange
import ui.components.DateUnit
import ui.components.RecordDateFilterBottomSheet
import ui.components.TrackPageView
import ui.components.agent.AgentHeaderCard
import ui.components.agent.AgentLevelDialog
import ui.components.agent.PayrollOrderDetailBottomSheet
import ui.components.agent.PayrollRejectReasonBottomSheet
import app.ui.resources.safeStringResource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.pager.PagerScope
import androidx.paging.compose.LazyPagingItems
import ui.components.BiuContainer
import ui.components.CustomTopBarIcon
import ui.components.keyProvider
import ui.components.pagingLoadMoreList
import ui.components.agent.PayrollOrderCard

@Composable
fun PayrollScreen(
    viewModel: PayrollViewModel = hiltViewModel(),
    onBack: () -> Unit = {},
    onScanClick: () -> Unit = {},
    onDetailClick: () -> Unit = {},
    onChatClick: (String) -> Unit = {},
) {
    TrackPageView("payroll", "\u4ee3\u4ed8")
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Keyed on Unit, so Init is sent once each time the screen enters composition, not on every
    // recomposition; it runs again if the screen leaves composition and returns.
    LaunchedEffect(Unit) { viewModel.onIntent(PayrollEvent.Init) }
    PayrollContent(
        p                     = uiState,
        onBack                = onBack,
        onScanClick           = onScanClick,
        onSearchQueryChange   = { viewModel.onIntent(PayrollEvent.SearchQueryChanged(it)) },
        onPageSelected        = { viewModel.onIntent(PayrollEvent.TabSelected(it)) },
        onDetailClick         = onDetailClick,
        onChatClick           = onChatClick,
        onOrderIdClick        = { viewModel.onIntent(PayrollEvent.OrderClicked(it.orderId)) },
        onOrderClick          = { viewModel.onIntent(PayrollEvent.AbandonClicked(it)) },
        onLevelClick          = { viewModel.onIntent(PayrollEvent.ShowLevelDialog) },
        onFilterClick         = { viewModel.onIntent(PayrollEvent.ShowTimeFilter) },
        onRefresh             = { viewModel.onIntent(PayrollEvent.Refresh) },
        observeTab            = { viewModel.getPagingDataForTab(it) },
    )
    // The overlays read the same uiState as the content, so each sheet or dialog is shown or
    // hidden only by state flags, and dismissing one sends an event rather than changing local
    // state.
    PayrollOverlays(
        p                     = uiState,
        onDismissTimeFilter   = { viewModel.onIntent(PayrollEvent.DismissTimeFilter) },
        onDateRangeSelected   = { viewModel.onIntent(PayrollEvent.FiltersConfirmed(it)) },
        onDismissOrderDetail  = { viewModel.onIntent(PayrollEvent.DismissOrderDetail) },
        onOrderUpdated        = { viewModel.onIntent(PayrollEvent.OrderUpdated(it)) },
        onDismissRejectReason = { viewModel.onIntent(PayrollEvent.DismissRejectReason) },
        onRejectReason        = { viewModel.onIntent(PayrollEvent.ConfirmReject(it.toString())) },
        onDismissLevelDialog  = { viewModel.onIntent(PayrollEvent.DismissLevelDialog) },
    )
}

@Composable
private fun PayrollContent(
    p: PayrollUiState,
    onBack: () -> Unit,
    onScanClick: () -> Unit,
    onSearchQueryChange: (String) -> Unit,
    onPageSelected: (Int) -> Unit,
    onDetailClick: () -> Unit,
    onChatClick: (String) -> Unit,
    onOrderIdClick: (PayrollListItemResponse) -> Unit,
    onOrderClick: (PayrollListItemResponse) -> Unit,
    onLevelClick: () -> Unit,
    onFilterClick: () -> Unit,
    onRefresh: () -> Unit,
    observeTab: (String) -> Flow<PagingData<PayrollListItemResponse>>,
) {
    // Rebuilt only when one of its three source fields changes; a null start or end date becomes
    // an empty string.
    val dateRange = remember(p.dateRangeDisplayText, p.startDate, p.endDate) {
        DateRange(
            p.dateRangeDisplayText,
            p.startDate ?: "",
            p.endDate ?: "",
        )
    }
    // The filter counts as active whenever the range does not report isAll; this drives both the
    // green tint and whether the range text replaces the icon.
    val hasActiveFilter = !dateRange.isAll

    // The page-count lambda returns at least 1 so the pager state is valid even while there are no
    // tabs; the pager itself is only composed when tabTitles is non-empty.
    val pagerState = rememberPagerState { p.tabTitles.size.coerceAtLeast(1) }
    val scope = rememberCoroutineScope()

    // Move the pager to the tab selected in the state
    LaunchedEffect(p.selectedTabKey, p.tabs) {
        if (p.tabTitles.isNotEmpty()) {
            // Example: tab keys [a, b, c] with selectedTabKey b give page 1; an unknown key gives
            // -1, which falls back to page 0.
            val targetPage = p.tabs.indexOfFirst { it.key == p.selectedTabKey }
                .takeIf { it >= 0 } ?: 0
            // tabs and tabTitles are separate lists, so the index is clamped to the titles' range;
            // with 3 titles any value ends up in 0..2.
            val destinationPage = targetPage.coerceIn(0, p.tabTitles.size - 1)
            if (pagerState.currentPage != destinationPage) {
                pagerState.animateScrollToPage(destinationPage)
            }
        }
    }

    // The swipe collector below outlives recompositions, so it reads the selected key through this
    // updated state; capturing p.selectedTabKey directly would compare against the key from when
    // the effect started.
    val currentTabKey by rememberUpdatedState(p.selectedTabKey)

    // Report swiped pages back as tab selections
    LaunchedEffect(pagerState, p.tabs) {
        // settledPage only changes once a swipe or animation comes to rest, so intermediate pages
        // passed during a scroll are not reported; a page whose key already matches the selection
        // sends nothing, which stops a state-driven scroll from echoing back as a new selection.
        snapshotFlow { pagerState.settledPage }
            .collect { pageIndex ->
                val tabKey = p.tabs.getOrNull(pageIndex)?.key
                if (tabKey != null && tabKey != currentTabKey) {
                    onPageSelected(pageIndex)
                }
            }
    }

    Scaffold(
        topBar = { CustomTopBar(
            title   = safeStringResource(R.string.agent_payroll_title),
            onBack  = onBack,
            actions = { TopBarIconContent(onClick = onScanClick) },
        ) },
        containerColor = Color.White,
    ) { pv ->
        Column(modifier = Modifier.fillMaxSize().padding(pv)) {

            // The header card appears only after payrollInfo has loaded; a null payChannelList
            // shows no payment icons.
            p.payrollInfo?.let { info ->
                val agentInfo = info.agentInfo
                val userInfo = info.userInfo
                AgentHeaderCard(
                    modifier = Modifier.padding(horizontal = 16.dp).padding(bottom = 16.dp),
                    type = AgentType.PAYROLL,
                    avatarUrl = userInfo.headImgUrl,
                    nickname = userInfo.nickname,
                    regionIconUrl = userInfo.countryInfo.icon,
                    agentLevelUrl = userInfo.coinRecycleLevel.bg,
                    paymentMethods = agentInfo.payChannelList?.map { ch -> ch.icon } ?: emptyList(),
                    contactDetails = agentInfo.contact.name,
                    onSettingsClick = onDetailClick,
                    onAvatarClick = { onChatClick(userInfo.userId) },
                    onHelpClick = onLevelClick,
                    showHelpIcon = true,
                )
            }

            Column(modifier = Modifier.fillMaxWidth().background(Color.White).padding(horizontal = 16.dp)) {

                // Search row + filter icon
                Row(
                    modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    CustomSearchBar(
                        modifier    = Modifier.weight(1f),
                        query       = p.searchQuery,
                        onQueryChange = onSearchQueryChange,
                        placeholder = safeStringResource(R.string.agent_payroll_search_placeholder)
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    // Show date range text if selected, else show icon
                    if (hasActiveFilter && dateRange.displayText.isNotEmpty()) {
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(4.dp),
                            verticalAlignment = Alignment.CenterVertically,
                            modifier = Modifier
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null,
                                    onClick = onFilterClick,
                                )
                                .padding(horizontal = 8.dp, vertical = 4.dp)
                        ) {
                            Text(
                                text      = dateRange.displayText,
                                fontSize  = 12.sp,
                                color     = Color(0xFF00C853),
                            )
                            Icon(
                                painter      = painterResource(R.drawable.icon_arrow_down),
                                contentDescription = null,
                                modifier     = Modifier.size(14.dp),
                                tint         = Color(0xFF00C853),
                            )
                        }
                    } else {
                        Icon(
                            painter            = painterResource(R.drawable.icon_filter),
                            contentDescription = "Filter",
                            tint               = if (hasActiveFilter) Color(0xFF00C853) else Color(0xFF666666),
                            modifier           = Modifier.size(24.dp).clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = onFilterClick,
                            ),
                        )
                    }
                }

                if (p.tabTitles.isNotEmpty()) {
                    // A tap both reports the selection and starts the pager animation in the
                    // composition scope, so the pager moves without waiting for the state round
                    // trip.
                    val onTabSelectedClick: (Int) -> Unit = { index ->
                        onPageSelected(index)
                        scope.launch {
                            pagerState.animateScrollToPage(index)
                        }
                    }

                    BiuTabRow(
                        selectedTabIndex = p.tabs.indexOfFirst { it.key == p.selectedTabKey }
                            .takeIf { it >= 0 } ?: 0.coerceIn(0, p.tabTitles.size - 1),
                        tabs            = p.tabTitles,
                        onTabClick      = onTabSelectedClick,
                        modifier        = Modifier.fillMaxWidth(),
                        selectedColor   = Color(0xFF212121),
                        unselectedColor = Color(0xFF989898),
                        indicatorColor  = Color(0xFF68D7C6),
                    )
                }
            }

            if (p.tabTitles.isNotEmpty()) {
                HorizontalPager(
                    state    = pagerState,
                    modifier = Modifier.fillMaxSize().weight(1f),
                    key      = { page -> p.tabs.getOrNull(page)?.key ?: page },
                ) { page ->
                    val tabKey      = p.tabs.getOrNull(page)?.key ?: return@HorizontalPager
                    // Remembering by tab key means observeTab is called once per tab and the same
                    // Flow is reused, instead of collectAsLazyPagingItems getting a new flow on
                    // each recomposition.
                    val flow        = remember(tabKey) { observeTab(tabKey) }
                    val lazyItems   = flow.collectAsLazyPagingItems()

                    // The container handles empty and refresh states for this tab's items, and a
                    // refresh is sent to the view model as a Refresh event.
                    BiuContainer(
                        lazyPagingItems = lazyItems,
                        modifier = Modifier.fillMaxSize(),
                        emptyText = R.string.agent_payroll_empty_state,
                        onRefreshed = onRefresh
                    ) { items ->
                        PayrollListLazyColumn(items, p, onOrderIdClick, onOrderClick)
                    }
                }
            }
        }
    }

}

@Composable
private fun PayrollOverlays(
    p: PayrollUiState,
    onDismissTimeFilter: () -> Unit,
    onDateRangeSelected: (DateRange) -> Unit,
    onDismissOrderDetail: () -> Unit,
    onOrderUpdated: (PayrollListItemResponse) -> Unit,
    onDismissRejectReason: () -> Unit,
    onRejectReason: (Int) -> Unit,
    onDismissLevelDialog: () -> Unit,
) {
    // The picker opens at the current start date, or with none when no start date is set.
    if (p.showTimeFilter) RecordDateFilterBottomSheet(
        startDate = p.startDate ?: "", onDismiss = onDismissTimeFilter,
        onConfirm = onDateRangeSelected, dateUnit = DateUnit.MONTH,
    )

    // The order detail sheet stays open as long as selectedOrderId is set; a successful change
    // inside it sends the returned order as OrderUpdated.
    p.selectedOrderId?.let { orderId ->
        PayrollOrderDetailBottomSheet(withdrawalOrderId = orderId, onDismiss = onDismissOrderDetail, onSuccess = onOrderUpdated)
    }

    p.orderToAbandon?.let { order ->
        val rejectList = p.payrollMethods?.rejectList ?: emptyList()
        if (rejectList.isNotEmpty()) {
            PayrollRejectReasonBottomSheet(rejectList = rejectList, isSubmitting = p.isRejecting,
                onDismiss = onDismissRejectReason, onConfirm = onRejectReason)
        }
    }

    if (p.showLevelDialog) AgentLevelDialog(agentType = AgentType.PAYROLL, info = p.levelInfo,
        onDismiss = onDismissLevelDialog)
}

/**
 * Reports an emitted page index through onTabChange only when that page's tab key differs from the
 * value currently held in searchQueryState.
 */
private class TabSelectCollector(
    private val uiState: PayrollUiState,
    private val onTabChange: (Int) -> Unit,
    private val searchQueryState: androidx.compose.runtime.State<String?>
) : kotlinx.coroutines.flow.FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // A blank or missing key becomes null, so an out-of-range index compares as null.
        val currentTabKey = uiState.tabs.getOrNull(value)?.key?.takeIf { it.isNotBlank() }
        if (currentTabKey != searchQueryState.value) {
            onTabChange(value)
        }
    }
}

/**
 * Shows the record icon in the top bar, wired to the scan callback passed from PayrollScreen.
 */
@Composable
private fun TopBarIconContent(onClick: () -> Unit) {
    CustomTopBarIcon(
        icon = com.dratera.biubiuclubchat.R.drawable.icon_record,
        onClick = onClick
    )
}

/**
 * Suspends until the pager animation to the given page has finished.
 */
private suspend fun scrollPagerToPage(pagerState: androidx.compose.foundation.pager.PagerState, page: Int) {
    pagerState.animateScrollToPage(page)
}

/**
 * Draws one paged order, or nothing when the slot is still a null placeholder or the order is in
 * removedOrderIds.
 */
@Composable
private fun LazyItemScope.PayrollItemsRenderer(
    index: Int,
    pagingItems: LazyPagingItems<PayrollListItemResponse>,
    uiState: PayrollUiState,
    onItemTap: (PayrollListItemResponse) -> Unit,
    onItemHold: (PayrollListItemResponse) -> Unit
) {
    // Indexing into LazyPagingItems is what signals Paging to load pages near this position.
    val item = pagingItems[index]
    if (item != null && item.orderId !in uiState.removedOrderIds) {
        // A locally updated copy from updatedOrders takes the place of the server item, so an
        // edited order shows its new state without reloading the list.
        val displayItem = uiState.updatedOrders[item.orderId] ?: item
        // countdownTicker is passed on as elapsed seconds, so every card reads the same shared
        // tick; a tap and the payment action both go to onItemTap.
        PayrollOrderCard(
            modifier = Modifier.fillMaxWidth(),
            order = displayItem,
            elapsedSeconds = uiState.countdownTicker,
            onClick = onItemTap,
            onAbandon = onItemHold,
            onPayment = onItemTap
        )
    }
}

/**
 * Lists the paged orders with 12 dp gaps and ends with the load-more footer built from the same
 * paging items.
 */
@Composable
private fun PayrollListLazyColumn(
    pagingItems: LazyPagingItems<PayrollListItemResponse>,
    uiState: PayrollUiState,
    onItemTap: (PayrollListItemResponse) -> Unit,
    onItemHold: (PayrollListItemResponse) -> Unit
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        items(
            count = pagingItems.itemCount,
            key = pagingItems.keyProvider { it.listItemKey }
        ) { index ->
            PayrollItemsRenderer(index, pagingItems, uiState, onItemTap, onItemHold)
        }
        // Added after the item rows, so the footer always comes last in the list.
        pagingLoadMoreList(pagingItems = pagingItems)
    }
}

/**
 * Builds one page's list from the tab key at that index, passing null when the key is blank or the
 * page has no tab.
 */
@Composable
private fun PagerScope.PayrollPagerPage(
    page: Int,
    uiState: PayrollUiState,
    pagingFlowFor: (String?) -> kotlinx.coroutines.flow.Flow<PagingData<PayrollListItemResponse>>,
    onRetry: () -> Unit,
    onItemTap: (PayrollListItemResponse) -> Unit,
    onItemHold: (PayrollListItemResponse) -> Unit
) {
    val searchQuery = uiState.tabs.getOrNull(page)?.key?.takeIf { it.isNotBlank() }
    // The flow is requested directly during composition and collected into LazyPagingItems for
    // this page.
    val pagingItems = pagingFlowFor(searchQuery).collectAsLazyPagingItems()

    BiuContainer(
        lazyPagingItems = pagingItems,
        modifier = Modifier.fillMaxSize(),
        emptyText = com.dratera.biubiuclubchat.R.string.agent_payroll_empty_state,
        onRefreshed = onRetry
    ) { items ->
        PayrollListLazyColumn(items, uiState, onItemTap, onItemHold)
    }
}

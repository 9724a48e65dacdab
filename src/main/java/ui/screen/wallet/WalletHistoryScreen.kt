/*
 * Renders a wallet history screen with one swipeable page per record type, such as coins or
 * points. Each page has its own category and date filter and a paged record list.
 * WalletHistoryScreen collects the view model's uiState and builds the pager, then hands view
 * model methods down as callbacks. WalletHistoryContent looks up each page's filter by the type's
 * value and asks for a paging flow keyed on it. WalletHistoryOverlays uses the pager's current
 * page to decide which type the date sheet edits. Every user action goes back to the view model as
 * an intent, and each change comes back through uiState.
 */
package ui.screen.wallet

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import app.ui.resources.SafeStringUtils
import app.ui.theme.getCustom
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.WalletRecordFilter
import com.dratera.biubiuclubchat.data.enum_.WalletRecordType
import com.dratera.biubiuclubchat.data.response.wallet.WalletRecordResponse
import com.dratera.biubiuclubchat.data.response.wallet.WalletFilterOption
import com.dratera.biubiuclubchat.viewmodel.wallet.WalletFilterState
import com.dratera.biubiuclubchat.viewmodel.wallet.WalletFilterAction as WalletHistoryIntent
import com.dratera.biubiuclubchat.viewmodel.wallet.WalletHistoryUiState
import com.dratera.biubiuclubchat.viewmodel.wallet.WalletHistoryViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import ui.components.BiuContainer
import ui.components.CustomTopBar
import ui.components.DateUnit
import ui.components.RecordDateFilterBottomSheet
import ui.components.SimpleTabRow
import ui.components.TrackPageView

/**
 * 钱包历史界面
 */
@Composable
fun WalletHistoryScreen(
    initialType: String? = null,
    viewModel: WalletHistoryViewModel = hiltViewModel(),
    onBack: () -> Unit = {}
) {
    TrackPageView(
        "wallet_history",
        "钱包明细"
    )

    // Collection pauses while the lifecycle is below STARTED, and each new state recomposes the
    // screen.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val scope = rememberCoroutineScope()

    // 初始页为 initialType 对应的标签，找不到时为第一页
    val initialPage = remember(initialType, uiState.initialTabs) {
        if (initialType != null) {
            // With tabs [COIN, POINT], an initialType equal to POINT's value gives page 1. An
            // unknown value makes indexOfFirst return -1, which is coerced to page 0.
            uiState.initialTabs.indexOfFirst { it.value == initialType }.coerceAtLeast(0)
        } else 0
    }

    // rememberPagerState uses initialPage only when the state is first created, so later changes
    // to initialPage do not move the pager. The pageCount lambda reads the tab list on each use,
    // so the page count follows uiState.
    val pagerState = rememberPagerState(
        initialPage = initialPage,
        pageCount = { uiState.initialTabs.size }
    )

    LaunchedEffect(pagerState.currentPage, uiState.refreshTrigger) {
    }

    // View model methods are passed as references, so the content composable stays free of the
    // view model type.
    WalletHistoryContent(
        uiState = uiState,
        onBack = onBack,
        onTabClick = { scrollToPage(scope, pagerState, it) },
        pagerState = pagerState,
        onIntent = viewModel::onIntent,
        getPagingData = viewModel::getPagingDataForRecordType,
        getCategoryOptions = viewModel::getCategoryOptionsForType,

    )

    // Overlays are composed after the content, and they read the same pagerState, so the date
    // sheet always acts on the visible tab.
    WalletHistoryOverlays(uiState, pagerState, viewModel::onIntent)
}

/**
 * Draws the tab bar and the pager, and builds each page's filter row and record list from that
 * type's entry in uiState.filterMap.
 */
@Composable
private fun WalletHistoryContent(
    uiState: WalletHistoryUiState,
    onBack: () -> Unit,
    onTabClick: (Int) -> Unit,
    pagerState: PagerState,
    onIntent: (WalletHistoryIntent) -> Unit,
    getPagingData: (String) -> Flow<PagingData<Any>>,
    getCategoryOptions: (String) -> List<WalletFilterOption>
    ) {
    // Only COIN and POINT have titles here, and any other tab type throws
    // NoWhenBranchMatchedException while building the titles.
    val titles = uiState.initialTabs.map {
        when(it){
            WalletRecordType.COIN -> SafeStringUtils.safeStringResource(
                R.string.coins
            )
            WalletRecordType.POINT -> SafeStringUtils.safeStringResource(
                R.string.common_points
            )
            else -> throw NoWhenBranchMatchedException()
        }
    }
    Scaffold(
        topBar = {
            CustomTopBar(
                onBack = onBack,
                titleContent = {
                    SimpleTabRow(
                        selectedIndex = pagerState.currentPage,
                        tabs = titles,
                        onTabClick = onTabClick,
                    )
                }
            )
        },
        containerColor = MaterialTheme.colorScheme.getCustom().pageBackground
    ) { paddingValues ->
        Column(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
            // The pager composes pages lazily, and each page runs its own lookups and remembers
            // for its index.
            HorizontalPager(state = pagerState, modifier = Modifier.weight(1f)) { index ->
                val type = uiState.initialTabs.getOrNull(index) ?: return@HorizontalPager
                // A type with no entry in filterMap falls back to a default WalletFilterState.
                val filterState = uiState.filterMap[type.value] ?: WalletFilterState()
                val recordType = type.value
                // The flow is fetched again only when the record type, the refresh trigger or the
                // filter state changes. Otherwise the same flow is kept across recompositions, so
                // paging does not restart.
                val pagingData = remember(recordType, uiState.refreshTrigger,filterState) { getPagingData(type.value) }
                val pagingItems = pagingData.collectAsLazyPagingItems()
                // Category options are keyed only on the type, so they are read once per type
                // while the page stays composed.
                val categoryOptions = remember(type.value) {
                    getCategoryOptions(type.value)
                }
                // 选项没有名称时按 key 使用本地化文案，未知 key 直接显示
                val categoryNames = categoryOptions.map { option ->
                    if (option.name.isNotBlank()) {
                        option.name
                    } else {
                        // categoryNames keeps the same order as categoryOptions, so an index into
                        // one selects the matching entry in the other.
                        when (option.key) {
                            WalletRecordFilter.ALL.value -> SafeStringUtils.safeStringResource(R.string.wallet_all)
                            WalletRecordFilter.CONSUME.value -> SafeStringUtils.safeStringResource(R.string.wallet_consume)
                            WalletRecordFilter.GAME.value -> SafeStringUtils.safeStringResource(R.string.wallet_game)
                            WalletRecordFilter.TASK.value -> SafeStringUtils.safeStringResource(R.string.wallet_task_reward)
                            WalletRecordFilter.RECEIVE_GIFT.value -> SafeStringUtils.safeStringResource(R.string.wallet_receive_gift)
                            WalletRecordFilter.TASK_SALARY.value -> SafeStringUtils.safeStringResource(R.string.wallet_task_salary)
                            WalletRecordFilter.LUCKY_GIFT.value -> SafeStringUtils.safeStringResource(R.string.wallet_lucky_gift)
                            else -> option.key
                        }
                    }
                }
                Column(Modifier.fillMaxSize()){
                    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
                        // Until a date range is picked, the prompt string is shown. After that,
                        // the range's own display text is shown.
                        val dateTimeTxt = when {
                            !filterState.dateSelected -> SafeStringUtils.safeStringResource(R.string.wallet_select_time)
                            else -> filterState.selectedDateRange.displayText
                        }
                        // A click maps the tapped title back to its index with indexOf, so
                        // duplicate names resolve to the first match. That index then picks the
                        // option key sent with SelectCategory.
                        WalletFilterSection(
                            selectedDateText = dateTimeTxt,
                            onDateClick = { onIntent(WalletHistoryIntent.SetDateFilterVisible(true)) },
                            categoryNames = categoryNames,
                            currentTabIndex = filterState.selectedCategoryIndex,
                            onCategoryClick = { title ->
                                val newIndex = categoryNames.indexOf(title)
                                onIntent(
                                    WalletHistoryIntent.SelectCategory(
                                        type.value,
                                        newIndex,
                                        categoryOptions[newIndex].key
                                    )
                                )
                            }
                        )
                    }
                    // pagingItems is collected above regardless of this branch. Without a chosen
                    // date, only the tip is shown in place of the list.
                    if (!filterState.dateSelected) {
                       WalletHistoryInitialTip(modifier = Modifier.weight(1f))
                    } else {
                        // The cast is unchecked at runtime, so this branch relies on the paging
                        // flow emitting WalletRecordResponse items for every type.
                        @Suppress("UNCHECKED_CAST")
                        BiuContainer(
                            lazyPagingItems = pagingItems as LazyPagingItems<WalletRecordResponse>,
                            modifier = Modifier.weight(1f),
                            emptyTextRes = R.string.paging_empty_default,
                            content = WalletHistoryLambdas.listLambda
                        )
                    }
                }
            }
        }
    }
}
/**
 * Shows the date range bottom sheet for the tab on screen while uiState.isShowDateFilter is set.
 */
@Composable
private fun WalletHistoryOverlays(
    uiState: WalletHistoryUiState,
    pagerState: PagerState,
    onIntent: (WalletHistoryIntent) -> Unit
) {
    if (uiState.isShowDateFilter) {
        // An out-of-range page leaves activeType null. In that case the sheet opens with default
        // filter values, and confirming changes no filter.
        val activeType = uiState.initialTabs.getOrNull(pagerState.currentPage)
        val activeFilter = activeType?.let { uiState.filterMap[it.value] } ?: WalletFilterState()
        // When the current range is the "all" range, an empty start date is passed in place of its
        // startDate.
        RecordDateFilterBottomSheet(
            startDate = if (activeFilter.selectedDateRange.isAll) "" else activeFilter.selectedDateRange.startDate,
            onDismiss = { onIntent(WalletHistoryIntent.SetDateFilterVisible(false)) },
            onConfirm = { range ->
                activeType?.let { onIntent(WalletHistoryIntent.SelectDateRange(it.value, range)) }
                onIntent(WalletHistoryIntent.SetDateFilterVisible(false))
            },
            dateUnit = DateUnit.MONTH
        )
    }
}
/**
 * The scroll runs in the composition's remembered scope, so the animation survives recomposition
 * and is cancelled when the screen leaves composition.
 */
private fun scrollToPage(scope: CoroutineScope, pagerState: PagerState, page: Int) {
    scope.launch { pagerState.animateScrollToPage(page) }
}

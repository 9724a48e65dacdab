/*
 * Renders the wallet screen: a pager with a coin page and, when the view model's point switch is
 * on, a point page, each showing a balance, a time and category filter row, and a paged record
 * list. WalletScreen reads state from WalletViewModel, builds the paging items, record types,
 * pager and filter options, and passes them to WalletContent, which only draws them. User actions
 * come back as WithdrawFilterAction values through one onIntent callback, which WalletScreen maps
 * to view model calls or navigation callbacks. Records reload whenever the lifecycle resumes, and
 * a tip replaces the list until a date range is chosen.
 */
package ui.screen.wallet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.WalletRecordFilter
import com.dratera.biubiuclubchat.data.enum_.WalletRecordType
import com.dratera.biubiuclubchat.data.response.wallet.WalletFilterOption
import com.dratera.biubiuclubchat.data.response.wallet.WalletRecordResponse
import com.dratera.biubiuclubchat.viewmodel.wallet.WalletUiState
import com.dratera.biubiuclubchat.viewmodel.wallet.WalletViewModel
import ui.components.BiuContainer
import ui.components.CustomTopBar
import ui.components.CustomTopBarIcon
import ui.components.DateUnit
import ui.components.RecordDateFilterBottomSheet
import ui.components.SimpleTabRow
import ui.components.TrackPageView
import app.ui.theme.custom
import kotlinx.coroutines.launch

/**
 * recordType picks the starting tab by matching a WalletRecordType value. The navigation lambdas
 * are reached only through intents and the history icon.
 */
@Composable
fun WalletScreen(viewModel: WalletViewModel = hiltViewModel(), recordType: String? = null, onBack: () -> Unit = {}, onNavigateRecharge: () -> Unit = {}, onNavigateExchange: () -> Unit = {}, onNavigateWithdraw: () -> Unit = {}, onOpenRecordHistory: (List<WalletRecordType>, Int) -> Unit = { _, _ -> }) {
    val initialTab = recordType
    TrackPageView("wallet", "钱包")
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val coroutineScope = rememberCoroutineScope()

    // Collect paging data for each type
    val coinItems = viewModel.getPagingDataForRecordType(WalletRecordType.COIN.value).collectAsLazyPagingItems()
    // pointItems is null unless the point switch is on, and the POINT page is added under the same
    // flag, so a POINT page and its paging flow appear and disappear together.
    val pointItems = if (uiState.pointSwitch) viewModel.getPagingDataForRecordType(WalletRecordType.POINT.value).collectAsLazyPagingItems() else null

    // Refresh paging items on page resume
    val lifecycleOwner = LocalLifecycleOwner.current
    // The observer below is created once per lifecycle owner, so it reads pointItems through this
    // updated state. pointItems can switch between null and a list when pointSwitch changes, and
    // the observer must see the latest value.
    val currentPointItems by rememberUpdatedState(pointItems)
    // Keyed on the lifecycle owner, so a new owner gets a fresh observer. onDispose removes the
    // old one, which keeps observers from piling up and refreshing twice.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                // View model data is refreshed first, then each paging list reloads. The point
                // list is skipped while it is null.
                viewModel.refreshAll()
                coinItems.refresh()
                currentPointItems?.refresh()
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    // Build list of record types for pager
    val recordTypes = mutableListOf<WalletRecordType>().apply {
        // COIN is always added and always comes first, so the coin page is index 0 and the point
        // page, when present, is index 1.
        add(WalletRecordType.COIN)
        if (uiState.pointSwitch) add(WalletRecordType.POINT)
    }

    // Tab selection based on initialTab
    val initialTabIndex = remember(initialTab, recordTypes) {
        // A null recordType gives 0. A value that matches no entry makes indexOfFirst return -1,
        // which is coerced to 0. For example, with the point switch off, recordTypes is [COIN], so
        // a POINT value also opens the coin page.
        initialTab?.let { tab -> recordTypes.indexOfFirst { it.value == tab }.coerceAtLeast(0) } ?: 0
    }

    // rememberPagerState applies initialPage only when the state is first created. If
    // initialTabIndex changes later, for example once pointSwitch turns on, the pager stays on its
    // current page. The page count follows the size of recordTypes.
    val pagerState = rememberPagerState(
        initialPage = initialTabIndex,
        pageCount = { recordTypes.size }
    )
    val currentIndex = pagerState.currentPage

    val remoteWalletFilterGroups = uiState.walletFilterGroups
    // Build filter list for current tab; an empty remote group falls back to the defaults
    val filters = remember(currentIndex, recordTypes, remoteWalletFilterGroups) {
        // currentType is null when the current page lies outside recordTypes, such as page 1 after
        // the point page goes away. typeKey then falls back to the COIN key, but the default
        // branch yields an empty list.
        val currentType = recordTypes.getOrNull(pagerState.currentPage)
        val typeKey = currentType?.value ?: WalletRecordType.COIN.value
        val remoteGroup = uiState.walletFilterGroups.find { it.key == typeKey }
        remoteGroup?.filters?.takeIf { it.isNotEmpty() } ?: when (currentType) {
            // Default options leave name empty so WalletContent can fill in localized labels. Only
            // ALL is marked selected.
            WalletRecordType.COIN -> listOf(
                WalletFilterOption(WalletRecordFilter.ALL.value, "", true),
                WalletFilterOption(WalletRecordFilter.CONSUME.value, "", false),
                WalletFilterOption(WalletRecordFilter.GAME.value, "", false),
                WalletFilterOption(WalletRecordFilter.TASK.value, "", false),
            )
            WalletRecordType.POINT -> listOf(
                WalletFilterOption(WalletRecordFilter.ALL.value, "", true),
                WalletFilterOption(WalletRecordFilter.RECEIVE_GIFT.value, "", false),
                WalletFilterOption(WalletRecordFilter.TASK_SALARY.value, "", false),
                WalletFilterOption(WalletRecordFilter.LUCKY_GIFT.value, "", false),
            )
            else -> emptyList()
        }
    }

    WalletContent(
        uiState = uiState,
        recordTypes = recordTypes,
        pagerState = pagerState,
        coinItems = coinItems,
        pointItems = pointItems,
        filters = filters,
        onBack = onBack,
        onTabSelected = { index ->
            coroutineScope.launch { pagerState.animateScrollToPage(index) }
        },
        onHistoryClick = { onOpenRecordHistory(recordTypes, pagerState.currentPage) },
        onIntent = { intent ->
            when (intent) {
                is WithdrawFilterAction.UpdateFilter -> viewModel.updateFilters(intent.type, intent.filter, intent.startTime, intent.endTime)
                is WithdrawFilterAction.ShowTimeDialog -> viewModel.showTimeDialog(intent.visible)
                is WithdrawFilterAction.SelectDateRange -> viewModel.updateDateRange(intent.type, intent.dateRange)
                WithdrawFilterAction.SimpleActionOne -> viewModel.refresh()   // Refresh
                WithdrawFilterAction.SimpleActionTwo -> viewModel.refreshAll()      // RefreshAll
                WithdrawFilterAction.SimpleActionThree -> onNavigateRecharge()
                WithdrawFilterAction.SimpleActionFour -> onNavigateExchange()
                WithdrawFilterAction.SimpleActionFive -> onNavigateWithdraw()
                WithdrawFilterAction.SimpleActionSix -> onOpenRecordHistory(recordTypes, pagerState.currentPage)          // TabChange
            }
        }
    )
}

@Composable
private fun WalletContent(uiState: WalletUiState, recordTypes: List<WalletRecordType>, pagerState: PagerState, coinItems: LazyPagingItems<WalletRecordResponse>, pointItems: LazyPagingItems<WalletRecordResponse>?, filters: List<WalletFilterOption>, onBack: () -> Unit, onTabSelected: (Int) -> Unit, onHistoryClick: () -> Unit, onIntent: (WithdrawFilterAction) -> Unit) {
    safeStringResource(R.string.wallet_all_time)
    // A non-blank server name wins. Otherwise the key maps to a string resource, and an unknown
    // key is shown as the raw key.
    val localizedFilters = filters.map { f -> if (f.name.isNotBlank()) f.name else when (f.key) { WalletRecordFilter.ALL.value -> safeStringResource(R.string.wallet_all); WalletRecordFilter.CONSUME.value -> safeStringResource(R.string.wallet_consume); WalletRecordFilter.GAME.value -> safeStringResource(R.string.wallet_game); WalletRecordFilter.TASK.value -> safeStringResource(R.string.wallet_task_reward); WalletRecordFilter.RECEIVE_GIFT.value -> safeStringResource(R.string.wallet_receive_gift); WalletRecordFilter.TASK_SALARY.value -> safeStringResource(R.string.wallet_task_salary); WalletRecordFilter.LUCKY_GIFT.value -> safeStringResource(R.string.wallet_lucky_gift); else -> f.key } }
    // The coin page uses coinFilterState. Any other page, including a page index with no type,
    // uses pointFilterState. The choice follows the pager's current page, so every rendered page
    // shows the current page's filter state.
    val currentFilterState = if (recordTypes.getOrNull(pagerState.currentPage) == WalletRecordType.COIN) uiState.coinFilterState else uiState.pointFilterState
    // Example: with filters [ALL, CONSUME, GAME, TASK] and a state filter equal to GAME's key, the
    // index is 2. A null or unknown filter gives -1, which is coerced to 0, so ALL is highlighted.
    val selectedIndex = remember(currentFilterState.filter, filters) { filters.indexOfFirst { it.key == currentFilterState.filter }.coerceAtLeast(0) }

    Scaffold(topBar = {
        // A single record type shows its name as title, several types show a tab row instead
        val title = if (recordTypes.size == 1) {
            // first() cannot throw here because this branch runs only when the list has exactly
            // one entry.
            when (recordTypes.first()) {
                WalletRecordType.COIN -> safeStringResource(R.string.coins)
                WalletRecordType.POINT -> safeStringResource(R.string.common_points)
            }
        } else null
        CustomTopBar(
            title = title,
            onBack = onBack,
            actions = { CustomTopBarIcon(icon = R.drawable.icon_history, onClick = onHistoryClick) },
            titleContent = if (recordTypes.size > 1) {
                {
                    // Labels are built in recordTypes order, so a tab index equals a pager page
                    // index. Tapping a tab animates the pager to that page through onTabSelected.
                    SimpleTabRow(pagerState.currentPage, recordTypes.map { type ->
                        when (type) {
                            WalletRecordType.COIN -> safeStringResource(R.string.coins)
                            WalletRecordType.POINT -> safeStringResource(R.string.common_points)
                        }
                    }, onTabSelected)
                }
            } else null
        )
    }, containerColor = MaterialTheme.colorScheme.custom.background) { padding ->
        Column(modifier = Modifier
            .fillMaxSize()
            .padding(padding)) {
            // Pager with one page per record type
            HorizontalPager(state = pagerState, modifier = Modifier.weight(1f), verticalAlignment = Alignment.Top) { pageIndex ->
                val pageType = recordTypes.getOrNull(pageIndex)
                // Any non-COIN page gets pointItems, which is null while the point switch is off.
                // The container below falls back to the coin list in that case.
                val pageItems = if (pageType == WalletRecordType.COIN) coinItems else pointItems
                Column(modifier = Modifier.fillMaxSize()) {
                    Column(modifier = Modifier.padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
                        // Both counts and the withdraw switch are passed with the page type, so
                        // the section can pick which balance to show. The three buttons route
                        // through intents that map to recharge, exchange and withdraw navigation.
                        WalletBalanceSection(pageType, uiState.coinCount, uiState.pointCount, uiState.withdrawSwitch, { onIntent(WithdrawFilterAction.SimpleActionThree) }, { onIntent(WithdrawFilterAction.SimpleActionFour) }, { onIntent(WithdrawFilterAction.SimpleActionFive) })
                        // Until a date is chosen, a prompt replaces the range label.
                        val timeText = if (!currentFilterState.dateSelected) safeStringResource(R.string.wallet_select_time) else currentFilterState.selectedDateRange.displayText
                        WalletFilterSection(timeText, { onIntent(WithdrawFilterAction.ShowTimeDialog(true)) }, localizedFilters, selectedIndex, { title ->
                            val index = localizedFilters.indexOf(title)
                            val typeValue = pageType?.value ?: WalletRecordType.COIN.value
                            // A page with no type sends the COIN value as its type.
                            onIntent(WithdrawFilterAction.UpdateFilter(typeValue, filters.getOrNull(index)?.key))
                        })
                    }
                    // Content list, shown once a time range is selected
                    if (!currentFilterState.dateSelected) {
                        // The tip takes the remaining height that the list would otherwise fill.
                        WalletHistoryInitialTip(Modifier.weight(1f))
                    } else {
                        // Pull-to-refresh calls viewModel.refresh() through SimpleActionOne. The
                        // list itself is refreshed by the container.
                        BiuContainer(
                            pageItems ?: coinItems,
                            modifier = Modifier
                                .fillMaxWidth()
                                .weight(1f),
                            emptyTextRes = R.string.paging_empty_default,
                            onRefreshed = { onIntent(WithdrawFilterAction.SimpleActionOne) }
                        ) { items ->
                            WalletRecordList(items)
                        }
                    }
                }
            }
            // Bottom note
            Box(modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.custom.background)
                .padding(16.dp, 12.dp)) {
                Text(safeStringResource(R.string.wallet_recent_7days_tip), color = MaterialTheme.colorScheme.custom.textSecondary, fontSize = 11.sp, lineHeight = 15.sp)
            }
        }
    }

    // Bottom sheet for the date range filter
    if (uiState.showTimeDialog) {
        // The tab is read when the sheet composes. With no tab, SelectDateRange gets an empty type
        // string.
        val currentTab = recordTypes.getOrNull(pagerState.currentPage)
        // The sheet opens with an empty start date when the range is "all" or no start time is
        // set. On confirm, the range is sent before the sheet is hidden.
        RecordDateFilterBottomSheet(
            startDate = if (currentFilterState.selectedDateRange.isAll) "" else currentFilterState.startTime ?: "",
            onDismiss = { onIntent(WithdrawFilterAction.ShowTimeDialog(false)) },
            onConfirm = { dateRange -> onIntent(WithdrawFilterAction.SelectDateRange(currentTab?.value ?: "", dateRange)); onIntent(WithdrawFilterAction.ShowTimeDialog(false)) },
            dateUnit = DateUnit.DAY
        )
    }
}

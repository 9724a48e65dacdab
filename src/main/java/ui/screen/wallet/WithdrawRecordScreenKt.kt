/*
 * Shows withdraw records in a two-page pager, one page per account type, each fed by its own
 * paging flow from WithdrawRecordViewModel. The route connects view model state, one-shot effects
 * and order-update events from OrderDetailViewModel. The screen keeps the pager page and
 * uiState.selectedWithdrawType in step in both directions. A shared per-second tick lets each row
 * work out its remaining countdown locally. Taps become intents, and uiState flags decide whether
 * the date filter sheet or the order detail sheet is shown.
 */
package ui.screen.wallet

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.Lifecycle
import androidx.compose.ui.res.painterResource
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.WithdrawStatus
import com.dratera.biubiuclubchat.data.enums.PayrollChannel
import com.dratera.biubiuclubchat.data.response.agent.WithdrawRecordResponse
import com.dratera.biubiuclubchat.utils.DateUtils
import com.dratera.biubiuclubchat.viewmodel.wallet.AccountType
import com.dratera.biubiuclubchat.viewmodel.wallet.OrderDetailViewModel
import com.dratera.biubiuclubchat.viewmodel.wallet.WithdrawRecordUiEffect
import com.dratera.biubiuclubchat.viewmodel.wallet.WithdrawRecordIntent as WithdrawRecordUiIntent
import com.dratera.biubiuclubchat.viewmodel.wallet.WithdrawRecordUiState
import com.dratera.biubiuclubchat.viewmodel.wallet.WithdrawRecordViewModel
import app.ui.resources.safeStringResource
import app.ui.theme.BiuTheme
import app.ui.theme.custom
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import ui.components.wallet.WithdrawOrderDetailBottomSheet
import ui.components.BiuContainer
import ui.components.BiuTabRow
import ui.components.CustomTopBar
import ui.components.DateRange
import ui.components.DateUnit
import ui.components.FormattedNumber
import ui.components.RecordDateFilterBottomSheet
import ui.components.TrackPageView
import ui.components.keyProvider
import ui.components.pagingLoadMoreItems

@Composable
fun WithdrawRecordRoute(
    viewModel: WithdrawRecordViewModel = hiltViewModel(),
    orderViewModel: OrderDetailViewModel = hiltViewModel(),
    onBack: () -> Unit = {}
) {
    // Collected with lifecycle awareness, so state updates stop flowing while the screen is below
    // STARTED.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val lifecycleOwner = LocalLifecycleOwner.current

    // The label is read during composition and handed to the effect; keyed on Unit, initDateRange
    // runs once while the route stays composed, not on every recomposition.
    val allDateRange = safeStringResource(R.string.wallet_all_time)
    LaunchedEffect(Unit) {
        viewModel.initDateRange(DateRange(allDateRange, "", ""))
    }

    // Effects are collected only while the lifecycle is at least STARTED; NavigateBack is the only
    // effect acted on, any other effect is dropped.
    LaunchedEffect(lifecycleOwner) {
        viewModel.uiEffect
            .flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .collectLatest { effect ->
                if (effect is WithdrawRecordUiEffect.NavigateBack) onBack()
            }
    }

    // For each update from the detail sheet, the record is first patched in the view model with
    // both the raw status and its parsed WithdrawStatus, which may be null, and the list is then
    // refreshed.
    LaunchedEffect(Unit) {
        orderViewModel.orderUpdatedEvent.collect { orderUpdatedEvent ->
            viewModel.onRecordUpdated(
                orderUpdatedEvent.orderId,
                orderUpdatedEvent.status,
                WithdrawStatus.fromValue(orderUpdatedEvent.status)
            )
            viewModel.refreshRecordList()
        }
    }

    // The view model itself is passed as well as dispatch because each pager page asks it directly
    // for a paging flow.
    WithdrawRecordScreen(uiState, viewModel::dispatch, viewModel, orderViewModel)
}

@Composable
private fun WithdrawRecordScreen(
    uiState: WithdrawRecordUiState,
    onIntent: (WithdrawRecordUiIntent) -> Unit,
    viewModel: WithdrawRecordViewModel,
    orderViewModel: OrderDetailViewModel
) {
    // Page view tracking, with the page name and title as fixed strings.
    TrackPageView(pageName = "withdraw_record", pageTitle = "提现记录")

    // The list order sets page indices: 0 is AGENT, 1 is OFFICIAL, and the pager, the tabs and the
    // header all index into this list.
    val accountTypes = remember { listOf(AccountType.AGENT, AccountType.OFFICIAL) }
    val accountTypeLabels: Map<AccountType, String> = mapOf(
        AccountType.AGENT to safeStringResource(R.string.withdraw_agent),
        AccountType.OFFICIAL to safeStringResource(R.string.withdraw_official)
    )
    // Remembered on accountTypes, which never changes, so the tab labels are taken once from the
    // map at first composition.
    val tabs = remember(accountTypes) { accountTypes.map { accountTypeLabels[it] ?: "" } }
    // indexOf returns -1 when the selected type is not in the list, and coerceAtLeast(0) then
    // falls back to page 0; the page count comes from the list size, here 2.
    val pagerState = rememberPagerState(
        initialPage = accountTypes.indexOf(uiState.selectedWithdrawType).coerceAtLeast(0)
    ) { accountTypes.size }

    // State to pager: when the selected type changes, for example after a tab click, the pager
    // animates to that page, unless it is already there.
    LaunchedEffect(uiState.selectedWithdrawType) {
        val idx = accountTypes.indexOf(uiState.selectedWithdrawType)
        if (idx >= 0 && idx != pagerState.currentPage) {
            pagerState.animateScrollToPage(idx)
        }
    }
    // Pager to state: a swipe changes currentPage and sends ChangeTab. The inequality check stops
    // a loop. Swiping from 0 to 1 sends ChangeTab(OFFICIAL); the effect above then finds index 1
    // equal to currentPage and does not scroll again.
    LaunchedEffect(pagerState.currentPage) {
        accountTypes.getOrNull(pagerState.currentPage)?.let { type ->
            if (type != uiState.selectedWithdrawType) {
                onIntent(WithdrawRecordUiIntent.ChangeTab(type))
            }
        }
    }

    // ✅ 每秒更新的时间戳，用于实时计算倒计时
    val currentTimestamp = rememberSaveable { mutableIntStateOf(0) }
    // Counts seconds with its first increment after 1 s, and runs until the effect leaves
    // composition. rememberSaveable keeps the count across recreation, so a restarted loop carries
    // on from the saved value instead of going back to 0.
    LaunchedEffect(Unit) {
        delay(1000L)
        while (true) {
            // The value is read inside the pager content, so visible pages recompose on every
            // tick.
            currentTimestamp.intValue += 1
            delay(1000L)
        }
    }

    // Back in the top bar only sends ConfirmAction; leaving the screen happens when the view model
    // emits NavigateBack, collected above.
    Scaffold(
        topBar = {
            CustomTopBar(
                title = safeStringResource(R.string.withdraw_record),
                onBack = { onIntent(WithdrawRecordUiIntent.ConfirmAction) }
            )
        },
        containerColor = MaterialTheme.colorScheme.custom.pageBackground
    ) { padding ->
        Column(modifier = Modifier.fillMaxSize().padding(padding), horizontalAlignment = Alignment.Start) {
            // selectedIndex is derived the same way as the pager's initial page, with the same
            // fallback to 0.
            WithdrawRecordHeader(
                tabs = tabs,
                selectedIndex = accountTypes.indexOf(uiState.selectedWithdrawType).coerceAtLeast(0),
                onTabSelect = { tabIndex ->
                    accountTypes.getOrNull(tabIndex)?.let { type ->
                        onIntent(WithdrawRecordUiIntent.ChangeTab(type))
                    }
                },
                dateRangeText = uiState.dateRange?.displayText ?: "",
                onDateRangeClick = { onIntent(WithdrawRecordUiIntent.ToggleDatePicker(true)) }
            )

            // Each page is keyed by its account type.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.weight(1f),
                userScrollEnabled = true,
                key = { accountTypes[it] }
            ) { page ->
                val records = viewModel.recordPagingFlow(accountTypes[page]).collectAsLazyPagingItems()
                // Rows draw the paged record as is; updatedRecords is only used when a row is
                // tapped.
                WithdrawRecordList(records, uiState.updatedRecords, currentTimestamp.intValue, onIntent)
            }
        }
    }

    // onConfirm passes the chosen range on as UpdateDateRange, and dismissing sends
    // ToggleDatePicker(false).
    if (uiState.showDatePicker) {
        RecordDateFilterBottomSheet(
            startDate = uiState.dateRange?.startDate ?: "",
            onDismiss = { onIntent(WithdrawRecordUiIntent.ToggleDatePicker(false)) },
            onConfirm = { onIntent(WithdrawRecordUiIntent.UpdateDateRange(it)) },
            dateUnit = DateUnit.MONTH
        )
    }

    // 提现订单详情 BottomSheet
    uiState.selectedRecord?.let { record ->
        WithdrawOrderDetailBottomSheet(
            orderId = record.orderId,
            viewModel = orderViewModel,
            onDismiss = { onIntent(WithdrawRecordUiIntent.SelectRecord(null)) }
        )
    }
}

// ==================== 辅助组件 ====================

@Composable
private fun WithdrawRecordHeader(
    tabs: List<String>,
    selectedIndex: Int,
    onTabSelect: (Int) -> Unit,
    dateRangeText: String,
    onDateRangeClick: () -> Unit
) {
    // Used with indication = null so the date-range control reacts to taps without showing a
    // ripple.
    val interactionSource = remember { MutableInteractionSource() }
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) lets the tab row take the remaining width while the date control wraps its
        // content.
        BiuTabRow(selectedTabIndex = selectedIndex, tabs = tabs, onTabClick = onTabSelect, modifier = Modifier.weight(1f))
        Row(
            modifier = Modifier
                .clickable(interactionSource = interactionSource, indication = null) { onDateRangeClick() }
                .padding(horizontal = 8.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(2.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Shows an empty string when uiState.dateRange is null.
            Text(text = dateRangeText, color = Color(0xFF666666), fontSize = 14.sp)
            Icon(painter = painterResource(R.drawable.icon_arrow_down), contentDescription = null, modifier = Modifier.size(14.dp), tint = Color(0xFF999999))
        }
    }
}

@Preview
@Composable
private fun WithdrawRecordHeaderPreview() {
    BiuTheme { WithdrawRecordHeader(tabs = listOf("代理提现", "官方提现"), selectedIndex = 0, onTabSelect = {}, dateRangeText = "全部时间", onDateRangeClick = {}) }
}

/**
 * 提现记录 item：左侧订单号与下单时间，右侧状态标签、金额（官方渠道显示价格，其余显示积分）与箭头，底部分隔线。
 */
@Composable
private fun WithdrawRecordItem(
    item: WithdrawRecordResponse,
    currentTimestamp: Int = 0,
    onViewDetail: () -> Unit = {}
) {
    // fromValue may return null for a status value it does not recognise; the fallbacks below
    // cover that case.
    val status = WithdrawStatus.fromValue(item.status)
    // status 为 null 时使用默认文案与默认灰色
    val statusText = status?.text ?: safeStringResource(R.string.unknown)
    // Falls back to gray 0xFF999999; the same color also tints the pill background below.
    val statusColor = Color(status?.color ?: 0xFF999999)

    // 根据每秒递增的时间戳动态计算剩余倒计时
    val storedCountdown = rememberSaveable(item.orderId, item.countdown) {
        item.countdown to currentTimestamp
    }
    // The pair is captured when the row is first composed for this orderId and countdown. A new
    // countdown value from the server takes a fresh snapshot that uses the tick at that moment.
    val (initialCountdown, loadedAt) = storedCountdown
    val needsCountdown = status?.needsCountdown == true
    // Worked example: countdown 600, loadedAt 5, currentTimestamp 65 gives elapsed 60 and
    // remaining 540. From tick 605 on, remaining is 0. Elapsed is clamped at 0 so a tick lower
    // than loadedAt cannot add time.
    val remainingCountdown = if (!needsCountdown || initialCountdown <= 0) {
        0
    } else {
        val elapsed = (currentTimestamp - loadedAt).coerceAtLeast(0)
        (initialCountdown - elapsed).coerceAtLeast(0)
    }
    // formatCountdown is only called with a positive value; otherwise the text stays empty.
    val countdownText = if (!needsCountdown || remainingCountdown <= 0) {
        ""
    } else DateUtils.formatCountdown(remainingCountdown)
    // With a countdown, the pill reads as the status text, a space and the formatted time; without
    // one, only the status text.
    val displayStatusText = if (countdownText.isNotEmpty()) "$statusText $countdownText" else statusText

    // Only the OFFICIAL channel switches the amount to price display.
    val isOfficial = PayrollChannel.fromValue(item.channel) == PayrollChannel.OFFICIAL

    // The whole row, including the divider, is the tap target that opens the detail.
    Column(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onViewDetail),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(vertical = 10.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 左侧：两行文本（订单号 / 下单时间）
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // The order number is inserted into a formatted string resource.
                Text(text = safeStringResource(R.string.withdraw_order_no, item.orderNo), color = Color(0xFF666666), fontSize = 14.sp, fontWeight = FontWeight.Medium, lineHeight = 14.sp)
                Text(text = item.createdAt, color = Color(0xFF999999), fontSize = 12.sp, lineHeight = 12.sp)
            }
            // 右侧：状态（彩色）+ 金额 + arrow_right
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                Column(verticalArrangement = Arrangement.spacedBy(4.dp), horizontalAlignment = Alignment.End) {
                    // Pill background is the status color at 10% alpha, with the text drawn in the
                    // full color.
                    Box(
                        modifier = Modifier
                            .clip(RoundedCornerShape(4.dp))
                            .background(statusColor.copy(alpha = 0.1f))
                            .padding(horizontal = 8.dp, vertical = 3.dp)
                    ) {
                        Text(text = displayStatusText, color = statusColor, fontSize = 11.sp, fontWeight = FontWeight.Medium, lineHeight = 11.sp)
                    }
                    // 官方渠道显示价格（及本地货币约值），其余显示积分 + 积分图标
                    if (isOfficial && item.price.isNotBlank()) {
                        // In a Kotlin string, $$ followed by a template prints a literal dollar
                        // sign before the price.
                        Text(text = "$${item.price}", color = Color(0xFF212121), fontSize = 17.sp, fontWeight = FontWeight.Bold)
                        val lp = item.localPrice
                        // The local-currency estimate appears only when both the local price and
                        // its symbol are non-blank.
                        if (!lp.isNullOrBlank() && !item.localCurrencySymbol.isNullOrBlank()) {
                            Text(text = "≈ ${item.localCurrencySymbol}${item.localPrice}", color = Color(0xFF999999), fontSize = 12.sp)
                        }
                    } else {
                        // Reached for non-official channels and also for official records whose
                        // price is blank.
                        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                            FormattedNumber(value = item.pointAmount, fontSize = 17.sp, color = Color(0xFF212121), fontWeight = FontWeight.Bold)
                            // Color.Unspecified leaves the point icon in its own colors.
                            Icon(painter = painterResource(R.mipmap.wallet_icon_point), contentDescription = null, modifier = Modifier.size(18.dp), tint = Color.Unspecified)
                        }
                    }
                }
                Icon(painter = painterResource(R.drawable.icon_arrow_right), contentDescription = null, modifier = Modifier.size(12.dp), tint = Color(0xFF999999))
            }
        }

        // 分隔线
        Box(modifier = Modifier.fillMaxWidth().height(0.5.dp).background(Color(0xFFEEEEEE)))
    }
}

@Preview
@Composable
private fun WithdrawRecordItemPreview() {
    BiuTheme {
        // The preview never advances the tick, so any countdown it shows stays fixed.
        WithdrawRecordItem(
            item = WithdrawRecordResponse(
                orderId = "1", channel = "1", orderNo = "W0001", status = 1, price = "10", point = "1000",
                pointServiceAmount = 10, pointAmount = 990, completeAt = null, paidAt = null, expiredAt = null,
                createdAt = "2024-01-01 12:00:00", countdown = 600, statusText = "Created"
            )
        )
    }
}

@Composable
private fun WithdrawRecordList(
    recordsLoader: LazyPagingItems<WithdrawRecordResponse>,
    recordMap: Map<String, WithdrawRecordResponse>,
    currentTimestamp: Int,
    onIntent: (WithdrawRecordUiIntent) -> Unit
) {
    // BiuContainer takes the paging items, shows paging_empty_default when there are none, and
    // otherwise hands the items to the content lambda.
    BiuContainer(
        lazyPagingItems = recordsLoader,
        modifier = Modifier.fillMaxSize(),
        emptyText = R.string.paging_empty_default
    ) { pagingItems ->
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(horizontal = 16.dp)
        ) {
            // Stable keys from listItemKey keep each row's saved countdown snapshot attached to
            // the same record when the list refreshes; a null placeholder renders nothing.
            items(count = pagingItems.itemCount, key = pagingItems.keyProvider { it.listItemKey }) { index ->
                val record = pagingItems[index] ?: return@items
                // On tap, the patched copy from recordMap, looked up by orderId, is preferred;
                // otherwise the paged record is selected.
                WithdrawRecordItem(record, currentTimestamp, onViewDetail = {
                    onIntent(WithdrawRecordUiIntent.SelectRecord(recordMap[record.orderId] ?: record))
                })
            }
            // Appended after the rows to show the paging state when more items are loaded.
            pagingLoadMoreItems(pagingItems)
        }
    }
}

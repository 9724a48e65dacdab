/*
 * Shows the anchor's statistics as one pager page per PeriodType, kept in step with the period
 * selected in AnchorStatsViewModel. Every user choice goes to handleAction as an AnchorAction. A
 * tab tap only scrolls the pager. Both swipes and taps then reach the ViewModel through one effect
 * keyed on the pager's current page. Every page receives the whole state. showTabContent lays out
 * the cycle choices, the summary (one StatLine per figure) and the per-day rows for week and
 * month.
 */
package anchor.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import anchor.AnchorAction
import anchor.AnchorStatsViewModel
import anchor.AnchorTypeData
import anchor.PeriodType
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.R
import kotlinx.coroutines.launch
import ui.components.CustomTopBar
import ui.components.CycleItem
import ui.components.TrackPageView

/**
 * Anchor data page: day, week and month tabs, each a pager page with its cycle choice, the summary
 * figures and, for week and month, one row per day.
 */
@Composable
fun AnchorDataScreen(
    onCloseClicked: () -> Unit,
    onTaskCenterClicked: () -> Unit,
    viewModel: AnchorStatsViewModel = hiltViewModel()
) {
    TrackPageView(pagePath = "anchor_data", pageTitle = "主播数据")
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // Page index i always means PeriodType.entries[i]; the tab row, the pager and the effect all
    // index this same list.
    val periodTypes = PeriodType.entries
    // The initial page is read only when the pager state is first created. Later changes to
    // state.selectedType do not move the pager; only the pager moves the selection.
    val pagerState = rememberPagerState(initialPage = periodTypes.indexOf(state.selectedType)) { periodTypes.size }
    // This scope belongs to the composition, so a tab-tap scroll still running is cancelled when
    // the screen leaves.
    val scope = rememberCoroutineScope()

    // A swipe selects the page's period; a tab tap scrolls the pager, which lands here too.
    LaunchedEffect(pagerState.currentPage) {
        // The effect also runs on first composition, so the starting page's period is sent once
        // even if it is already selected.
        viewModel.handleAction(AnchorAction.SelectDateTypeAction(periodTypes[pagerState.currentPage]))
    }

    Column(modifier = Modifier.fillMaxSize()) {
        CustomTopBar(
            title = safeStringResource(R.string.anchor_data),
            onBackClick = onCloseClicked,
            actions = {
                TextButton(onClick = onTaskCenterClicked) {
                    Text(text = safeStringResource(R.string.anchor_get_more_points))
                }
            }
        )
        // The highlighted tab follows the pager's current page, not state.selectedType.
        TabRow(selectedTabIndex = pagerState.currentPage) {
            periodTypes.forEachIndexed { index, type ->
                Tab(
                    selected = pagerState.currentPage == index,
                    onClick = { scope.launch { scrollToPageSuspend(pagerState, index) } },
                    text = { Text(text = safeStringResource(type.labelRes())) }
                )
            }
        }
        // onRefreshCellClick always sends ResetAction, whichever page is showing.
        HorizontalPager(state = pagerState, modifier = Modifier.fillMaxSize()) { index ->
            AnchorPagerContent(
                index = index,
                periodTypes = periodTypes,
                state = state,
                onAction = viewModel::handleAction,
                onRefreshCellClick = { viewModel.handleAction(AnchorAction.ResetAction) }
            )
        }
    }
}

/**
 * The when is exhaustive, so any new PeriodType needs a label here before this compiles.
 */
private fun PeriodType.labelRes(): Int = when (this) {
    PeriodType.DAY -> R.string.anchor_day
    PeriodType.WEEK -> R.string.anchor_week
    PeriodType.MONTH -> R.string.anchor_month
}

/**
 * One page's body: the cycle choices, the summary of typeData and the daily rows.
 */
@Composable
internal fun showTabContent(
    periodType: PeriodType,
    typeData: AnchorTypeData?,
    selectedBiuCycle: CycleItem,
    biuCycleItems: List<CycleItem>,
    isRefreshing: Boolean,
    onRefreshCellClick: () -> Unit,
    onAction: (AnchorAction) -> Unit,
) {
    // When typeData is null the summary block is left out and the daily list is empty; only the
    // cycle row shows.
    val count = typeData?.statsCount
    LazyColumn(modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp)) {
        item {
            // The cycle choices scroll sideways. A choice is bold when it equals selectedBiuCycle,
            // and tapping one sends SelectBiuCycleAction.
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), modifier = Modifier.horizontalScroll(rememberScrollState()).padding(vertical = 8.dp)) {
                biuCycleItems.forEach { cycle ->
                    Text(
                        text = cycle.title,
                        fontWeight = if (cycle == selectedBiuCycle) FontWeight.Bold else FontWeight.Normal,
                        modifier = Modifier.clickable { onAction(AnchorAction.SelectBiuCycleAction(cycle)) }
                    )
                }
            }
        }
        if (count != null) {
            item {
                // The summary is disabled while refreshing, so a reset cannot be sent again until
                // the refresh ends.
                Column(modifier = Modifier.fillMaxWidth().clickable(enabled = !isRefreshing, onClick = onRefreshCellClick)) {
                    StatLine(R.string.anchor_total_earnings, count.income)
                    StatLine(R.string.anchor_total_duration, count.totalDuration)
                    // Counts are converted with toString; the other figures are already strings
                    // and are shown as given.
                    StatLine(R.string.anchor_viewer_count, count.viewCount.toString())
                    StatLine(R.string.anchor_new_fans, count.fansCount.toString())
                    StatLine(R.string.anchor_gift_senders, count.giftUserCount.toString())
                    StatLine(R.string.anchor_vip_duration, count.vipDuration)
                    StatLine(R.string.anchor_boss_duration, count.bossDuration)
                    StatLine(R.string.anchor_lucky_gift, count.luckyGift)
                    StatLine(R.string.anchor_game_turnover, count.gameTurnover)
                }
            }
        }
        // The day view has no per-day rows; week and month list statsList, or nothing when it is
        // null.
        if (periodType != PeriodType.DAY) {
            items(typeData?.statsList.orEmpty()) { day ->
                Row(modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp), horizontalArrangement = Arrangement.SpaceBetween) {
                    Text(text = day.displayDate, fontSize = 13.sp)
                    Text(text = day.income, fontSize = 13.sp)
                    Text(text = day.totalDuration, fontSize = 13.sp)
                }
            }
        }
    }
}

@Composable
private fun StatLine(labelRes: Int, value: String) {
    // Label on the left and bold value on the right, pushed apart by SpaceBetween.
    Row(modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(text = safeStringResource(labelRes), fontSize = 14.sp)
        Text(text = value, fontSize = 14.sp, fontWeight = FontWeight.Bold)
    }
}

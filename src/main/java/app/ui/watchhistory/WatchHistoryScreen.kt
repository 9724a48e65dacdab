/*
 * Watch history page in two layers. WatchHistoryScreen connects WatchHistoryViewModel's state flow
 * and methods to WatchHistoryContent, which draws only from the state it is given and reports
 * every user action through callbacks. The content puts the day sections in one lazy list inside
 * BiuContainer, which receives the loading, empty, error, retry and pull-to-refresh inputs. A
 * trailing list item asks for the next page when it is composed. The filter sheet appears only
 * while the state's flag is set, so choosing a filter or dismissing only reports back, and the
 * view model's state decides when the sheet goes away.
 */
package app.ui.watchhistory

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.response.home.PopularRoomResponse
import com.dratera.biubiuclubchat.data.response.home.RoomCategory
import com.dratera.biubiuclubchat.data.response.home.RoomCategoryInfo
import com.dratera.biubiuclubchat.data.response.stream.WatchHistoryItem
import com.dratera.biubiuclubchat.data.response.stream.WatchHistoryRoomInfo
import ui.components.BiuContainer
import ui.components.CustomTopBar
import ui.components.NormalImage
import ui.components.TrackPageView
import watchhistory.SectionLabel
import watchhistory.TimeFilter
import watchhistory.WatchHistoryUiState
import watchhistory.WatchHistoryViewModel

/**
 * Watch history page: rooms the user entered, grouped by day, with a time filter in the top bar.
 */
@Composable
fun WatchHistoryScreen(
    onBackClick: () -> Unit,
    onRoomClick: (PopularRoomResponse) -> Unit,
    viewModel: WatchHistoryViewModel = hiltViewModel()
) {
    TrackPageView(pagePath = "watch_history", pageTitle = "观看历史")
    // collectAsStateWithLifecycle collects only while the lifecycle is at least started. While
    // stopped, the last value stays shown.
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    // Method references hand over the view model's functions, so the content itself never touches
    // the view model and can run with fixed states.
    WatchHistoryContent(
        state = state,
        onBackClick = onBackClick,
        onRoomClick = onRoomClick,
        onRetryClick = viewModel::retry,
        onLoadMore = viewModel::loadMore,
        onRefresh = viewModel::refresh,
        onFilterClick = viewModel::showFilterSheet,
        onFilterSelected = viewModel::applyTimeType,
        onFilterDismiss = viewModel::dismissFilterSheet
    )
}

/**
 * Stateless body of the page; the previews drive it with fixed states.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun WatchHistoryContent(
    state: WatchHistoryUiState,
    onBackClick: () -> Unit,
    onRoomClick: (PopularRoomResponse) -> Unit,
    onRetryClick: () -> Unit,
    onLoadMore: () -> Unit,
    onRefresh: () -> Unit,
    onFilterClick: () -> Unit = {},
    onFilterSelected: (TimeFilter) -> Unit = {},
    onFilterDismiss: () -> Unit = {}
) {
    Column(modifier = Modifier.fillMaxSize()) {
        CustomTopBar(
            title = safeStringResource(R.string.watch_history),
            onBackClick = onBackClick,
            actions = {
                TextButton(onClick = onFilterClick) {
                    // The button label follows the state's timeType, so it changes as soon as a
                    // new filter is applied.
                    Text(text = safeStringResource(state.timeType.labelRes))
                }
            }
        )
        // The empty message needs no sections, no running load and no error together, so an error
        // is never shown as an empty page.
        BiuContainer(
            modifier = Modifier.fillMaxSize(),
            isLoading = state.isLoading,
            isEmpty = state.hasNoSections && !state.isLoading && state.errorState == null,
            error = state.errorState,
            pullToRefreshEnabled = true,
            isRefreshing = state.isRefreshing,
            onRefresh = onRefresh,
            onRetry = onRetryClick,
            emptyMessage = R.string.watch_history_empty
        ) {
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                // Each section adds a title item and then its rows to the same flat list. Title
                // keys come from the section index, e.g. title_0 and title_1, while the rows pass
                // no key.
                state.sections.forEachIndexed { sectionIndex, section ->
                    item(key = "title_$sectionIndex") {
                        // Used as a value, the when has to cover every SectionLabel case. Today
                        // and Yesterday become localized strings, and a date label shows its own
                        // text.
                        val title = when (val label = section.title) {
                            SectionLabel.Today -> safeStringResource(R.string.watch_history_today)
                            SectionLabel.Yesterday -> safeStringResource(R.string.watch_history_yesterday)
                            is SectionLabel.DateLabel -> label.date
                        }
                        Text(
                            text = title,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold,
                            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)
                        )
                    }
                    // A click hands the entry's room to onRoomClick, while the row itself draws
                    // from roomInfo and userInfo.
                    items(section.items) { item ->
                        WatchHistoryRow(item = item, onClick = { onRoomClick(item.room) })
                    }
                }
                // Present only while more pages remain and at least one section is shown, so an
                // empty first load never starts paging. The effect's keys are sections and
                // errorState. It runs again when a page adds sections or the error changes while
                // the item is composed, and each time the item comes back into view.
                if (state.hasMore && state.sections.isNotEmpty()) {
                    // Reaching the end of the list asks for the next page.
                    item(key = "load_more") { androidx.compose.runtime.LaunchedEffect(state.sections, state.errorState) { onLoadMore() } }
                }
            }
        }
    }

    // Drawn outside the Column, over the page. Dismissing only calls onFilterDismiss, and the
    // sheet stays until isFilterSheetVisible turns false.
    if (state.isFilterSheetVisible) {
        ModalBottomSheet(onDismissRequest = onFilterDismiss) {
            // Lists every TimeFilter entry in declaration order, with the current one in bold. A
            // tap only calls onFilterSelected.
            TimeFilter.entries.forEach { filter ->
                Text(
                    text = safeStringResource(filter.labelRes),
                    fontWeight = if (filter == state.timeType) FontWeight.Bold else FontWeight.Normal,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onFilterSelected(filter) }
                        .padding(16.dp)
                )
            }
        }
    }
}

/**
 * One history entry: the room cover on the left, and the room name, nickname and last entry time
 * stacked in the width that is left.
 */
@Composable
private fun WatchHistoryRow(item: WatchHistoryItem, onClick: () -> Unit) {
    // clickable comes before padding, so the touch area includes the padding.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The size is set before the clip, so the 8 dp rounded corners are cut from the 56 dp
        // square.
        NormalImage(
            model = item.roomInfo.roomCover,
            modifier = Modifier
                .size(56.dp)
                .clip(RoundedCornerShape(8.dp))
        )
        Spacer(modifier = Modifier.width(12.dp))
        // weight(1f) gives the text column all the width left after the 56 dp image and the 12 dp
        // gap.
        Column(modifier = Modifier.weight(1f)) {
            Text(text = item.roomInfo.roomName, fontSize = 15.sp, fontWeight = FontWeight.Bold)
            Text(text = item.userInfo.nickname, fontSize = 12.sp)
            // The time string is shown as it arrives, with no formatting here.
            Text(text = item.lastEnterTime, fontSize = 11.sp)
        }
    }
}

/**
 * One history row for the previews: a room of the given category attribute entered at time.
 */
internal fun sampleItem(id: Int, name: String, attr: String, time: String): WatchHistoryItem =
    WatchHistoryItem(
        roomInfo = WatchHistoryRoomInfo(
            id = id,
            roomName = name,
            cateInfo = RoomCategoryInfo(level1 = RoomCategory(attr = attr))
        ),
        lastEnterTime = time
    )

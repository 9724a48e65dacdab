/*
 * Shows a two-tab activity list whose state lives in a feed view model. ActivityRoute collects
 * that state with lifecycle awareness and passes it, plus the view model's dispatch, to
 * ActivityScreen. ActivityScreen keeps a horizontal pager and the state's current tab in step both
 * ways: a page change dispatches a tab switch, and a changed tab scrolls the pager. Each page puts
 * its list inside a container that covers loading, empty, error and pull-to-refresh.
 * CapsuleTabWithBadge draws the tab row and, when asked, a small dot at its top end.
 */
package ui.screen.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import activity.feed.ActivityEvent as ActivityUiIntent
import activity.feed.ActivityTab
import activity.feed.ActivityUiState
import activity.feed.FeedViewModel
import ui.components.BiuCapsuleTabRow
import ui.components.BiuContainer
import ui.components.CustomTopBar
import ui.components.TrackPageView

@Composable
fun ActivityRoute(
    onBack: () -> Unit,
    viewModel: FeedViewModel = hiltViewModel()
) {
    TrackPageView(pageId = "activity", pageName = "活动列表")
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    
    // One-time effects are collected but not handled here
    LaunchedEffect(Unit) {
        // The Unit key never changes, so this collector runs for as long as the route stays in
        // composition, and each effect it receives is dropped.
        viewModel.uiEffect.collect { effect ->
        }
    }

    // Passing the dispatch reference means the screen below sees only plain state and a callback,
    // never the view model itself.
    ActivityScreen(
        uiState = uiState,
        onEvent = viewModel::dispatch,
        onBack = onBack
    )
}

@Composable
private fun ActivityScreen(
    uiState: ActivityUiState,
    onEvent: (ActivityUiIntent) -> Unit,
    onBack: () -> Unit
) {
    // Page 0 is the Official tab and page 1 the user tab; every mapping below treats any tab other
    // than Official as page 1.
    val pageTitles = listOf("Official", "User Activities")
    // The pager state is remembered, so this initial page is read only when that state is first
    // created; later tab changes reach the pager through the effect keyed on currentTab.
    val initialPage = if (uiState.currentTab == ActivityTab.Official) 0 else 1
    val pagerState = rememberPagerState(
        initialPage = initialPage,
        pageCount = { pageTitles.size }
    )

    // snapshotFlow emits the current page once at start and again on each change. A SwitchTab for
    // the tab the state already holds is therefore dispatched on entry, and more follow while a
    // drag moves currentPage, not only when the pager settles.
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.currentPage }
            .collect { page ->
                val targetTab = if (page == 0) ActivityTab.Official else ActivityTab.UserActivities
                onEvent(ActivityUiIntent.SwitchTab(targetTab))
            }
    }

    // This effect covers the other direction, such as a tab click. The page check stops a loop:
    // when a swipe to page 1 has dispatched SwitchTab(UserActivities), currentTab becomes
    // UserActivities, targetPage is 1, currentPage is already 1, and no scroll starts.
    LaunchedEffect(uiState.currentTab) {
        val targetPage = if (uiState.currentTab == ActivityTab.Official) 0 else 1
        if (pagerState.currentPage != targetPage) {
            pagerState.animateScrollToPage(targetPage)
        }
    }

    Scaffold(
        topBar = {
            CustomTopBar(
                title = "Event Center",
                onBackClick = onBack
            )
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
                .padding(paddingValues),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The highlighted index is settledPage, so it changes only once a scroll comes to
            // rest, while the offset fraction lets the row follow the drag in between. A tab click
            // is dispatched as an event, and the pager then follows through the currentTab effect.
            CapsuleTabWithBadge(
                selectedIndex = pagerState.settledPage,
                pageOffset = pagerState.currentPageOffsetFraction,
                showBadge = uiState.hasUserActivityBadge,
                onTabSelected = { tab ->
                    onEvent(ActivityUiIntent.SwitchTab(tab))
                },
                modifier = Modifier.padding(horizontal = 32.dp, vertical = 12.dp)
            )

            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxWidth()
            ) { page ->
                when (page) {
                    0 -> {
                        val officialLoadState = uiState.officialLoadState
                        // isEmpty holds only when the list is empty, nothing is loading and there
                        // is no error, so the empty view never shows alongside loading or an
                        // error. Refresh carries no tab, so both pages send the same event.
                        BiuContainer(
                            modifier = Modifier.fillMaxWidth(),
                            isLoading = officialLoadState.isLoading,
                            isEmpty = uiState.officialList.isEmpty() && !officialLoadState.isLoading && officialLoadState.errorState == null,
                            errorState = officialLoadState.errorState,
                            enableRefresh = true,
                            isRefreshing = officialLoadState.isRefreshing,
                            onRefresh = { onEvent(ActivityUiIntent.Refresh) }
                        ) {
                            LazyColumn(modifier = Modifier.fillMaxWidth()) {
                                // Each key joins a prefix, listItemKey and the index, so two items
                                // with the same listItemKey still get distinct keys. Because the
                                // index is part of the key, an item that changes position also
                                // gets a new key.
                                itemsIndexed(
                                    items = uiState.officialList,
                                    key = { index, item -> "official_${item.listItemKey}_$index" }
                                ) { _, activity ->
                                    ActivityItem(
                                        activityResponse = activity,
                                        onClick = { onEvent(ActivityUiIntent.ClickOfficialActivity(activity)) }
                                    )
                                }
                            }
                        }
                    }

                    1 -> {
                        val userActivityLoadState = uiState.userActivityLoadState
                        BiuContainer(
                            modifier = Modifier.fillMaxWidth(),
                            isLoading = userActivityLoadState.isLoading,
                            isEmpty = uiState.userActivityList.isEmpty() && !userActivityLoadState.isLoading && userActivityLoadState.errorState == null,
                            errorState = userActivityLoadState.errorState,
                            enableRefresh = true,
                            isRefreshing = userActivityLoadState.isRefreshing,
                            onRefresh = { onEvent(ActivityUiIntent.Refresh) }
                        ) {
                            LazyColumn(modifier = Modifier.fillMaxWidth()) {
                                // Uses the same key scheme with a user prefix, which keeps these
                                // keys apart from the official page's keys.
                                itemsIndexed(
                                    items = uiState.userActivityList,
                                    key = { index, item -> "user_${item.listItemKey}_$index" }
                                ) { _, activity ->
                                    UserActivityItem(
                                        activityResponse = activity,
                                        onClick = { onEvent(ActivityUiIntent.ClickUserActivity(activity)) }
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun CapsuleTabWithBadge(
    selectedIndex: Int,
    pageOffset: Float,
    showBadge: Boolean,
    onTabSelected: (ActivityTab) -> Unit,
    modifier: Modifier = Modifier
) {
    // These titles must keep the order of pageTitles in ActivityScreen, since index 0 is mapped to
    // Official and any other index to UserActivities.
    val titles = listOf("Official", "User Activities")

    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        BiuCapsuleTabRow(
            selectedIndex = selectedIndex,
            tabs = titles,
            onTabClick = { index ->
                val selectedTab = if (index == 0) ActivityTab.Official else ActivityTab.UserActivities
                onTabSelected(selectedTab)
            },
            progress = pageOffset
        )

        // The dot is drawn after the tab row in the same Box, so it sits on top of it: an 8dp red
        // circle placed 24dp in from the right edge and 6dp down from the top.
        if (showBadge) {
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .offset(x = (-24).dp, y = 6.dp)
                    .size(8.dp)
                    .background(Color(0xFFFF4C4C), CircleShape)
            )
        }
    }
}

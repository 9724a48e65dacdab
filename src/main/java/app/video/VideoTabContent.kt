/*
 * Renders the video tab as a pull-to-refresh, two-column grid built from the HomeViewModel's
 * uiState. The grid holds a header, placeholder rows for loading, error and empty states, room
 * cards and a paging footer, with a region picker sheet and a floating round button on top. The
 * tab's visibility and the host lifecycle decide when the view model's idle refresh runs: it
 * starts on resume only while visible, stops on pause and stops when the content leaves the
 * composition. Touches and grid scrolling both report user activity to the view model. Room,
 * banner, rank and button clicks go out through callbacks, while region choice, retry and paging
 * call the view model directly.
 */
package app.video

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.graphics.Color
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.RankTab
import com.dratera.biubiuclubchat.data.model.JumpModel
import com.dratera.biubiuclubchat.data.response.home.PopularRoomResponse
import com.dratera.biubiuclubchat.viewmodel.home.HomeViewModel
import app.ui.resources.safeStringResource
import ui.components.DisplayMode
import ui.components.RegionPickerBottomSheet
import ui.components.ButtonSize
import ui.components.ButtonVariant
import ui.components.CustomButton
import ui.components.PopularRoomItem
import ui.components.roomItemKey

/**
 * Opting in is needed because PullToRefreshBox is an experimental Material 3 API. Every callback
 * defaults to a no-op, so a caller only wires the navigation it handles.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun VideoTabContent(
    isVisible: Boolean = true,
    viewModel: HomeViewModel = hiltViewModel(),
    onRefreshFinished: () -> Unit = { },
    onRoomClick: (PopularRoomResponse) -> Unit = { },
    onMoreRoomsClick: () -> Unit = { },
    onRankTabSelected: (RankTab) -> Unit = { },
    onMoreRanksClick: () -> Unit = { },
    onJumpModelClick: (JumpModel) -> Unit = { },
) {
    // Collection follows the host lifecycle, so the grid stops receiving new state while the owner
    // is below its active state.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // 区服选择弹窗是否显示
    var isManualRefreshing by remember { mutableStateOf(false) }
    // Copying the delegated value into a plain local gives every read below the same snapshot for
    // this composition.
    val state = uiState

    // 生命周期观察，管理后台定时刷新
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on isVisible as well as the owner, so a visibility change disposes the old observer
    // and registers a new one. That disposal marks the tab hidden and stops refresh, and the
    // LaunchedEffect below then applies the new visibility.
    DisposableEffect(lifecycleOwner, isVisible) {
        // The lambda captures this effect's isVisible, and the effect restarts whenever that
        // changes, so the captured value is never stale.
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    // Resume restarts the timer only for a visible tab, so a hidden tab stays
                    // quiet after the app returns to the foreground.
                    if (isVisible) {
                        // 应用回到前台
                        viewModel.startIdleRefresh()
                    }
                }
                // Pause stops the timer whether or not the tab is visible.
                Lifecycle.Event.ON_PAUSE -> {
                    // 应用进入后台
                    viewModel.stopIdleRefresh()
                }
                else -> {}
            }
        }

        // A lifecycle that is already resumed replays ON_RESUME to a newly added observer, so
        // startIdleRefresh can be called here and again by the LaunchedEffect below.
        lifecycleOwner.lifecycle.addObserver(observer)

        // Leaving the composition, or restarting because of new keys, detaches the observer and
        // leaves the view model hidden with no timer running.
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
            viewModel.setTabVisible(false)
            viewModel.stopIdleRefresh()
        }
    }

    // Runs on first composition and again on every change of isVisible.
    LaunchedEffect(isVisible) {
        viewModel.setTabVisible(isVisible)

        if (isVisible) {
            // Tab 可见：启动定时刷新
            viewModel.startIdleRefresh()
        } else {
            // Tab 不可见：停止定时刷新
            viewModel.stopIdleRefresh()
        }
    }
    // One grid state is shared by the grid and the scroll watcher below.
    val listAtTop = rememberLazyGridState()
    // 监听列表滚动，滚动时记录用户活跃
    val isScrolling by remember {
        // derivedStateOf limits recomposition to the moments when scrolling starts or stops, not
        // every scrolled frame.
        derivedStateOf {
            listAtTop.isScrollInProgress
        }
    }

    // Activity is recorded once each time a scroll begins; touches during the scroll are reported
    // by the pointer handler.
    LaunchedEffect(isScrolling) {
        if (isScrolling) {
            viewModel.recordUserActivity()
        }
    }

    // 区服选择器
    if (isManualRefreshing) {
        // The sheet stays open while the local flag is true; dismissing it or picking a region
        // clears the flag, and picking also forwards the region to the view model.
        RegionPickerBottomSheet(
            regions = state.regions,
            selectedRegionCode = state.selectedRegion?.code ?: "",
            isLoading = state.isLoadingRegions,
            onDismiss = { isManualRefreshing = false },
            onSelect = { region ->
                viewModel.onRegionSelected(region)
                isManualRefreshing = false
            },
            onRefresh = { viewModel.refreshRegions() },
            displayMode = DisplayMode.CHIP
        )
    }

    // 主要内容 Box：包含列表和右下角按钮
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // The spinner follows the view model's own refresh flag. onRefreshFinished is called right
        // after the refresh is requested, without waiting for it to complete.
        PullToRefreshBox(
            isRefreshing = state.isManualRefreshing, // 下拉刷新
            onRefresh = {
                viewModel.refresh(isManual = true)
                onRefreshFinished()
            },
            modifier = Modifier
                .fillMaxSize()
                .pointerInput(Unit) {
                    // Listening on the Initial pass sees each event before the children do and
                    // consumes nothing, so taps and scrolls still reach the grid. Every event,
                    // whether down, move or up, counts as activity.
                    awaitPointerEventScope {
                        while (true) {
                            awaitPointerEvent(PointerEventPass.Initial)
                            // 任意触摸都记录为用户活跃
                            viewModel.recordUserActivity()
                        }
                    }
                }
        ) {
            // 首页房间列表（固定 2 列）
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                modifier = Modifier.fillMaxSize(),
                state = listAtTop,
                contentPadding = PaddingValues(start = 16.dp, end = 16.dp, bottom = 16.dp),
                verticalArrangement = Arrangement.spacedBy(9.dp),
                horizontalArrangement = Arrangement.spacedBy(9.dp)
            ) {

                // 头部区域
                item(span = { GridItemSpan(2) }) {
                    // The carousel auto-plays only while the tab is visible. A banner click is
                    // tracked first, then forwarded as a jump model tagged with the banner
                    // analytics source.
                    VideoHeaderSection(
                        autoPlayCarousel = isVisible,
                        carousels = state.carousels,
                        regions = state.regions,
                        selectedRegion = state.selectedRegion,
                        response = state.champions,
                        features = state.activityCarousels,
                        onRegionSelected = viewModel::onRegionSelected,
                        onFilterClick = { isManualRefreshing = true },
                        onActivityClick = onMoreRoomsClick,
                        onCarouselClick = { banner ->
                            viewModel.trackBannerClick(banner)
                            onJumpModelClick(banner.toJumpModel().copy(analyticsSource = "banner"))
                        },
                        onRankClick = onRankTabSelected
                    )
                }

                // While rooms are still shown during a region switch, an empty full-width row is
                // inserted above them.
                if (state.isSwitchingRegion && state.rooms.isNotEmpty()) {
                    item(span = { GridItemSpan(2) }) { }
                }

                // Loading 状态
                if (state.isLoadingRooms && state.rooms.isEmpty()) {
                    // The three state rows are exclusive: loading shows only when no rooms are
                    // loaded, and it takes precedence over an error.
                    item(span = { GridItemSpan(2) }) {
                    }
                }

                // Error 状态
                else if (state.roomsError != null && state.rooms.isEmpty()) {
                    // An error row appears only when there are no rooms to show; with rooms
                    // present, the existing list stays and no error is displayed.
                    item(span = { GridItemSpan(2) }) {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(32.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Image(
                                painter = painterResource(R.drawable.img_global_error),
                                contentDescription = null,
                                modifier = Modifier.size(120.dp)
                            )
                            Spacer(modifier = Modifier.height(8.dp))
                            Text(
                                text = state.roomsError ?: safeStringResource(R.string.error_unknown),
                                color = Color(0xFF999999),
                                fontSize = 14.sp
                            )
                            Spacer(modifier = Modifier.height(16.dp))
                            // Retry reloads only the rooms, not the header data.
                            CustomButton(
                                text = safeStringResource(R.string.retry),
                                onClick = { viewModel.refreshRooms() },
                                variant = ButtonVariant.PRIMARY,
                                size = ButtonSize.SMALL
                            )
                        }
                    }
                } else if (!state.isLoadingRooms && state.rooms.isEmpty() && state.roomsError == null) {
                    // Empty state: not loading, no error and no rooms, shown as a blank full-width
                    // row.
                    item(span = { GridItemSpan(2) }) {
                    }
                }

                // 房间列表
                items(
                    count = state.rooms.size,
                    key = { roomItemKey(state.rooms[it].roomId, it) },
                    span = { GridItemSpan(1) }
                ) { index ->
                    PopularRoomItem(
                        room = state.rooms[index],
                        onClick = { onRoomClick(state.rooms[index]) }
                    )
                }
                // The paging footer appears only when another page exists and at least one room is
                // loaded, so an empty first page never triggers paging.
                if (state.hasMoreRooms && state.rooms.isNotEmpty()) {
                    // Lazy grids compose this row only near the viewport, so reaching the bottom
                    // composes it and starts the next page load. Scrolling away and back composes
                    // it again and requests another load.
                    item(span = { GridItemSpan(2) }) {
                        // 该项进入组合时加载下一页
                        LaunchedEffect(Unit) { viewModel.loadMoreRooms() }
                        // Outside a page load the footer stays empty.
                        if (state.isLoadingMore) {
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(16.dp),
                                contentAlignment = Alignment.Center
                            ) {
                                CircularProgressIndicator()
                            }
                        }
                    }
                }
            }
        }

        // 浮动在右下角的开播按钮
        Box(
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(16.dp, 37.dp)
        ) {
            // Clipping before clickable keeps both the touch ripple and the image inside the 48 dp
            // circle. Tapping the circle calls onMoreRanksClick.
            Box(
                modifier = Modifier
                    .size(48.dp)
                    .clip(CircleShape)
                    .clickable(onClick = onMoreRanksClick),
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(R.mipmap.icon_live_start),
                    contentDescription = "Start Live",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Fit
                )
            }
        }
    }
}

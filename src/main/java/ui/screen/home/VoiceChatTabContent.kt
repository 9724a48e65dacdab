/*
 * Renders the voice chat tab of the home screen from the uiState of HomeViewModel3, which it
 * collects with lifecycle awareness. Lifecycle events and the isVisible flag together start and
 * stop the view model's idle refresh. Touches and the first scroll off the top are reported as
 * user activity. A two-column lazy grid shows a full-width header, then exactly one of the
 * loading, error or empty rows when there are no rooms, then the room cards and a paging footer. A
 * region picker sheet controlled by local state and a floating round button sit on top of the
 * grid.
 */
package ui.screen.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.RankTab
import com.dratera.biubiuclubchat.data.model.JumpModel
import com.dratera.biubiuclubchat.data.response.home.PopularRoomResponse
import com.dratera.biubiuclubchat.viewmodel.home.HomeViewModel3
import ui.components.ButtonSize
import ui.components.ButtonVariant
import ui.components.CustomButton
import ui.components.DisplayMode
import ui.components.PopularRoomItem
import ui.components.RegionPickerBottomSheet
import ui.components.uniqueKey
import app.ui.resources.safeStringResource

/**
 * Voice chat tab: header, room grid, region picker and a floating start-live button.
 *
 * @param viewModel HomeViewModel3 for business logic
 * @param onRefresh Callback when user manually refreshes
 * @param onRoomClick Callback when clicking a room item
 */
@Composable
fun VoiceChatTabContent(
    isVisible: Boolean = true,
    viewModel: HomeViewModel3 = hiltViewModel(),
    onRefresh: () -> Unit = {},
    onRoomClick: (PopularRoomResponse) -> Unit = {},
    onStartLiveClick: () -> Unit = {},
    onRankTabSelected: (RankTab) -> Unit = {},
    onTabAction: () -> Unit = {},
    onJump: (JumpModel) -> Unit = {}
) {
    // ============ UI State の監視 ============
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Plain remember keeps the flag across recompositions only, so the sheet closes again whenever
    // this composable leaves composition.
    var isRegionPickerVisible by remember { mutableStateOf(false) }
    val rooms = uiState.rooms
    val lifecycleOwner = LocalLifecycleOwner.current

    // Keying on isVisible re-registers the observer with a fresh copy of the flag; without it
    // ON_RESUME would test the value captured at first composition. Every visibility change also
    // runs onDispose first, marking the tab hidden and stopping refresh, so the LaunchedEffect
    // below has to reapply the current state.
    DisposableEffect(lifecycleOwner, isVisible) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                // A resume restarts idle refresh only when the tab is visible, so a hidden tab
                // stays idle after the app returns to the foreground.
                Lifecycle.Event.ON_RESUME -> {
                    if (isVisible) {
                        viewModel.startIdleRefresh()
                    }
                }
                // Pausing always stops refresh, whatever the visibility.
                Lifecycle.Event.ON_PAUSE -> viewModel.stopIdleRefresh()
                else -> Unit
            }
        }
        // Adding an observer to a lifecycle that is already resumed replays ON_CREATE, ON_START
        // and ON_RESUME to it, so a visible tab may call startIdleRefresh here as well as in the
        // LaunchedEffect below.
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
            viewModel.setTabVisible(false)
            viewModel.stopIdleRefresh()
        }
    }

    // Handles visibility changes while the lifecycle stays put, such as switching tabs; the
    // lifecycle observer alone would not see them.
    LaunchedEffect(isVisible) {
        viewModel.setTabVisible(isVisible)
        if (isVisible) {
            viewModel.startIdleRefresh()
        } else {
            viewModel.stopIdleRefresh()
        }
    }

    // ============ 滚动状态管理 ============
    val gridState = rememberLazyGridState()
    // derivedStateOf turns scroll offsets into one boolean, so readers recompose only when it
    // flips. It becomes true once the first grid item has moved even slightly off the top.
    val isGridScrolled = remember { derivedStateOf { gridState.canScrollBackward } }
    // Counts a scrolled grid as user activity
    LaunchedEffect(isGridScrolled.value) {
        // Fires only on the change to scrolled and not when the grid scrolls back to the top;
        // continued scrolling is counted by the pointer handler below instead.
        if (isGridScrolled.value) {
            viewModel.recordUserActivity()
        }
    }

    // ============ 地区选择器 ============
    if (isRegionPickerVisible) {
        // Choosing a region both informs the view model and closes the sheet, and dismissing only
        // closes it; the retry action inside the sheet reloads the region list.
        RegionPickerBottomSheet(
            regions = uiState.regions,
            selectedRegionCode = uiState.selectedRegion?.code ?: "",
            isLoading = uiState.isLoadingRegions,
            onDismiss = { isRegionPickerVisible = false },
            onSelect = {
                viewModel.onRegionSelected(it)
                isRegionPickerVisible = false
            },
            onRefresh = { viewModel.refreshRegions() },
            displayMode = DisplayMode.CHIP
        )
    }

    // ============ 主要内容区域 ============
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // The indicator follows uiState.isRefreshing, so it stays visible until the view model
        // clears that flag, even after the external onRefresh callback returns.
        PullToRefreshBox(
            isRefreshing = uiState.isRefreshing,
            onRefresh = {
                // 1. 调用 ViewModel 的刷新逻辑
                viewModel.refresh(isManual = true)

                // 2. 兼容外部回调
                onRefresh()
            },
            modifier = Modifier
                .fillMaxSize()
                .pointerInput(Unit) {
                    // The Initial pass lets this parent see every pointer event before the grid
                    // and its items handle it. Nothing is consumed, so scrolling and clicks still
                    // work. The loop ends only when the coroutine is cancelled as the modifier
                    // leaves composition, and the Unit key keeps the view model captured at first
                    // composition.
                    awaitPointerEventScope {
                        while (true) {
                            awaitPointerEvent(PointerEventPass.Initial)
                            // Forward activity directly to ViewModel
                            viewModel.recordUserActivity()
                        }
                    }
                }
        ) {
            // 多列布局 - 使用Grid状态
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                modifier = Modifier.fillMaxSize(),
                state = gridState,
                contentPadding = PaddingValues(
                    start = 16.dp,
                    top = 0.dp,
                    end = 16.dp,
                    bottom = 16.dp
                ),
                verticalArrangement = Arrangement.spacedBy(9.dp),
                horizontalArrangement = Arrangement.spacedBy(9.dp)
            ) {
                // 横幅区域
                item(span = { GridItemSpan(2) }) {
                    // The header spans both columns. Its carousel auto-scrolls only while the tab
                    // is visible. The filter action opens the local picker sheet, and a banner
                    // click is tracked before being forwarded as a JumpModel tagged with the
                    // source "banner".
                    HeaderSection(
                        autoScroll = isVisible,
                        carousels = uiState.carousels,
                        regions = uiState.regions,
                        config = uiState.selectedRegion,
                        response = uiState.champions,
                        activityCarousels = uiState.activityCarousels,
                        onRegionSelected = viewModel::onRegionSelected,
                        onFilterClick = { isRegionPickerVisible = true },
                        onActivityClick = onStartLiveClick,
                        onCarouselClick = { banner ->
                            viewModel.trackBannerClick(banner)
                            onJump(banner.toJumpModel().copy(analyticsSource = "banner"))
                        },
                        onRankClick = onRankTabSelected
                    )
                }

                // During a region switch the old rooms stay on screen and this spinner row appears
                // above them. When the list is empty, the branches below decide what is shown.
                if (uiState.isSwitchingRegion && rooms.isNotEmpty()) {
                    item(span = { GridItemSpan(2) }) {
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

                when {
                    // The when takes the first match. For example, with isLoadingRooms true,
                    // roomsError set and no rooms, the spinner wins and the error stays hidden.
                    // With any rooms present no branch matches, so an error is not shown over
                    // existing results.
                    uiState.isLoadingRooms && rooms.isEmpty() -> {
                        item(span = { GridItemSpan(2) }) {
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(32.dp),
                                contentAlignment = Alignment.Center
                            ) {
                                CircularProgressIndicator()
                            }
                        }
                    }
                    uiState.roomsError != null && rooms.isEmpty() -> {
                        item(span = { GridItemSpan(2) }) {
                            Column(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(32.dp),
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                Image(
                                    painter = painterResource(id = R.drawable.img_global_error),
                                    contentDescription = null,
                                    modifier = Modifier.size(120.dp)
                                )
                                Spacer(modifier = Modifier.height(8.dp))
                                Text(
                                    text = uiState.roomsError ?: safeStringResource(R.string.error_unknown),
                                    color = Color(0xFF999999),
                                    fontSize = 14.sp
                                )
                                Spacer(modifier = Modifier.height(16.dp))
                                // Retry reloads only the rooms through refreshRooms, not the
                                // header data that the pull-to-refresh path reloads.
                                CustomButton(
                                    text = safeStringResource(R.string.retry),
                                    onClick = { viewModel.refreshRooms() },
                                    variant = ButtonVariant.PRIMARY,
                                    size = ButtonSize.SMALL
                                )
                            }
                        }
                    }
                    // The empty state is a blank padded row that only adds 32dp of space under the
                    // header.
                    !uiState.isLoadingRooms && rooms.isEmpty() && uiState.roomsError == null -> {
                        // Empty state
                        item(span = { GridItemSpan(2) }) {
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(32.dp)
                            )
                        }
                    }
                }

                // Each room takes one of the two columns. The key combines roomId with the
                // position, and the lambdas index into the rooms list read in this composition.
                items(
                    count = rooms.size,
                    key = { index -> uniqueKey(rooms[index].roomId, index) },
                    span = { GridItemSpan(1) }
                ) { index ->
                    PopularRoomItem(
                        room = rooms[index],
                        onClick = { onRoomClick(rooms[index]) }
                    )
                }

                // Loading more indicator
                if (uiState.hasMoreRooms && rooms.isNotEmpty()) {
                    // The footer exists only while more pages are expected. Its
                    // LaunchedEffect(Unit) runs each time the item enters composition, such as
                    // when it is scrolled into view, and not on recomposition while it stays on
                    // screen.
                    item(span = { GridItemSpan(2) }) {
                        // Trigger load more when this item becomes visible
                        LaunchedEffect(Unit) {
                            viewModel.loadMoreRooms()
                        }
                        // Outside a page load the footer still exists but draws nothing.
                        if (uiState.isLoadingMore) {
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

        // ============ 固定位置的开始直播按钮 ============
        Box(
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(horizontal = 16.dp, vertical = 37.dp)
        ) {
            // Clipping to CircleShape before clickable confines the ripple and the touch feedback
            // to the 48dp circle. The click goes to onTabAction, not to onStartLiveClick, which
            // the header uses for its activity click.
            Box(
                modifier = Modifier
                    .size(48.dp)
                    .clip(CircleShape)
                    .clickable(onClick = onTabAction),
                contentAlignment = Alignment.Center
            ) {
                // ContentScale.Fit scales the icon to fit inside the 48dp circle while keeping its
                // aspect ratio.
                Image(
                    painter = painterResource(id = R.mipmap.icon_live_start),
                    contentDescription = "Start Live",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Fit
                )
            }
        }
    }
}

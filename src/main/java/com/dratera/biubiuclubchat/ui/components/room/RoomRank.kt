/*
 * Shows a room ranking in a bottom dialog with two tabs, wealth and charm, each a page of a
 * horizontal pager. RoomRank collects the view model's state, asks it to initialize, and passes
 * plain values and callbacks to RoomRankDialog. RoomRankDialog keeps the pager page and the view
 * model's selected tab in sync in both directions, and colors the surface and background by tab.
 * Each page is drawn by RankListContent, which puts the first three entries in one podium item and
 * the rest in plain rows.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.animation.Crossfade
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.RankTab
import com.dratera.biubiuclubchat.data.enum_.RankTimeType
import com.dratera.biubiuclubchat.data.response.rank.RankUserInfo
import ui.components.BiuContainer
import ui.components.CustomBottomDialog
import ui.components.CustomTopBar
import ui.components.CustomTopBarIcon
import ui.components.uniqueKey
import ui.components.rank.CurrentUserRank
import ui.components.rank.CustomRankTabRow
import ui.components.rank.TimeTypeSelector
import ui.components.rank.RankListItem
import ui.components.rank.TopThreeRankItem
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.viewmodel.room.RankViewModel
import kotlinx.coroutines.launch

@Composable
fun RoomRank(
    onDismiss: () -> Unit,
    onUserClick: (RankUserInfo) -> Unit,
    onHelpClick: (RankTab) -> Unit,
    viewModel: RankViewModel = hiltViewModel()
) {
    // Every new uiState value recomposes this function and passes fresh values down to the dialog.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // 每次显示时刷新数据
    LaunchedEffect(Unit) {
        // Keyed on Unit, so this runs once each time RoomRank enters composition and not on
        // recompositions.
        viewModel.initialize()
    }

    // Wealth and charm time types are passed separately, so each tab keeps its own choice when the
    // user switches tabs.
    RoomRankDialog(
        tab = uiState.selectedTab,
        wealthTimeType = uiState.wealthTimeType,
        charmTimeType = uiState.charmTimeType,
        isLoading = uiState.isLoading,
        isRefreshing = uiState.isRefreshing,
        currentUser = uiState.currentUser,
        wealthList = uiState.wealthList,
        charmList = uiState.charmList,
        onTabSelected = viewModel::onTabSelected,
        onTimeTypeSelected = viewModel::onTimeTypeSelected,
        onRefresh = viewModel::refresh,
        onUserClick = onUserClick,
        onHelpClick = onHelpClick,
        onDismiss = onDismiss
    )
}

/**
 * Holds no ranking data of its own; the only local state is the pager, the animations and the
 * coroutine scope.
 */
@Composable
private fun RoomRankDialog(
    tab: RankTab,
    wealthTimeType: RankTimeType,
    charmTimeType: RankTimeType,
    isLoading: Boolean,
    isRefreshing: Boolean,
    currentUser: RankUserInfo?,
    wealthList: List<RankUserInfo>,
    charmList: List<RankUserInfo>,
    onTabSelected: (RankTab) -> Unit,
    onTimeTypeSelected: (RankTab, RankTimeType) -> Unit,
    onRefresh: () -> Unit,
    onUserClick: (RankUserInfo) -> Unit,
    onHelpClick: (RankTab) -> Unit,
    onDismiss: () -> Unit
) {
    // The order of this list sets the page indices, WEALTH as page 0 and CHARM as page 1. The
    // initial page, both sync effects, the tab row index and the pager key all look tabs up by
    // this order.
    val tabs = listOf(
        RankTab.WEALTH to safeStringResource(R.string.rank_wealth),
        RankTab.CHARM to safeStringResource(R.string.rank_charm)
    )

    // 平滑颜色过渡
    val bgColorTarget = when (tab) {
        // The when is used as a value, so it must cover every RankTab; a new tab value needs a
        // branch here.
        RankTab.CHARM -> Color(0xFF260A42)
        RankTab.WEALTH -> Color(0xFF340E01)
    }
    // The 300 ms duration matches the background crossfade, so the surface color and the image
    // change together.
    val bgColor by animateColorAsState(
        targetValue = bgColorTarget,
        animationSpec = tween(300),
        label = "BgColorAnimation"
    )

    // Any tab other than CHARM gets the wealth image.
    val bgRes = if (tab == RankTab.CHARM)
        R.mipmap.img_bg_room_rank_charm
    else
        R.mipmap.img_bg_room_rank_wealth

    // If the tab is not in tabs, indexOfFirst gives -1 and coerceAtLeast(0) falls back to page 0.
    // The value is only used when the pager state is first created; later tab changes go through
    // the effect keyed on tab.
    val pagerState = rememberPagerState(
        initialPage = tabs.indexOfFirst { it.first == tab }.coerceAtLeast(0),
        pageCount = { tabs.size }
    )

    // Tab clicks need this scope because animateScrollToPage suspends and onTabClick does not.
    val coroutineScope = rememberCoroutineScope()

    // 用 derivedStateOf 优化 pagerState.isScrollInProgress 的订阅
    val isPagerScrolling by remember { derivedStateOf { pagerState.isScrollInProgress } }

    // 同步 Pager 状态 → ViewModel
    LaunchedEffect(pagerState.currentPage) {
        // Also runs on first composition, so the view model gets the starting tab once. A tab
        // click scrolls the pager, which changes currentPage and reports the new tab here.
        val currentTab = tabs[pagerState.currentPage].first
        onTabSelected(currentTab)
    }

    // 同步ViewModel状态 → PagerState
    LaunchedEffect(tab) {
        val targetPage = tabs.indexOfFirst { it.first == tab }
        // When the change came from the pager, currentPage already equals targetPage, so no second
        // scroll starts and the two effects do not loop. A tab missing from tabs gives -1 and is
        // skipped.
        if (targetPage != -1 && pagerState.currentPage != targetPage) {
            pagerState.animateScrollToPage(targetPage)
        }
    }

    CustomBottomDialog(
        onDismiss = onDismiss,
        surfaceColor = bgColor
    ) {
        // Fixed 600 dp height; the Box draws the crossfading background image under the content
        // column.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(600.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // 背景淡入切换
            Crossfade(
                targetState = bgRes,
                animationSpec = tween(300),
                label = "BackgroundCrossfade"
            ) { res ->
                Image(
                    painter = painterResource(id = res),
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier.fillMaxSize()
                )
            }

            // The pager takes the height left after the top bar and time selector through
            // weight(1f), and the current user row keeps its own height at the bottom. The tab row
            // highlight comes from tab, not the pager, so it moves once the view model reports the
            // new tab.
            Column(
                modifier = Modifier.fillMaxSize(),
                horizontalAlignment = Alignment.Start
            ) {
                // 顶部栏
                CustomTopBar(
                    actions = {
                        CustomTopBarIcon(
                            R.drawable.ic_help_outline,
                            tint = Color.White,
                            onClick = { onHelpClick(tab) }
                        )
                    },
                    transparent = true,
                    icon = null,
                    titleContent = {
                        CustomRankTabRow(
                            selectedTabIndex = tabs.indexOfFirst { it.first == tab }.coerceAtLeast(0),
                            tabs = tabs.map { it.second },
                            onTabClick = { index ->
                                coroutineScope.launch { pagerState.animateScrollToPage(index) }
                            },
                            selectedTextColor = Color.White,
                            textColor = Color.White,
                            indicatorColor = Color.White
                        )
                    }
                )

                // 时间选择器
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.Center
                ) {
                    // Shows the time type of the selected tab, and the callback adds that tab so
                    // the view model knows which list's time type to change.
                    TimeTypeSelector(
                        selectedTimeType = if (tab == RankTab.CHARM) charmTimeType else wealthTimeType,
                        selectedTab = tab,
                        onTimeTypeSelected = { onTimeTypeSelected(tab, it) },
                        modifier = Modifier.padding(vertical = 8.dp)
                    )
                }

                // 横向滑动区域
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier.weight(1f),
                    key = { index -> tabs[index].first }
                ) { page ->
                    val pageTab = tabs[page].first
                    // The pager key is the RankTab, so each page stays tied to its tab. Both pages
                    // get the same isLoading, isRefreshing and onRefresh, so loading shows on both
                    // pages at once.
                    RankListContent(
                        list = if (pageTab == RankTab.WEALTH) wealthList else charmList,
                        isLoading = isLoading,
                        isRefreshing = isRefreshing,
                        onRetry = onRefresh,
                        tab = pageTab,
                        forceScrollTop = isPagerScrolling,
                        onItemClick = onUserClick
                    )
                }

                // 底部当前用户排名
                currentUser?.let {
                    // Drawn only when currentUser is not null. The click ignores the value passed
                    // back and reports the current user, and rankType follows the selected tab.
                    CurrentUserRank(
                        user = it,
                        rankType = tab,
                        onUserClick = { _ -> onUserClick(it) },
                        modifier = Modifier.fillMaxWidth(),
                    )
                }

            }
        }
    }
}

@Composable
private fun RankListContent(
    list: List<RankUserInfo>,
    isLoading: Boolean,
    isRefreshing: Boolean,
    onRetry: () -> Unit,
    tab: RankTab,
    forceScrollTop: Boolean,
    onItemClick: (RankUserInfo) -> Unit,
    modifier: Modifier = Modifier
) {
    // An empty list counts as empty only when not loading; for example, isLoading true with no
    // entries gives isEmpty false.
    val isEmpty = !isLoading && list.isEmpty()
    // Pull refresh is always on here, and onRetry is the same refresh callback passed from the
    // dialog.
    BiuContainer(
        isLoading = isLoading,
        isEmpty = isEmpty,
        enablePullRefresh = true,
        isRefreshing = isRefreshing,
        onRetry = onRetry,
        modifier = modifier.fillMaxSize()
    ) {
        // Each pager page calls RankListContent, so each page keeps its own list scroll position.
        val listState = rememberLazyListState()

        // 根据列表滚动 + 外部 forceScrollTop 决定是否显示 Header
        val shouldShowHeader by remember {
            derivedStateOf { listState.isScrollInProgress || forceScrollTop }
        }

        // 列表内容
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // 只显示前三名
            if (list.size >= 3) {
                // The top-three item needs at least three entries. With one or two entries, those
                // entries are drawn as plain rows below instead.
                item {
                    // The podium reports a userId, which is matched against the first three
                    // entries only; an id that matches none of them calls nothing. For example,
                    // the id of list[1] calls onItemClick with list[1].
                    TopThreeRankItem(
                        topOne = list[0],
                        topTwo = list[1],
                        topThree = list[2],
                        rankType = tab,
                        onUserClick = { userId -> list.take(3).firstOrNull { it.userId == userId }?.let(onItemClick) }
                    )
                }
            }

            // ✅ 从第 4 名开始显示
            val rest = if (list.size >= 3) list.subList(3, list.size) else list
            // With three or more entries, rest index 0 is rank 4. For example, 10 entries give a
            // rest of 7, whose last index 6 is rank 10.
            items(
                count = rest.size,
                key = { index -> uniqueKey(rest[index].userId, index) }
            ) { index ->
                RankListItem(
                    user = rest[index],
                    rankTab = tab,
                    onUserClick = { onItemClick(rest[index]) }
                )
            }
        }
    }
}

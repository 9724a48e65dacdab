/*
 * Shows a bottom dialog that lists a room's users on swipeable tabs: online users, noble users,
 * and a player ranking tab that can be hidden. RoomOnlineUsers calls initialize on the view model
 * with the room id, collects its UI state and three paging flows, and passes them to
 * RoomOnlineUsersDialog. That dialog keeps a pager and a tab row in step. It reports settled page
 * changes back through onTabSelected, so the view model's selected tab follows both swipes and tab
 * taps. Two internal helpers are also defined here: one draws a gradient backdrop chosen by noble
 * level, and one draws a pulsing now-playing line.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.response.stream.NobleUserInfo
import com.dratera.biubiuclubchat.data.response.stream.OnlineUserInfo
import com.dratera.biubiuclubchat.data.response.stream.PlayerRankingInfo
import com.dratera.biubiuclubchat.data.response.stream.PlayingGameInfo
import com.dratera.biubiuclubchat.data.response.stream.UserNobleInfo
import com.dratera.biubiuclubchat.viewmodel.room.RoomUserFilter
import com.dratera.biubiuclubchat.viewmodel.room.RoomOnlineUsersViewModel
import app.ui.marquee.MarqueeText
import app.ui.resources.AppLocalizer
import app.ui.resources.safeStringResource
import app.ui.theme.getCustom
import ui.components.BiuContainer
import ui.components.BiuTabRow
import ui.components.CurrencyDisplay
import ui.components.CustomBottomDialog
import ui.components.NormalImage
import ui.components.pagingLoadMoreItems
import ui.components.keyProvider
import kotlinx.coroutines.launch

/**
 * 贵族渐变背景容器
 * 按贵族等级从白色横向渐变到对应等级的两种颜色
 */
@Composable
internal fun NobleBackgroundBox(
    info: UserNobleInfo?,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    // Maps nobleLevel 1 to 6 to a pair of colors. A null info, a null level or any other level
    // yields null, and then no background modifier is added at all.
    val gradientColors: List<Color>? = when (info?.nobleLevel) {
        1 -> listOf(Color(0xFFFFFCF5), Color(0xFFFFF7EC))
        2 -> listOf(Color(0xFFF7FDFF), Color(0xFFECF9FF))
        3 -> listOf(Color(0xFFF5FFFB), Color(0xFFECFFF8))
        4 -> listOf(Color(0xFFFFFFEE), Color(0xFFFFFBE3))
        5 -> listOf(Color(0xFFFFFAFF), Color(0xFFFAECFF))
        6 -> listOf(Color(0xFFFFFFF3), Color(0xFFFFFCEC))
        else -> null
    }

    // The brush has three stops spread evenly across the width, starting with White and then the
    // level's two colors; for example, level 3 runs White, then its first color, then its second.
    // The clip keeps the badge watermark inside the box. That watermark is 200dp wide, shifted
    // 50dp right and drawn unbounded at 6% alpha.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 80.dp)
            .clip(RectangleShape)
            .then(
                gradientColors?.let { colors ->
                    Modifier.background(
                        brush = Brush.horizontalGradient(
                            colors = listOf(
                                Color.White,
                                colors[0],
                                colors[1],
                            ),
                        ),
                    )
                } ?: Modifier,
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        // 右侧叠加贵族徽章水印
        info?.badge?.takeIf { it.isNotBlank() }?.let { badge ->
            NormalImage(
                data = badge,
                modifier = Modifier
                    .matchParentSize()
                    .wrapContentSize(Alignment.CenterEnd, unbounded = true)
                    .width(200.dp)
                    .aspectRatio(1.137931f)
                    .offset(x = 50.dp)
                    .alpha(0.06f),
                contentScale = ContentScale.Fit,
            )
        }
        // Declared after the watermark, so the caller's content draws on top of it; the content is
        // centered with 16dp of horizontal padding.
        Box(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .align(Alignment.Center),
        ) {
            content()
        }
    }
}

/**
 * A banner with a background image, a logo, promotion text that takes the remaining width, and an
 * open button. Only the button box is clickable, and because indication is null it shows no
 * ripple.
 */
@Composable
private fun NoblePromotionCard(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The background uses ContentScale.Fit, so the image keeps its own proportions inside the box
    // instead of stretching.
    Box(
        modifier = modifier.height(100.dp)
            .aspectRatio(343f / 57f),
        contentAlignment = Alignment.TopStart,
    ) {
        // Background
        Image(
            painter = painterResource(R.mipmap.bg_noble_card),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = androidx.compose.ui.layout.ContentScale.Fit,
        )

        // Content
        Row(
            modifier = Modifier.fillMaxSize()
                .padding(horizontal = 14.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // Icon
            Image(
                painter = painterResource(R.mipmap.ic_noble_logo),
                contentDescription = null,
                modifier = Modifier.size(60.dp),
            )

            // Text
            Text(
                text = safeStringResource(R.string.room_noble_promotion),
                modifier = Modifier.weight(1f),
                color = Color(0xFF965910),
                fontSize = 12.sp,
                lineHeight = 15.sp,
            )

            // Button
            Box(
                modifier = Modifier.clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onClick,
                ),
                contentAlignment = Alignment.Center,
            ) {
                // The button image and its label are stacked in one centered box.
                Image(
                    painter = painterResource(R.mipmap.btn_noble_open),
                    contentDescription = null,
                    modifier = Modifier.size(70.dp)
                        .aspectRatio(1.8031496f),
                )
                // The 4dp bottom padding makes the label 4dp taller. Since it is still centered,
                // its text sits 2dp above the image's center.
                Text(
                    text = "Open",
                    modifier = Modifier.padding(bottom = 4.dp),
                    color = Color(0xFF965910),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 14.sp,
                    maxLines = 1,
                )
            }
        }
    }
}

/**
 * The promotion card sits outside the LazyColumn, so it stays fixed while the user list below it
 * scrolls.
 */
@Composable
private fun NobleUsersContent(
    pagingItems: LazyPagingItems<NobleUserInfo>,
    isFirstLoad: Boolean,
    onPromotionClick: () -> Unit,
    onUserClick: (String) -> Unit
) {
    // The column places the card first and then BiuContainer, which receives the paging items, an
    // empty-state text and a lambda that builds the list.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Noble promotion card fixed at top
        NoblePromotionCard(
            onClick = onPromotionClick,
            modifier = Modifier.fillMaxWidth()
                .padding(horizontal = 16.dp),
        )

        // User list
        BiuContainer(
            lazyPagingItems = pagingItems,
            emptyText = safeStringResource(R.string.empty_no_noble_users),
            modifier = Modifier.fillMaxSize(),
        ) { pagedItems ->
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(bottom = 16.dp),
                verticalArrangement = Arrangement.spacedBy(0.dp),
            ) {
                // Rows are keyed by each item's listItemKey through keyProvider, so row identity
                // follows the item rather than its position when pages are added. NobleUserItem
                // returns a function, which is then invoked with the item scope and the index.
                items(
                    count = pagedItems.itemCount,
                    key = pagedItems.keyProvider { it.listItemKey },
                ) { index ->
                    NobleUserItem(pagedItems, onUserClick)(this, index)
                }

                // Load more indicator
                pagingLoadMoreItems(pagedItems)
            }
        }
    }
}

/**
 * Has the same list layout as the noble tab, without the promotion card. Tapping a row passes a
 * user id string to onUserClick.
 */
@Composable
private fun OnlineUsersContent(
    pagingItems: LazyPagingItems<OnlineUserInfo>,
    isFirstLoad: Boolean,
    onUserClick: (String) -> Unit
) {
    BiuContainer(
        lazyPagingItems = pagingItems,
        emptyText = safeStringResource(R.string.empty_no_online_users),
        modifier = Modifier.fillMaxSize(),
    ) { pagedItems ->
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(bottom = 16.dp),
            verticalArrangement = Arrangement.spacedBy(0.dp),
        ) {
            // Rows are keyed by listItemKey, and the load-more footer comes after the last row.
            items(
                count = pagedItems.itemCount,
                key = pagedItems.keyProvider { it.listItemKey },
            ) { index ->
                OnlineUserItem(pagedItems, onUserClick)(this, index)
            }

            // Load more indicator
            pagingLoadMoreItems(pagedItems)
        }
    }
}

/**
 * Has the same list layout as the online tab, fed with ranking entries and given its own
 * empty-state text.
 */
@Composable
private fun PlayerRankingsContent(
    pagingItems: LazyPagingItems<PlayerRankingInfo>,
    isFirstLoad: Boolean,
    onUserClick: (String) -> Unit
) {
    BiuContainer(
        lazyPagingItems = pagingItems,
        emptyText = safeStringResource(R.string.empty_no_player_data),
        modifier = Modifier.fillMaxSize(),
    ) { pagedItems ->
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(bottom = 16.dp),
            verticalArrangement = Arrangement.spacedBy(0.dp),
        ) {
            // Uses the same keying and row invocation pattern as the other two lists.
            items(
                count = pagedItems.itemCount,
                key = pagedItems.keyProvider { it.listItemKey },
            ) { index ->
                PlayerRankingItem(pagedItems, onUserClick)(this, index)
            }

            // Load more indicator
            pagingLoadMoreItems(pagedItems)
        }
    }
}

// ===== 正在玩的游戏 =====

/** “正在玩XXX” + （可选）筹码下注 */
@Composable
internal fun PlayingGameRow(
    info: PlayingGameInfo?,
    modifier: Modifier = Modifier
) {
    // 没有游戏 id 时不显示
    val gameName = info?.let {
        // Rendering continues only for non-null info with a non-blank gameId. Otherwise the
        // function returns before emitting anything, the spacer included. The variable named
        // gameName holds the whole info object, whose gameName field is read below.
        if (it.gameId.isBlank()) null else it
    } ?: return
    // The spacer is emitted into the caller's layout, outside the Row. It only adds 2dp of
    // vertical space if that parent stacks children vertically.
    Spacer(modifier = Modifier.height(2.dp))
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // The scale animates from 1 to 1.15 over 800ms with linear easing and then reverses, so
        // each grow-and-shrink cycle takes 1600ms. The transition is remembered, so it keeps
        // running across recompositions.
        val infiniteTransition = rememberInfiniteTransition(label = "playingGamePulse")
        val scaleFactor by infiniteTransition.animateFloat(
            initialValue = 1f,
            targetValue = 1.15f,
            animationSpec = infiniteRepeatable(
                animation = tween(durationMillis = 800, easing = LinearEasing),
                repeatMode = RepeatMode.Reverse,
            ),
            label = "playingGameScale",
        )
        // graphicsLayer scales only the drawing: the 16dp icon looks up to 18.4dp wide while still
        // taking 16dp in layout. Unspecified tint keeps the image's own colors.
        Icon(
            painter = painterResource(R.mipmap.play_game),
            contentDescription = null,
            modifier = Modifier
                .size(16.dp)
                .graphicsLayer(scaleX = scaleFactor, scaleY = scaleFactor),
            tint = Color.Unspecified,
        )
        // Adds 4dp of space between the pulsing icon and the game name.
        Spacer(modifier = Modifier.width(4.dp))
        // The weight gives the name all the width left over, so a long name scrolls in the marquee
        // instead of pushing the bet amount off the row.
        MarqueeText(
            text = gameName.gameName,
            modifier = Modifier.weight(1f),
            color = Color(0xFF4CAF50),
            fontSize = 12.sp,
            lineHeight = 12.sp,
            maxLines = 1,
        )
        // The bet is shown only when totalBet is positive. A zero or negative total hides both the
        // 8dp spacer and the chip amount.
        if (gameName.totalBet > 0L) {
            Spacer(modifier = Modifier.width(8.dp))
            CurrencyDisplay(
                amount = gameName.totalBet,
                iconRes = R.mipmap.ic_chip,
                iconSize = 18.dp,
                textSize = 12.sp,
                color = MaterialTheme.colorScheme.getCustom().currencyTextColor,
                fontWeight = FontWeight.Normal,
            )
        }
    }
}

/**
 * 房间在线用户底部弹窗组件
 * Tab: 在线(0), 贵族(1), [玩家(2) 可隐藏]
 */
@Composable
private fun RoomOnlineUsersDialog(
    selectedTab: RoomUserFilter,
    showPlayerTab: Boolean,
    isFirstLoad: Boolean,
    onlinePagingItems: LazyPagingItems<OnlineUserInfo>,
    noblePagingItems: LazyPagingItems<NobleUserInfo>,
    playerRankingPagingItems: LazyPagingItems<PlayerRankingInfo>,
    onTabSelected: (RoomUserFilter) -> Unit,
    onAction: () -> Unit,
    onUserClick: (userId: String) -> Unit,
    onDismiss: () -> Unit
) {
    // 仅在 showPlayerTab 变化时重建 Tab 列表
    val visibleTabs = remember(showPlayerTab) {
        // Tab order is fixed: online, then noble, then player only when showPlayerTab is true. A
        // tab's index in this list is its pager page and its tab-row position, so titles and pages
        // always line up.
        buildList {
            add(RoomUserFilter.ONLINE to AppLocalizer.getString(R.string.room_online_users))
            add(RoomUserFilter.NOBLE_USERS to AppLocalizer.getString(R.string.room_noble_users))
            if (showPlayerTab) {
                add(RoomUserFilter.PLAYER to AppLocalizer.getString(R.string.room_player_rank))
            }
        }
    }

    // indexOfFirst returns -1 when selectedTab is not visible, for example PLAYER while that tab
    // is hidden. The clamp to 0 then opens the online tab. rememberPagerState uses the initial
    // page only when the state is first created.
    val initialPage = remember(visibleTabs, selectedTab) {
        visibleTabs.indexOfFirst { it.first == selectedTab }.coerceAtLeast(0)
    }
    // The page count is read through a lambda over visibleTabs, so it is 2 or 3 depending on
    // showPlayerTab.
    val pagerState = androidx.compose.foundation.pager.rememberPagerState(
        initialPage = initialPage,
        pageCount = { visibleTabs.size },
    )
    // This scope belongs to the composition, so a tab-click scroll still running is cancelled when
    // the dialog leaves composition.
    val scope = androidx.compose.runtime.rememberCoroutineScope()

    // Sync pager scroll -> ViewModel selectedTab
    androidx.compose.runtime.LaunchedEffect(pagerState.currentPage) {
        // Restarts whenever currentPage changes. It maps the page back to its filter and calls
        // onTabSelected only when that differs from selectedTab, so pages already matching the
        // state do not trigger a redundant update.
        visibleTabs.getOrNull(pagerState.currentPage)?.first?.let { tab ->
            if (tab != selectedTab) {
                onTabSelected(tab)
            }
        }
    }

    // Dismissal is passed straight through to the caller's onDismiss.
    CustomBottomDialog(
        onDismiss = onDismiss,
    ) {
        // The fixed 600dp height keeps the sheet the same size on every tab, whether the list is
        // empty, short or long.
        Column(
            modifier = Modifier.fillMaxWidth().height(600.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Tabs
            BiuTabRow(
                selectedIndex = pagerState.currentPage,
                tabs = visibleTabs.map { it.second },
                onTabClick = { index ->
                    scope.launch {
                        // Animating moves currentPage as the pager scrolls, and that change fires
                        // the sync effect above. Tab taps therefore reach the view model the same
                        // way swipes do.
                        pagerState.animateScrollToPage(index)
                    }
                },
                modifier = Modifier.fillMaxWidth(),
            )

            // Content
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxSize(),
            ) { page ->
                when (visibleTabs[page].first) {
                    // Content is chosen by each page's filter rather than its raw index, so hiding
                    // the player tab cannot put the wrong list on a page.
                    RoomUserFilter.ONLINE -> OnlineUsersContent(
                        pagingItems = onlinePagingItems,
                        isFirstLoad = isFirstLoad,
                        onUserClick = onUserClick,
                    )
                    // The promotion card's open button is routed to the caller's onAction.
                    RoomUserFilter.NOBLE_USERS -> NobleUsersContent(
                        pagingItems = noblePagingItems,
                        isFirstLoad = isFirstLoad,
                        onPromotionClick = onAction,
                        onUserClick = onUserClick,
                    )
                    // This branch runs only when the player tab is in visibleTabs.
                    RoomUserFilter.PLAYER -> PlayerRankingsContent(
                        pagingItems = playerRankingPagingItems,
                        isFirstLoad = isFirstLoad,
                        onUserClick = onUserClick,
                    )
                }
            }
        }
    }
}

/**
 * 房间在线用户底部弹窗
 */
@Composable
fun RoomOnlineUsers(
    roomId: String,
    onDismiss: () -> Unit,
    onAction: () -> Unit = {},
    onUserClick: (userId: String) -> Unit = {},
    viewModel: RoomOnlineUsersViewModel = hiltViewModel()
) {
    // 进入时初始化房间数据（只执行一次）
    androidx.compose.runtime.LaunchedEffect(Unit) {
        // The Unit key runs this once per time the composable enters composition. A new roomId
        // passed later does not call initialize again.
        viewModel.initialize(roomId)
    }

    // The UI state supplies the selected tab, whether the player tab is visible, and isFirstLoad.
    // Collection follows the lifecycle and pauses while the screen is below the started state.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // 为每个 Tab 分别获取 PagingData
    val onlinePagingItems = viewModel.onlineUsersPagingData.collectAsLazyPagingItems()
    // All three flows are collected here, regardless of which tab is visible. The paging items
    // outlive page switches in the pager, so each tab keeps its loaded pages while the user
    // swipes.
    val noblePagingItems = viewModel.nobleUsersPagingData.collectAsLazyPagingItems()
    // The player ranking flow is collected even when showPlayerTab is false.
    val playerRankingPagingItems = viewModel.playerRankingsPagingData.collectAsLazyPagingItems()

    // The view model's onTabSelected closes the loop from pager page to view model to selectedTab.
    // selectedTab in turn feeds the initial page.
    RoomOnlineUsersDialog(
        selectedTab = uiState.selectedTab,
        showPlayerTab = uiState.showPlayerTab,
        isFirstLoad = uiState.isFirstLoad,
        onlinePagingItems = onlinePagingItems,
        noblePagingItems = noblePagingItems,
        playerRankingPagingItems = playerRankingPagingItems,
        onTabSelected = viewModel::onTabSelected,
        onAction = onAction,
        onUserClick = onUserClick,
        onDismiss = onDismiss
    )
}

/*
 * Renders a paged guild leaderboard with a pinned card for the viewer's own guild, and lets a
 * viewer who is not yet in a guild apply to one through a confirmation dialog. GuildRankScreen
 * collects the paging flow, UI state and user profile from GuildViewModel, and works out
 * membership, the guild being applied to and the viewer's guild id. It passes these down through
 * GuildRankContent and GuildRankList to one GuildRankCard per loaded item. Tapping an apply button
 * stores a pending guild in the view model, which opens the dialog, and confirming calls
 * applyToGuild. A later success or error in the apply state shows a toast and clears that state,
 * and a success also refreshes the paged list.
 */
package ui.screen.guild

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import app.ui.marquee.MarqueeText
import app.ui.resources.SafeStringUtils
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.UserRole
import com.dratera.biubiuclubchat.data.response.guild.GuildRankEntry
import com.dratera.biubiuclubchat.viewmodel.guild.GuildViewModel
import ui.components.BiuContainer
import ui.components.ConfirmationDialog
import ui.components.CustomTopBar
import ui.components.GuildLevelBadge
import ui.components.NormalImage
import ui.components.TrackPageView
import ui.components.pagingItemKey
import ui.components.pagingLoadMoreList
import ui.components.user.RegionBadge

// 气泡形状 - 四角圆角，底部居中有倒三角
private val bubbleShape: Shape = object : Shape {
    // Builds a rounded rectangle whose bottom edge is raised by the triangle height, with an
    // 8dp-wide, 4dp-tall pointer hanging from its centre. For the 50x54dp avatar box the body is
    // 50x50dp and the tip sits at (25dp, 54dp). Each corner is a quadratic curve whose control
    // point is the sharp corner itself, and the path is traced clockwise from the top-left.
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        val rectWidth = size.width
        val rectHeight = size.height
        // Sizes are converted to pixels with the density passed in, because the outline is
        // computed in pixel space for each layout size.
        val triangleHeight = with(density) { 4.dp.toPx() }
        val triangleWidth = with(density) { 8.dp.toPx() }
        val cornerRadius = with(density) { 8.dp.toPx() }

        val path = Path().apply {
            // 顶边 + 右上圆角
            moveTo(cornerRadius, 0f)
            lineTo(rectWidth - cornerRadius, 0f)
            quadraticTo(rectWidth, 0f, rectWidth, cornerRadius)

            // 右侧向下 + 右下圆角
            lineTo(rectWidth, rectHeight - triangleHeight - cornerRadius)
            quadraticTo(
                rectWidth,
                rectHeight - triangleHeight,
                rectWidth - cornerRadius,
                rectHeight - triangleHeight
            )

            // 底部三角形 - 三角形居中
            lineTo(rectWidth / 2 + triangleWidth / 2, rectHeight - triangleHeight)
            // The tip of the pointer sits at the horizontal centre on the very bottom edge. Its
            // two base points are half the triangle width to each side of the centre.
            lineTo(rectWidth / 2, rectHeight)
            lineTo(rectWidth / 2 - triangleWidth / 2, rectHeight - triangleHeight)

            // 底边 + 左下圆角
            lineTo(cornerRadius, rectHeight - triangleHeight)
            quadraticTo(
                0f,
                rectHeight - triangleHeight,
                0f,
                rectHeight - triangleHeight - cornerRadius
            )

            // 左侧向上 + 左上圆角
            lineTo(0f, rectHeight - triangleHeight - cornerRadius)
            lineTo(0f, cornerRadius)
            quadraticTo(0f, 0f, cornerRadius, 0f)
            close()
        }
        // A generic outline is needed because the shape mixes curves and a triangle, which no
        // rectangle or rounded-rectangle outline can express.
        return Outline.Generic(path)
    }
}

// ============================================================================
// 顶部搜索按钮 - 胶囊样式
// ============================================================================

@Composable
private fun CapsuleSearchButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // Modifier order matters here. clip comes before background and clickable so both the tint and
    // the ripple stay inside the capsule, and padding comes after clickable so the padded margin
    // still takes touches. The minimum width of 74dp keeps the capsule wider than the 20dp icon.
    Row(
        modifier = modifier
            .widthIn(min = 74.dp)
            .height(32.dp)
            .clip(RoundedCornerShape(32.dp))
            .background(Color(0xFFFFFFFF).copy(alpha = 0.2f))
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is the button's only content, so its content description is what accessibility
        // services read for the whole button.
        Icon(
            painter = painterResource(R.drawable.icon_search),
            contentDescription = SafeStringUtils.safeStringResource(R.string.guild_search_guild),
            modifier = Modifier.size(20.dp),
            tint = Color.White
        )
    }
}

// ============================================================================
// 背景组件 - 纯色背景 + 顶部装饰图
// ============================================================================

@Composable
private fun GuildRankBackground() {
    // The solid colour fills the screen, and the header image is pinned to the top-left, scaled to
    // full width at its own aspect ratio.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFF284743)),
        contentAlignment = Alignment.TopStart
    ) {
        // Crossfade is turned off so the static resource appears at once and does not fade in on
        // every recomposition.
        NormalImage(
            modifier = Modifier
                .fillMaxWidth(),
            model = R.mipmap.img_bg_guild_rank_header,
            contentScale = ContentScale.FillWidth,
            crossfade = false
        )
    }
}

/**
 * Preview of the background alone.
 */
@Composable
@Preview(showBackground = true)
private fun GuildRankBackgroundPreview() {
    GuildRankBackground()
}

// ============================================================================
// 公会卡片 - 单个公会信息展示
// ============================================================================

@Composable
private fun GuildRankCard(
    entry: GuildRankEntry,
    rank: Int,
    modifier: Modifier = Modifier,
    myGuildId: String? = null,
    isLoading: Boolean = false,
    onEntryClick: (GuildRankEntry) -> Unit = {},
    onGuildIdClick: (String) -> Unit = {},
    showApply: Boolean = true,
    isRanking: Boolean = false
) {
    // 优先使用接口返回的 guildRank，没有则使用 rank+1（列表位置）
    val displayRank = entry.guildRank.takeIf { it.isNotEmpty() } ?: (rank+1).toString()
    // A null or blank myGuildId never matches, so without a known guild no card is marked as the
    // viewer's.
    val isMyGuild  =  myGuildId.isNullOrBlank() == false && entry.guildId == myGuildId
    // The whole card opens the guild only when it is not the viewer's own, no apply is in flight
    // for it, and no apply button is shown. In practice that means a viewer who is already a
    // member. Otherwise taps are left to the avatar and the apply button.
    val clickable = isMyGuild.not() && isLoading.not() && showApply.not()
    // Every card has a fixed 363x76dp size so the stretched background image keeps the same
    // proportions on each row.
    Box(
        modifier = modifier
            .width(363.dp)
            .height(76.dp)
            .then(if (clickable) Modifier.clickable { onGuildIdClick(entry.guildId) } else Modifier)
    ) {
        // FillBounds stretches the card art to the exact card size. The row drawn after it is laid
        // on top, because later Box children draw over earlier ones.
        NormalImage(
            modifier = Modifier.fillMaxSize(),
            model = R.mipmap.img_bg_guild_rank_item,
            contentScale = ContentScale.FillBounds,
            crossfade = false
        )
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 18.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 第一列：排名
            RankIndicator(rank = rank, displayRank = displayRank)
            Spacer(modifier = Modifier.width(16.dp))
            // 第二列：头像
            Box(
                modifier = Modifier.size(width = 50.dp, height = 54.dp),
                contentAlignment = Alignment.Center
            ) {
                // The avatar opens the guild whatever the card's own clickability is, so the
                // viewer's own guild and guilds with an apply button can still be opened from
                // here.
                NormalImage(
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(bubbleShape)
                        .clickable { onGuildIdClick(entry.guildId) },
                    model = entry.faceUrl,
                    contentScale = ContentScale.Crop
                )
            }

            // Spacing between the avatar and the guild info column.
            Spacer(modifier = Modifier.width(10.dp))

            // 第三列：公会信息
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(7.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // 公会名称
                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // 公会名称 - 带marquee效果
                    MarqueeText(
                        modifier = Modifier.weight(1f, fill = false),
                        text = entry.guildName,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        color = Color(0xFF6B4A4A)
                    )
                    //公会等级图标
                    GuildLevelBadge(url = entry.guildLevelImg)
                    // The region badge shows only on ranking cards, not on the pinned card of the
                    // viewer's own guild.
                    RegionBadge(regionConfig = entry.region)
                }
                // 公会ID + 成员数量
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // guildCode is the public id shown to the user. guildId is what the click
                    // callbacks and the own-guild checks use.
                    Text(
                        text = "ID：${entry.guildCode}",
                        fontSize = 12.sp,
                        lineHeight = 12.sp,
                        color = Color(0xFF979797)
                    )
                    // Spacing between the id text and the member icon.
                    Spacer(modifier = Modifier.width(8.dp))
                    // Member count row, drawn with the same grey as the id text.
                    Icon(
                        painter = painterResource(R.drawable.icon_fans),
                        contentDescription = SafeStringUtils.safeStringResource(R.string.guild_label_member_count),
                        modifier = Modifier.size(11.dp),
                        tint = Color(0xFF979797)
                    )
                    // Spacing between the member icon and the count.
                    Spacer(modifier = Modifier.width(5.dp))
                    // memberCount is turned into text as a plain number, with no grouping or
                    // shortening.
                    Text(
                        text = entry.memberCount.toString(),
                        fontSize = 12.sp,
                        lineHeight = 12.sp,
                        color = Color(0xFF979797)
                    )
                }
            }

            // Spacing between the info column and the trailing control.
            Spacer(modifier = Modifier.width(4.dp))

            // 第四列：申请加入按钮
            // 如果是我的公会，显示"我的公会"标签
            if (myGuildId.isNullOrBlank() == false && entry.guildId == myGuildId) {
                Box(
                    modifier = Modifier
                        .size(width =  56.dp,  32.dp)
                        .border(1.dp, Color(0xFFE1D8BB), RoundedCornerShape(32.dp)),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = SafeStringUtils.safeStringResource(R.string.guild_label_mine),
                        fontSize = 14.sp,
                        lineHeight = 14.sp,
                        color = Color(0xFF6B4A4A)
                    )
                }
            } else if (isLoading) {
                // The spacer after the indicator pads the 24dp spinner so it takes up room close
                // to that of the other trailing controls.
                CircularProgressIndicator(
                    modifier = Modifier.size(24.dp),
                    color = Color(0xFF6B4A4A),
                    strokeWidth = 2.dp,
                )
                Spacer(modifier = Modifier.width(8.dp))
            } else if (showApply) {
                // Only this image sends the entry to onEntryClick. The card body is not clickable
                // while apply buttons are shown.
                NormalImage(
                    modifier = Modifier
                        .size(44.dp)
                        .clickable { onEntryClick(entry) },
                    model = R.drawable.btn_guild_apply_with_rank,
                    crossfade = false
                )
            } else {
                // Shown for members. The arrow only hints that the card is tappable, since the
                // card itself handles the tap.
                Icon(
                    painter = painterResource(R.drawable.icon_arrow_right),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = Color(0xFF979797)
                )
            }
        }
    }
}

/**
 * Preview that stacks the trailing-control variants: own guild, apply button, apply in progress,
 * and arrow only.
 */
@Preview(showBackground = true)
@Composable
private fun GuildRankCardPreview() {
    // Sample entry built with positional constructor arguments. The copy calls below change its
    // first two fields to give the other rows distinct values.
    val entry = GuildRankEntry("1", "1", "", "", "123456", "悦享公会", 100)
    // The preview uses the screen's background colour so the card art is seen as it appears on
    // screen.
    Column(
        modifier = Modifier
            .background(Color(0xFF284743))
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // myGuildId matches this entry's id, so the "mine" label is shown.
        GuildRankCard(entry = entry, rank = 0, myGuildId = "1")
        GuildRankCard(entry = entry.copy("2", "2"), rank = 1, showApply = true)
        GuildRankCard(entry = entry.copy("2", "2"), rank = 1, isLoading = true)
        GuildRankCard(entry = entry.copy("3", "3"), rank = 2, showApply = false)
    }
}

// ============================================================================
// 排行榜内容 - 背景、顶部栏、列表与我的公会
// ============================================================================

@Composable
private fun GuildRankContent(
    modifier: Modifier = Modifier,
    pagingItems: LazyPagingItems<GuildRankEntry>,
    myGuildId: String? = null,
    myGuildEntry: GuildRankEntry? = null,
    onBack: () -> Unit,
    onSearch: () -> Unit,
    onEntryClick: (GuildRankEntry) -> Unit,
    onGuildIdClick: (String) -> Unit = {},
    applyingGuildId: String? = null,
    showApply: Boolean = true,
    onScrollChange: (Boolean) -> Unit = {}
) {
    // navigationBarsPadding keeps the list and the pinned card clear of the system navigation bar.
    Box(
        modifier = modifier
            .fillMaxSize()
            .navigationBarsPadding()
    ) {
        // 背景（顶部内容栏）
        GuildRankBackground()
        // The background is drawn first inside the Box, so the transparent Scaffold, its top bar
        // and its content appear over it.
        Scaffold(
            topBar = { GuildRankTopBar(onBack = onBack, onSearch = onSearch) },
            containerColor = Color.Transparent // 透明背景（背景由容器组件提供）
        ) { paddingValues ->
            Box(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
                Column(
                    modifier = Modifier.fillMaxSize()
                ) {
                    // Pushes the list down 110dp below the top bar so the upper part of the
                    // background header image stays visible above it.
                    Spacer(modifier = Modifier.height(110.dp))
                    // 排行榜主内容 - 使用 Paging 3
                    GuildRankList(
                        pagingItems = pagingItems,
                        myGuildId = myGuildId,
                        onEntryClick = onEntryClick,
                        onGuildIdClick = onGuildIdClick,
                        emptyText = applyingGuildId,
                        isLoading = showApply,
                        onBack = onScrollChange,
                        topPadding = if (myGuildEntry != null) 74.dp else 0.dp
                    )
                }
                // The pinned card is a later child of the same Box, aligned to the bottom, so it
                // floats over the list. The list's extra 74dp of bottom padding keeps its last
                // cards from sitting under it.
                if (myGuildEntry != null) {
                    // 我所在的公会（挂靠）
                    Column(
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .fillMaxWidth()
                            .background(Color(0xFF284743))
                            .padding(vertical = 10.dp)
                    ) {
                        // Only the avatar tap is passed on. The pinned card has no apply action.
                        MyGuildRankCard(
                            entry = myGuildEntry,
                            onGuildIdClick = onGuildIdClick
                        )
                    }
                }
            }
        }
    }
}

// ============================================================================
// 排行榜列表 - 分页加载
// ============================================================================

@Composable
private fun GuildRankList(
    modifier: Modifier = Modifier,
    pagingItems: LazyPagingItems<GuildRankEntry>,
    myGuildId: String?,
    onEntryClick: (GuildRankEntry) -> Unit,
    onGuildIdClick: (String) -> Unit = {},
    emptyText: String?,
    isLoading: Boolean,
    onBack: (Boolean) -> Unit = {},
    topPadding: Dp = 0.dp
) {
    // The content art fills the whole list area behind the paged container.
    Box(modifier = modifier.fillMaxSize()) {
        NormalImage(
            modifier = Modifier.fillMaxSize(),
            model = R.mipmap.img_bg_guild_rank_content,
            contentScale = ContentScale.FillBounds,
            crossfade = false
        )
        // BiuContainer takes the paging items and pull-to-refresh, and it shows the empty text
        // resource when no items are present. The lambda gets the items to render.
        BiuContainer(
            lazyPagingItems = pagingItems,
            modifier = Modifier.fillMaxSize(),
            pullToRefreshEnabled = true,
            emptyText = R.string.guild_rank_empty
        ) { rankItems ->
            // 监听滚动，将是否已离开顶部通知给调用方
            val listState = rememberLazyListState()
            // derivedStateOf turns every scroll change into one boolean, so code reading it
            // recomposes only when the boolean flips. The offset threshold is 100 pixels, not dp.
            // For example, index 0 with offset 80 gives false, and index 0 with offset 120 gives
            // true.
            val showScrollToTop by remember {
                derivedStateOf {
                    listState.firstVisibleItemIndex > 0 || listState.firstVisibleItemScrollOffset > 100
                }
            }

            // Keyed on the boolean, so the callback runs once when the list first composes and
            // again each time the list crosses the threshold, not on every scroll frame.
            LaunchedEffect(showScrollToTop) {
                onBack(showScrollToTop)
            }

            // Wraps isScrollInProgress so each card receives it as a plain Boolean.
            val isScrolling by remember {
                derivedStateOf { listState.isScrollInProgress }
            }

            // The bottom padding is the 16dp base plus topPadding. With a pinned card that is 16 +
            // 74 = 90dp, which lets the last card scroll clear of the overlay.
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(start = 6.dp, top = 32.dp, end = 6.dp, bottom = 16.dp + topPadding),
                state = listState,
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                content = {
                    items(
                        count = rankItems.itemCount,
                        key = pagingItemKey(rankItems) { it.listItemKey }
                    ) { index ->
                        val item = rankItems[index]
                        // A null item is a placeholder slot that has not loaded yet. Nothing is
                        // drawn for it.
                        if (item != null) {
                            // A card shows its spinner only when its guildId equals the id of the
                            // guild being applied to. emptyText is null when no apply is in
                            // progress, so no card matches then.
                            GuildRankCard(
                                entry = item,
                                rank = index,
                                myGuildId = myGuildId,
                                isLoading = item.guildId == emptyText,
                                onEntryClick = onEntryClick,
                                onGuildIdClick = onGuildIdClick,
                                showApply = isLoading,
                                isRanking = isScrolling
                            )
                        }
                    }
                    pagingLoadMoreList(rankItems)
                })
        }
    }

}

// ============================================================================
// 顶部栏 - 标题、返回和搜索按钮
// ============================================================================

@Composable
private fun GuildRankTopBar(
    onBack: () -> Unit,
    onSearch: () -> Unit
) {
    // The title is read through SafeStringUtils, in the same way as the other strings on this
    // screen.
    val title = SafeStringUtils.safeStringResource(R.string.guild_ranking)
    // The transparent top bar with a white title sits over the dark background. The search capsule
    // is passed in as the trailing slot with a 16dp end margin.
    CustomTopBar(
        title = title,
        onBack = onBack,
        trailing = {
            CapsuleSearchButton(
                modifier = Modifier.padding(start = 0.dp, end = 16.dp),
                onClick = onSearch
            )
        },
        backgroundColor = Color.Transparent,
        titleColor = Color(0xFFFFFFFF)
    )
}

// ============================================================================
// 挂靠公会卡片 - 显示"我所在的公会"卡片
// ============================================================================

@Composable
private fun MyGuildRankCard(
    entry: GuildRankEntry,
    modifier: Modifier = Modifier,
    onGuildIdClick: (String) -> Unit = {},
    isLoading: Boolean = false
) {
    // 优先使用接口返回的 guildRank，没有则显示 '99+'
    val displayRank = entry.guildRank.ifEmpty { "99+" }

    // Unlike GuildRankCard, the row has no background image and no fixed width. It fills the width
    // with a 6dp side inset, and the pinned Column behind it supplies the solid background.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 排名：加粗，width: 30dp
        Text(
            text = displayRank,
            fontSize = 18.sp,
            lineHeight = 18.sp,
            fontWeight = FontWeight.Bold,
            color = Color.White,
            modifier = Modifier.width(30.dp)
        )
        // Spacing between the rank text and the avatar.
        Spacer(modifier = Modifier.width(12.dp))

        // 公会头像：气泡形状
        Box(
            modifier = Modifier.size(width = 50.dp, height = 54.dp),
            contentAlignment = Alignment.Center
        ) {
            // The avatar uses the same bubble clip as the ranking cards, and it is the only part
            // of the pinned card that opens the guild.
            NormalImage(
                modifier = Modifier
                    .fillMaxSize()
                    .clip(bubbleShape)
                    .clickable { onGuildIdClick(entry.guildId) },
                model = entry.faceUrl,
                contentScale = ContentScale.Crop
            )
        }

        // Spacing between the avatar and the name column.
        Spacer(modifier = Modifier.width(10.dp))

        // 公会名称 + ID 垂直排布
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The name can shrink but not grow because of the weight with fill = false, which
                // leaves room for the level badge.
                MarqueeText(
                    modifier = Modifier.weight(1f, fill = false),
                    text = entry.guildName,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    color = Color.White
                )
                // 公会等级徽章
                GuildLevelBadge(url = entry.guildLevelImg)
            }

            // The id and member count row uses the same layout as the ranking card, without the
            // region badge.
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "ID：${entry.guildCode}",
                    color = Color(0xFF979797),
                    fontSize = 12.sp,
                    lineHeight = 12.sp
                )
                // Spacing between the id text and the member icon.
                Spacer(modifier = Modifier.width(8.dp))
                Icon(
                    painter = painterResource(R.drawable.icon_fans),
                    contentDescription = SafeStringUtils.safeStringResource(R.string.guild_label_member_count),
                    modifier = Modifier.size(11.dp),
                    tint = Color(0xFF979797)
                )
                // Spacing between the member icon and the count.
                Spacer(modifier = Modifier.width(5.dp))
                Text(
                    text = entry.memberCount.toString(),
                    color = Color(0xFF979797),
                    fontSize = 12.sp,
                    lineHeight = 12.sp
                )
            }
        }

        // Spacing before the fixed-size label.
        Spacer(modifier = Modifier.width(4.dp))

        // "我的公会"标签
        Box(
            modifier = Modifier
                .size(width = 72.dp, height = 32.dp)
                .clip(RoundedCornerShape(32.dp))
                .background(Color.White.copy(alpha = 0.1f)),
            contentAlignment = Alignment.Center
        ) {
            // The label reuses the ranking card's "mine" string, shown on a translucent white
            // capsule.
            Text(
                text = SafeStringUtils.safeStringResource(R.string.guild_label_mine),
                fontSize = 14.sp,
                color = Color.White
            )
        }
    }
}

/**
 * Preview of the pinned card on the screen's background colour.
 */
@Preview
@Composable
private fun MyGuildRankCardPreview() {
    val entry = GuildRankEntry("1", "4", "", "", "666666", "悦享公会", 418)
    Box(
        modifier = Modifier
            .background(Color(0xFF284743))
            .padding(16.dp)
    ) {
        MyGuildRankCard(entry = entry)
    }
}

// ============================================================================
// 排行指示器 - 前三名特殊显示
// ============================================================================

@Composable
private fun RankIndicator(
    rank: Int,
    displayRank: String,
    modifier: Modifier = Modifier
) {
    // Pads to at least two characters, so "4" becomes "04" while "12" and "99+" stay as they are.
    val formattedRank = displayRank.padStart(2, '0')
    // The image is chosen from the list position, not from displayRank. The first three positions
    // get medal art even if the server rank string says something else.
    val resId = when (rank) {
        0 -> R.mipmap.img_tag_guild_rank_top1
        1 -> R.mipmap.img_tag_guild_rank_top2
        2 -> R.mipmap.img_tag_guild_rank_top3
        else -> R.mipmap.img_tag_guild_rank_top_other
    }
    Box(
        modifier = modifier.size(width = 30.dp, height = 28.dp),
        contentAlignment = Alignment.Center
    ) {
        NormalImage(
            modifier = Modifier.fillMaxSize(),
            model = resId
        )
        // Only positions from the fourth on draw the rank text. The medal images stand alone for
        // the top three.
        if (rank >= 3) {
            Text(
                text = formattedRank,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                color = Color(0xFF6B4A4A)
            )
        }
    }
}

/**
 * Preview of the three medal images and one numbered place.
 */
@Preview(showBackground = true)
@Composable
private fun RankIndicatorPreview() {
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        RankIndicator(rank = 0, displayRank = "1")
        RankIndicator(rank = 1, displayRank = "2")
        RankIndicator(rank = 2, displayRank = "3")
        RankIndicator(rank = 3, displayRank = "4")
    }
}

// ============================================================================
// 主屏幕 - 公会排行榜
// ============================================================================

@Composable
fun GuildRankScreen(
    viewModel: GuildViewModel = hiltViewModel(),
    onBack: () -> Unit = {},
    onNavigateToSearch: () -> Unit = {},
    onGuildClick: (String) -> Unit = {},
    onChangeStatusBar: (Boolean) -> Unit = {}
) {
    // Records a page view for this screen with a fixed page id and title.
    TrackPageView(pageId = "guild_rank", pageTitle = "公会排行")

    // 使用 Paging 3 加载排行榜数据
    val pagingItems = viewModel.rankPagingData.collectAsLazyPagingItems()

    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val userProfile by viewModel.userProfile.collectAsStateWithLifecycle()

    // 已加入公会（成员或会长）时不显示申请按钮
    val role = UserRole.fromValue(userProfile?.role)
    val isMember = role == UserRole.GUILD_MEMBER ||
            role == UserRole.GUILD_LEADER

    // 正在申请中的公会 ID（未在处理中时为空）
    val applyingGuildId = if (uiState.applyUiState.isProcessing) uiState.applyUiState.targetGuildId else null

    // 获取 myGuildId
    val myGuildId = userProfile?.guildId

    // Keyed on the guild id, so the viewer's guild info reloads whenever the profile's guild
    // changes. A null id or "0" skips the load, and myGuildEntry is then left as the view model
    // holds it.
    LaunchedEffect(userProfile?.guildId) {
        userProfile?.guildId?.let {
            if (it != "0") {
                viewModel.loadMyGuildInfo(it)
            }
        }
    }

    // 监听申请状态
    LaunchedEffect(uiState.applyUiState) {
        when {
            uiState.applyUiState.successMessage != null -> {
                viewModel.showToast(uiState.applyUiState.successMessage)
                // 刷新排行榜数据
                pagingItems.refresh()
                viewModel.clearApplyState()
            }
            uiState.applyUiState.errorMessage != null -> {
                viewModel.showToast(uiState.applyUiState.errorMessage)
                viewModel.clearApplyState()
            }
        }
    }
    // A non-null entry shows the pinned card and adds its padding to the list.
    val myGuildEntry = uiState.myGuildEntry

    GuildRankContent(
        pagingItems = pagingItems,
        myGuildId = myGuildId,
        myGuildEntry = myGuildEntry,
        onBack = onBack,
        onSearch = onNavigateToSearch,
        onEntryClick = { entry ->
            // 设置待申请的公会
            viewModel.setPendingApplyGuild(entry)
        },
        onGuildIdClick = onGuildClick,
        applyingGuildId = applyingGuildId,
        showApply = !isMember,
        onScrollChange = onChangeStatusBar
    )

    // 显示申请确认弹窗
    val pendingApplyGuild = uiState.pendingApplyGuild
    // The dialog stays composed for as long as pendingApplyGuild is non-null. Dismissing sets it
    // back to null through the view model. The message string is formatted with the guild name.
    if (pendingApplyGuild != null) {
        ConfirmationDialog(
            title = SafeStringUtils.safeStringResource(R.string.guild_apply_join_title),
            message = SafeStringUtils.safeStringResource(R.string.guild_apply_join_message, pendingApplyGuild.guildName),
            confirmText = SafeStringUtils.safeStringResource(R.string.common_confirm),
            cancelText = SafeStringUtils.safeStringResource(R.string.common_cancel),
            onConfirm = {
                viewModel.applyToGuild(pendingApplyGuild.guildId)
            },
            onDismiss = {
                viewModel.setPendingApplyGuild(null)
            }
        )
    }
}

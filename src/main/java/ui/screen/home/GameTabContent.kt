/*
 * Builds the game tab of the home screen. GameTabContent collects the view model's UI state and
 * lays everything out in one three-column lazy grid: an optional carousel row, a full-width
 * ranking row, and a merged list of hot games followed by normal games. RankingSection pulls the
 * first three avatar URLs from each ranking list and passes each set to a RankingTop3Card. That
 * card sizes and places its avatars, frames and offsets from its measured width. GradientSubtitle
 * draws the section heading. Clicks go back through onJump tagged with an analyticsSource, and
 * banner and game clicks are reported to the view model first.
 */
package ui.screen.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.model.JumpModel
import com.dratera.biubiuclubchat.data.response.game.GameItem
import com.dratera.biubiuclubchat.data.response.game.GameRankingUser
import com.dratera.biubiuclubchat.viewmodel.home.GameTabViewModel

import app.ui.game.GameGridItem
import ui.components.BiuContainer
import ui.components.TrackPageView
import ui.components.user.AvatarImage

// 排行卡片的设计宽度，卡片内元素按实际宽度与之的比例缩放
private val RANK_CARD_DESIGN_WIDTH = 178.dp

/**
 * Renders one sample game flagged hot, inside 20dp of padding.
 */
@Preview
@Composable
private fun GameGridItemPreview() {
    Box(modifier = Modifier.padding(20.dp)) {
        GameGridItem(
            game = GameItem(
                title = "Fortune Tiger",
                img = "",
            ),
            onClick = {},
            isHot = true,
        )
    }
}

/**
 * 游戏 Tab 内容
 * 使用 LazyVerticalGrid 布局，每行 3 个
 * 热门游戏在前，普通游戏在后
 *
 * @param enabled 当前 Tab 是否激活（用于控制轮播自动播放）
 * @param onJump 跳转回调
 * @param viewModel 游戏 ViewModel
 */
@Composable
fun GameTabContent(
    enabled: Boolean = true,
    onJump: (JumpModel?) -> Unit,
    viewModel: GameTabViewModel = hiltViewModel(),
) {
    // Collection follows the lifecycle, so state updates pause while the screen is not at least
    // started. The container flags below come from this state. The full loading view shows only
    // while loading with both game lists empty. The empty view shows only when both lists are
    // empty, nothing is loading and there is no error. Pull-to-refresh spins while loading with at
    // least one list filled. Carousels and rankings do not count toward any of these checks.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    
    // 页面埋点
    TrackPageView("home_game", "游戏")

    // 使用 BiuContainer 包裹，自动处理加载、空状态、错误状态
    BiuContainer(
        isLoading = uiState.isLoading && uiState.recommendList.isEmpty() && uiState.gameList.isEmpty(),
        isEmpty = uiState.recommendList.isEmpty() && uiState.gameList.isEmpty() && !uiState.isLoading && uiState.errorState == null,
        errorState = uiState.errorState,
        onRetry = { viewModel.refreshGameList() },
        modifier = Modifier.fillMaxSize(),
        onRefresh = { viewModel.refreshGameList() },
        enablePullRefresh = true,
        // 已有数据且正在加载时为 true
        isRefreshing = uiState.isLoading && (uiState.recommendList.isNotEmpty() || uiState.gameList.isNotEmpty())
    ) {
        // Keeps the grid's scroll position across recompositions of the container content.
        val gridState = rememberLazyGridState()

        // 合并热门和普通游戏，热门在前
        val hotList = uiState.recommendList
        val othersList = uiState.gameList
        // 普通游戏中去掉已在热门里出现的游戏
        val allGames = remember(hotList, othersList) {
            // Every recommend entry is kept in its given order and flagged hot.
            val hotGames = hotList.map { item ->
                GameUiModel(
                    item = item,
                    isHot = true,
                )
            }
            // Normal games drop any gameId already in hotList. For hot [A, B] and others [B, C],
            // the result is A(hot), B(hot), C(normal). Repeats inside gameList itself are not
            // removed.
            val normalGames = othersList.filter { other -> hotList.none { it.gameId == other.gameId } }
                .map { GameUiModel(
                    item = it,
                    isHot = false,
                ) }
            // remember is keyed on both lists, so the merge reruns only when either list changes
            // by equality.
            hotGames + normalGames
        }

        // Three columns. Full-width rows take all three through GridItemSpan(maxLineSpan).
        val columnCount = GridCells.Fixed(3)
        LazyVerticalGrid(
            state = gridState,

            columns = columnCount,
            modifier = Modifier
                .fillMaxSize(),
            contentPadding = PaddingValues(start = 12.dp, top = 0.dp, end = 12.dp, bottom = 16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {

            // The carousel row exists only when there are carousels. Its autoScroll follows
            // enabled, so it stops while the tab is inactive. A click records the banner click
            // before jumping with source "banner".
            if (uiState.carousels.isNotEmpty()) {
                item(span = { GridItemSpan(maxLineSpan) }) {
                    CarouselSection(
                        carousels = uiState.carousels,
                        modifier = Modifier
                            .padding(top = 8.dp),
                        onCarouselClick = {
                            viewModel.trackBannerClick(it)
                            onJump(it.toJumpModel().copy(analyticsSource = "banner"))
                        },
                        autoScroll = enabled
                    )
                }
            }

            // The ranking row is always added, even when both top-three lists are empty. A click
            // forwards the matching jump from gameRankingJump, or null when gameRankingJump or
            // that entry is null.
            item(span = { GridItemSpan(maxLineSpan) }) {
                // top 3 榜单-- 单双
                RankingSection(
                    modifier = Modifier
                        .padding(bottom = 2.dp),
                    betRanking = uiState.betTop3,
                    winRanking = uiState.winTop3,
                    onBetClick = {
                        onJump(uiState.gameRankingJump?.bet?.copy(analyticsSource = "game"))
                    },
                    onWinClick = {
                        onJump(uiState.gameRankingJump?.win?.copy(analyticsSource = "game"))
                    },
                )
            }

            // Hot Game 标题和游戏列表
            if (allGames.isNotEmpty()) {
                // Hot Game 标题
                item(span = { GridItemSpan(maxLineSpan) }) {
                    // The heading and the game cells appear only when at least one game exists.
                    // Each cell's key appends the list index to listItemKey, so keys stay distinct
                    // even if two entries share a listItemKey. A game click is reported to the
                    // view model before jumping with source "game".
                    GradientSubtitle(text = "Hot Game")
                }

                // 游戏列表（热门游戏在前），key 为 listItemKey + 下标
                itemsIndexed(
                    items = allGames,
                    key = { index, model -> "${model.item.listItemKey}_$index" },
                ) { _, model ->
                    GameGridItem(
                        game = model.item,
                        onClick = {
                            viewModel.onGameClick(model.item)
                            onJump(model.item.toJumpModel().copy(analyticsSource = "game"))
                        },
                        isHot = model.isHot,
                    )
                }
            }
        }
    }
}

/**
 * 渐变底图文本（可复用）
 * 底图（bg_subtitle_game）+ 渐变色文字（4288077266 → 4294228409）
 */
@Composable
fun GradientSubtitle(text: String, modifier: Modifier = Modifier) {
    // Both children sit at the Box's top-start. The padded text therefore overlaps the 51x26dp
    // background image, and the brush colours the glyphs left to right.
    Box(
        modifier = modifier
    ) {
        // 底图
        Image(
            painter = painterResource(R.mipmap.bg_subtitle_game),
            contentDescription = null,
            modifier = Modifier
                .size(51.dp, 26.dp),
            contentScale = ContentScale.Fit,
            alpha = 0.8f
        )
        // 渐变色文字（水平线性渐变：从 4288077266 到 4294228409）
        Text(
            text = text,
            style = TextStyle(
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                brush = Brush.horizontalGradient(
                    colors = listOf(
                        Color(4288077266), // 起始颜色
                        Color(4294228409)  // 结束颜色
                    )
                ),
                lineHeight = 20.sp
            ),
            modifier = Modifier
                .padding(5.dp)
        )
    }
}

@Preview
@Composable
private fun GradientSubtitlePreview() {
    // Shows the heading with its own sample text, inside 20dp of padding.
    Box(modifier = Modifier.padding(20.dp)) {
        GradientSubtitle("Hot Game")
    }
}

/**
 * 游戏排行榜：单打（bet）+ 总赢（win）并排展示
 */
@Composable
fun RankingSection(
    modifier: Modifier = Modifier,
    betRanking: List<GameRankingUser> = emptyList(),
    winRanking: List<GameRankingUser> = emptyList(),
    onBetClick: () -> Unit = {},
    onWinClick: () -> Unit = {},
) {
    // The two cards split the width equally through weight(1f) with a 1dp gap. aspectRatio ties
    // each card's height to its width, and that width is what drives the card's scale. getOrNull
    // yields a null avatar for positions past the list's end, and a null userInfo also gives null.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(1.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        /** 单打榜（bet）*/
        RankingTop3Card(
            bgRes = R.mipmap.bg_game_bet_top3,
            modifier = Modifier
                .weight(1f)
                .aspectRatio(1.0532545f),
// top3
            frame1 = R.mipmap.ic_game_bet_frame_top1,
            frame2 = R.mipmap.ic_game_bet_frame_top2,
            frame3 = R.mipmap.ic_game_bet_frame_top3,
// top3 avatars
            avatar1 = betRanking.getOrNull(0)?.userInfo?.avatarUrl,
            avatar2 = betRanking.getOrNull(1)?.userInfo?.avatarUrl,
            avatar3 = betRanking.getOrNull(2)?.userInfo?.avatarUrl,
            onClick = onBetClick
        )
        // 总赢榜（win）
        RankingTop3Card(
            bgRes = R.mipmap.bg_game_win_top3,
            modifier = Modifier
                .weight(1f)
                .aspectRatio(1.0532545f),
// top3
            frame1 = R.mipmap.ic_game_win_frame_top1,
            frame2 = R.mipmap.ic_game_win_frame_top2,
            frame3 = R.mipmap.ic_game_win_frame_top3,
// top3 avatars
            avatar1 = winRanking.getOrNull(0)?.userInfo?.avatarUrl,
            avatar2 = winRanking.getOrNull(1)?.userInfo?.avatarUrl,
            avatar3 = winRanking.getOrNull(2)?.userInfo?.avatarUrl,
            onClick = onWinClick
        )
    }
}

/**
 * 前三名卡片：背景图 + 三个头像（第一名居中靠上，第二名在左，第三名在右）
 * 头像、头像框和偏移按卡片实际宽度与设计宽度的比例缩放
 */
@Composable
fun RankingTop3Card(
    bgRes: Int,
    modifier: Modifier = Modifier,
    frame1: Int? = null,
    frame2: Int? = null,
    frame3: Int? = null,
    avatar1: Any? = null,
    avatar2: Any? = null,
    avatar3: Any? = null,
    onClick: () -> Unit = {},
) {
    // The whole card is one click target. BoxWithConstraints exposes maxWidth, which the sizes
    // below are computed from.
    BoxWithConstraints(modifier = modifier.clickable { onClick() }) {
        // Dividing Dp by Dp gives a plain ratio. For a card 89dp wide, scale is 0.5. Side avatars
        // then measure 23dp in 32dp frames, and the top avatar 27dp in a 38dp frame, pushed down
        // 21dp.
        val scale = maxWidth / RANK_CARD_DESIGN_WIDTH
        val sideAvatarSize = 46.dp * scale
        val sideFrameSize = 64.dp * scale
        val topAvatarSize = 54.dp * scale
        val topFrameSize = 76.dp * scale
        // The horizontal offset moves the left slot inward from the start edge. It is negated for
        // the right slot so the two mirror each other.
        val sideOffsetX = 18.dp * scale
        val sideOffsetY = 30.dp * scale
        val topOffsetY = 42.dp * scale

        // 背景
        Image(
            painter = painterResource(bgRes),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Fit
        )

        // 第二名（左）
        Box(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .offset(x = sideOffsetX, y = sideOffsetY),
            contentAlignment = Alignment.Center
        ) {
            // The frame is drawn after the avatar, so it sits on top. contentAlignment centres
            // both, so the larger frame rings the avatar.
            AvatarImage(Modifier.size(sideAvatarSize), avatar2)
            // When no frame resource is given, only the avatar is drawn.
            if (frame2 != null) {
                Image(painterResource(frame2), null, Modifier.size(sideFrameSize))
            }
        }

        // 第三名（右）
        Box(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .offset(x = -sideOffsetX, y = sideOffsetY),
            contentAlignment = Alignment.Center
        ) {
            // Same layout as the left slot, with the x offset mirrored from the end edge.
            AvatarImage(Modifier.size(sideAvatarSize), avatar3)
            if (frame3 != null) {
                Image(painterResource(frame3), null, Modifier.size(sideFrameSize))
            }
        }

        // 第一名（中间靠上）
        Box(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .offset(y = topOffsetY),
            contentAlignment = Alignment.Center
        ) {
            // First place is drawn last, so it overlays the side slots wherever they meet. It is
            // anchored at the top centre and pushed down by topOffsetY.
            AvatarImage(Modifier.size(topAvatarSize), avatar1)
            if (frame1 != null) {
                Image(painterResource(frame1), null, Modifier.size(topFrameSize))
            }
        }
    }
}

/**
 * Uses the default empty rankings, so every avatar passed to the cards is null and no click does
 * anything.
 */
@Preview
@Composable
private fun RankingSectionPreview() {
    RankingSection(
        modifier = Modifier.padding(10.dp))
}

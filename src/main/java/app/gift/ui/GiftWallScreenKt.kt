/*
 * Renders a collection wall with three parts: the user's avatar, counts of owned versus total
 * gifts, avatar frames and cars, and a tab switcher over a horizontal pager of pages for each
 * category. GiftWallScreen reads user info, collection stats and the isMe flag from the view
 * model's UI state. It keeps the selected category in local Compose state and passes both down to
 * GiftWallContent. The selected tab and the pager stay in step both ways: tapping a tab scrolls
 * the pager, and when a swipe settles the pager, the new category is reported back through
 * onSelectTab. Each page gets its paging flow from a provider lambda keyed by an Int, and
 * GiftItemCard draws one item tile, greyed out when the item is not lit.
 */
package app.gift.ui

import androidx.paging.PagingData
import com.dratera.biubiuclubchat.data.response.user.CollectionDecorationItem
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.marquee.MarqueeText
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.response.user.CollectionStatsResponse
import com.dratera.biubiuclubchat.data.response.user.UserInfoResponse
import com.dratera.biubiuclubchat.viewmodel.gift.GiftWallViewModel
import kotlinx.coroutines.flow.Flow
import ui.components.AvatarFrameWithAvatar
import ui.components.CustomTopBar
import ui.components.NormalImage
import ui.components.TrackPageView

/**
 * Entry composable. The category defaults to GIFT and the back and navigation callbacks default to
 * no-ops, so it can be hosted without wiring them.
 */
@Composable
fun GiftWallScreen(
    viewModel: GiftWallViewModel = hiltViewModel(),
    initialCategory: DecorateWallCategory = DecorateWallCategory.GIFT,
    onBack: () -> Unit = {},
    onNavigate: (String) -> Unit = {},
) {
    // Passes a fixed page key and display title to TrackPageView.
    TrackPageView(
        "gift_wall",
        "礼物墙",
    )
    // Lifecycle-aware collection stops gathering UI state while the host lifecycle is below
    // started, so the counts refresh when the screen returns.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // The tab lives here rather than in the view model. initialCategory seeds it only on first
    // composition, since remember ignores later changes to the argument.
    val selectedTabState = remember { mutableStateOf(initialCategory) }
    val state = uiState
    val selectedTab = selectedTabState.value

    // onRetry is bound to navigating to the "gift_wall" route, and the top bar's Info icon
    // triggers it. The pager lambda forwards each page's Int bag type to the view model's
    // getDecorationWallPager.
    GiftWallContent(
        userInfo = state.userInfo,
        collectionStats = state.collectionStats,
        category = selectedTab,
        onSelectTab = { next -> selectedTabState.value = next },
        onBack = onBack,
        onRetry = { onNavigate("gift_wall") },
        pageContent = { bagType -> viewModel.getDecorationWallPager(bagType) },
        isMe = state.isMe,
    )
}

/**
 * Stateless layout: everything shown comes from parameters, and tab changes only flow out through
 * onSelectTab. The caller must feed the new category back in for the UI to switch.
 */
@Composable
private fun GiftWallContent(
    userInfo: UserInfoResponse?,
    collectionStats: CollectionStatsResponse?,
    category: DecorateWallCategory,
    onSelectTab: (DecorateWallCategory) -> Unit,
    onBack: () -> Unit,
    onRetry: () -> Unit,
    pageContent: @Composable (Int) -> Flow<PagingData<CollectionDecorationItem>>,
    isMe: Boolean,
) {
    // This when is an expression with no else branch, so it must cover every DecorateWallCategory
    // entry. Adding a category fails compilation here until that category gets a gradient.
    val topSectionBrush = when (category) {
        DecorateWallCategory.GIFT -> Brush.verticalGradient(
            colors = listOf(Color(0xFF02292C), Color(0xFF05191C)),
        )
        DecorateWallCategory.AVATAR -> Brush.verticalGradient(
            colors = listOf(Color(0xFF1F120D), Color(0xFF16110C)),
        )
        DecorateWallCategory.CAR -> Brush.verticalGradient(
            colors = listOf(Color(0xFF1B1036), Color(0xFF1F1533)),
        )
    }

    // Layers stack in order: the category gradient fills the screen, the cross-faded header image
    // draws over it, and the transparent Scaffold holding the content sits on top. Navigation bar
    // padding is applied once here because the Scaffold is given zero content insets.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .navigationBarsPadding(),
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(topSectionBrush),
        )

        // 顶部：装饰墙大背景图 (HeaderBg)
        Crossfade(
            targetState = category,
            label = "HeaderBg",
        ) { cat ->
            NormalImage(
                Modifier.fillMaxSize(),
                cat.headerBgRes,
                null,
                ContentScale.Crop,
            )
        }

        // The transparent container lets the gradient and header image show through. Zero window
        // insets stop the Scaffold from adding system bar padding on top of the outer Box's
        // padding.
        Scaffold(
            topBar = {
                CustomTopBar(
                    title = safeStringResource(R.string.gift_wall_title),
                    onBack = onBack,
                    actions = {
                        IconButton(onClick = onRetry) {
                            Icon(
                                imageVector = Icons.Outlined.Info,
                                contentDescription = null,
                                tint = Color.White,
                            )
                        }
                    },
                    titleColor = Color.White,
                    actionTint = Color.White,
                )
            },
            containerColor = Color.Transparent,
            contentWindowInsets = WindowInsets(0, 0, 0, 0),
        ) { innerPadding ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding),
                horizontalAlignment = Alignment.Start
            ) {
                // 用户头像:居中显示
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 10.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    // 优先使用动态头像框，为空时使用静态头像框
                    val frameUrl = userInfo?.avatarFrame?.dynamicUrl?.takeIf { it.isNotBlank() }
                        ?: userInfo?.avatarFrame?.staticUrl
                    // Frame choice above: a non-blank dynamic URL wins; otherwise the static URL
                    // is passed even if it is null or blank. A missing avatar URL becomes an empty
                    // string. The modifier size and the avatar size argument are both 68 dp.
                    AvatarFrameWithAvatar(
                        Modifier.size(68.dp),
                        frameUrl,
                        userInfo?.avatarUrl.orEmpty(),
                        userInfo?.avatarFrame?.imageRatio,
                        68.dp,
                    )
                }

                // 统计区：各分类 "数量/总数"
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Each value is built as "owned/total", with missing stats defaulting to 0, so
                    // before stats load every column reads "0/0". StatItem splits this string back
                    // into its two halves.
                    StatItem(
                        value = "${collectionStats?.userGiftCount ?: 0}/${collectionStats?.giftTotal ?: 0}",
                        label = safeStringResource(R.string.gift_wall_tab_gift),
                    )
                    // The 24 dp horizontal padding on each divider sets the gap between stat
                    // columns.
                    VerticalDivider(
                        modifier = Modifier
                            .height(12.dp)
                            .padding(horizontal = 24.dp),
                        color = Color.White.copy(alpha = 0.2f),
                    )
                    StatItem(
                        value = "${collectionStats?.userAvatarCount ?: 0}/${collectionStats?.avatarTotal ?: 0}",
                        label = safeStringResource(R.string.gift_wall_tab_avatar_frame),
                    )
                    VerticalDivider(
                        modifier = Modifier
                            .height(12.dp)
                            .padding(horizontal = 24.dp),
                        color = Color.White.copy(alpha = 0.2f),
                    )
                    StatItem(
                        value = "${collectionStats?.userCartCount ?: 0}/${collectionStats?.cartTotal ?: 0}",
                        label = safeStringResource(R.string.gift_wall_tab_car),
                    )
                }

                Spacer(modifier = Modifier.height(24.dp))

                // Tab 切换条：底图 + 选中背景图 + Tab 文字
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 12.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    // The fixed 337×34 dp strip image is the base layer. The 2 dp underline
                    // aligned to its bottom and the Row of tabs use the same 337 dp width, so both
                    // overlay it exactly.
                    Image(
                        painter = painterResource(id = R.mipmap.img_decorate_wall_tab),
                        contentDescription = null,
                        modifier = Modifier.size(337.dp, 34.dp),
                        contentScale = ContentScale.FillBounds,
                    )
                    // Crossfade here only animates the underline's color change when the category
                    // switches.
                    Crossfade(
                        targetState = category,
                        modifier = Modifier.align(Alignment.BottomCenter),
                        label = "TabLine",
                    ) { tab ->
                        Box(
                            modifier = Modifier
                                .width(337.dp)
                                .height(2.dp)
                                .background(tab.activeColor),
                        )
                    }
                    Row(
                        modifier = Modifier
                            .width(337.dp)
                            .height(34.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Tabs are laid out in enum declaration order with equal weight, so each
                        // of the three takes a third of 337 dp. This order must match the pager,
                        // whose page index is the entry's ordinal.
                        DecorateWallCategory.entries.forEach { tab ->
                            val isSelected = category == tab
                            val contentColor = if (isSelected) tab.activeColor else tab.inactiveColor
                            Box(
                                modifier = Modifier
                                    .weight(1f)
                                    .height(34.dp)
                                    .clickable { onSelectTab(tab) },
                                contentAlignment = Alignment.Center,
                            ) {
                                // Only the selected tab draws its highlight image behind the
                                // label; unselected tabs show just text in their inactive color.
                                if (isSelected) {
                                    Image(
                                        painter = painterResource(id = tab.selectedTabRes),
                                        contentDescription = null,
                                        modifier = Modifier.size(116.dp, 34.dp),
                                        contentScale = ContentScale.FillBounds,
                                    )
                                }
                                // Selected labels switch to 16 sp bold and unselected ones to 14
                                // sp normal, with line height matching font size.
                                MarqueeText(
                                    modifier = Modifier.padding(horizontal = 2.dp),
                                    text = safeStringResource(tab.titleRes),
                                    color = contentColor,
                                    fontSize = if (isSelected) 16.sp else 14.sp,
                                    fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
                                    lineHeight = if (isSelected) 16.sp else 14.sp,
                                )
                            }
                        }
                    }
                }

                // The page index equals the DecorateWallCategory ordinal, and pageCount is the
                // entry count, so pages and tabs correspond one to one. initialPage applies only
                // when the state is first created.
                val pagerState = rememberPagerState(initialPage = category.ordinal, pageCount = { DecorateWallCategory.entries.size })

                // 切换tab时执行对应scroll
                LaunchedEffect(category) {
                    // Jumps without animation whenever category changes, including right after the
                    // settled-page effect below reports a swipe. In that case the pager is already
                    // on the target page.
                    pagerState.scrollToPage(category.ordinal)
                }

                // scroll完成时同步category
                LaunchedEffect(pagerState.settledPage) {
                    // Example: swiping from GIFT (page 0) to page 1 settles the pager on 1. This
                    // looks up entries[1] and, since it differs from category, calls onSelectTab.
                    // The caller's new category then restarts the effect above, which scrolls to
                    // page 1, where the pager already is.
                    val target = DecorateWallCategory.entries[pagerState.settledPage]
                    // The comparison stops the effect from re-reporting a category that is already
                    // selected. For example, at first composition settledPage equals the initial
                    // ordinal, so nothing is sent.
                    if (target != category) {
                        onSelectTab(target)
                    }
                }

                // weight(1f) gives the pager all the height left in the Column after the header,
                // stats and tab bar. For each page, GiftPageContent is called with the page
                // provider, isMe and the pager state, and its result is invoked with this
                // PagerScope and the page index.
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                ) { page ->
                    GiftPageContent(pageContent, isMe, pagerState)(this, page)
                }
            }
        }
    }
}

/**
 * Draws one 108×158 dp item tile: a background image, an 81 dp icon, a single-line title and
 * subtitle, and an optional top-left badge. When isLit is false, the background, icon and badge
 * are all desaturated through the same color filter.
 */
@Composable
internal fun GiftItemCard(
    title: String,
    imageUrl: String,
    subtitle: String,
    subtitleColor: Color,
    badgeUrl: String? = null,
    isLit: Boolean,
    itemBgResId: Int,
    isMe: Boolean = false,
) {
    // 缓存饱和度矩阵,避免每次recompose重建；未点亮时置灰
    val getGreyColorFilter = remember(isLit) {
        // setToSaturation(0f) produces a greyscale matrix, while a lit item gets null so its
        // images draw unfiltered. The filter is rebuilt only when isLit changes.
        if (!isLit) {
            ColorFilter.colorMatrix(ColorMatrix().apply { setToSaturation(0f) })
        } else {
            null
        }
    }

    Box(modifier = Modifier.size(108.dp, 158.dp), contentAlignment = Alignment.TopStart) {
        // 背景图
        Image(
            painter = painterResource(id = itemBgResId),
            contentDescription = null,
            contentScale = ContentScale.FillBounds,
            modifier = Modifier.fillMaxSize(),
            colorFilter = getGreyColorFilter,
        )

        // Top and bottom padding place the icon and the two text lines inside the background
        // artwork. The title ellipsizes past one line, while the subtitle is only limited to one
        // line.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = 16.dp, bottom = 12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // 物品图标 / 头像框预览
            NormalImage(
                Modifier.size(81.dp),
                imageUrl,
                title,
                ContentScale.Fit,
                isCircle = false,
                colorFilter = getGreyColorFilter,
                crossfade = true,
            )

            Spacer(modifier = Modifier.height(8.dp))

            // 名称
            Text(
                text = title,
                modifier = Modifier.padding(horizontal = 8.dp),
                color = Color.White.copy(alpha = 0.9f),
                fontSize = 13.sp,
                textAlign = TextAlign.Center,
                lineHeight = 13.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )

            Spacer(modifier = Modifier.height(2.dp))

            // 状态/数量文本
            Text(
                text = subtitle,
                color = subtitleColor,
                fontSize = 10.sp,
                textAlign = TextAlign.Center,
                lineHeight = 10.sp,
                maxLines = 1,
            )
        }

        // 左上角角标
        if (!badgeUrl.isNullOrBlank()) {
            // The badge is drawn only for a non-null, non-blank URL. It sits 8 dp in and 16 dp
            // down, scaled to fill 16 dp of height, and is greyed along with the rest of an unlit
            // tile.
            NormalImage(
                Modifier
                    .padding(start = 8.dp, top = 16.dp)
                    .height(16.dp),
                badgeUrl,
                null,
                ContentScale.FillHeight,
                isCircle = false,
                colorFilter = getGreyColorFilter,
            )
        }
    }

}

/**
 * Shows an "owned/total" string as a large bold count followed by a smaller dimmed "/total", with
 * the label underneath.
 */
@Composable
private fun StatItem(
    value: String,
    label: String,
) {
    // split "current/total" into highlighted current + gray "/total"
    val parts = remember(value) { value.split("/") }
    // Splits on "/": "3/12" gives current "3" and total "12", displayed as "3" then "/12". A
    // string with no slash keeps the whole text as current and falls back to "0" for total. The
    // split is redone only when value changes.
    val current = parts.getOrNull(0) ?: "0"
    val total = parts.getOrNull(1) ?: "0"

    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier,
    ) {
        // 高亮当前数量、灰色" / 总数"
        Row(
            verticalAlignment = Alignment.Bottom,
        ) {
            // Both texts align by baseline, so the 20 sp count and the 12 sp total sit on one text
            // line instead of meeting at their box bottoms.
            Text(
                text = current,
                color = Color.White,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 20.sp,
                modifier = Modifier.alignByBaseline(),
            )
            // The slash is prepended here because the split removed it.
            Text(
                text = "/$total",
                color = Color.White.copy(alpha = 0.6f),
                fontSize = 12.sp,
                lineHeight = 20.sp,
                modifier = Modifier.alignByBaseline(),
            )
        }
        Text(
            text = label,
            color = Color.White.copy(alpha = 0.6f),
            fontSize = 11.sp,
            lineHeight = 11.sp,
        )
    }
}

/**
 * Design-time preview with lit gift tiles showing a count and a status subtitle, an unlit greyed
 * gift tile, and an avatar-frame tile using that category's background. All tiles pass empty image
 * URLs.
 */
@Preview(showBackground = true)
@Composable
fun PreviewGiftItemCard() {
    Column(
        modifier = Modifier
            .background(Color.DarkGray)
            .padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            GiftItemCard(
                title = "豪华跑车",
                imageUrl = "",
                subtitle = "x99",
                subtitleColor = DecorateWallCategory.GIFT.statusActiveColor,
                isLit = true,
                itemBgResId = DecorateWallCategory.GIFT.itemBgRes,
            )
            GiftItemCard(
                title = "豪华跑车",
                imageUrl = "",
                subtitle = "已点亮",
                subtitleColor = DecorateWallCategory.GIFT.statusActiveColor,
                isLit = true,
                itemBgResId = DecorateWallCategory.GIFT.itemBgRes,
            )
        }

        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            // isLit is false here, so this tile previews the greyscale filter. Its dimmed subtitle
            // color is set by hand rather than taken from the category's active color.
            GiftItemCard(
                title = "普通礼物",
                imageUrl = "",
                subtitle = "未点亮",
                subtitleColor = Color.White.copy(alpha = 0.5f),
                isLit = false,
                itemBgResId = DecorateWallCategory.GIFT.itemBgRes,
            )
        }

        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            // Uses the AVATAR category's item background and active status color to preview a tile
            // from the second tab.
            GiftItemCard(
                title = "炫酷头像框",
                imageUrl = "",
                subtitle = "有效期: 7天",
                subtitleColor = DecorateWallCategory.AVATAR.statusActiveColor,
                isLit = true,
                itemBgResId = DecorateWallCategory.AVATAR.itemBgRes,
            )
        }
    }
}

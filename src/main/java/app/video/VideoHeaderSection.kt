/*
 * Builds the top of the video page as a vertical stack of three blocks: an optional banner
 * carousel, a row of three dashboard cards (activity, charm and wealth), and a horizontally
 * scrolling region list with a filter button. All data comes in as parameters, and each user
 * action is passed back through a callback, so these composables hold no state of their own apart
 * from the region list's scroll position. The charm and wealth cards both call the single rank
 * callback, each with its own RankTab value. The autoPlayCarousel flag reaches the banner
 * carousel, the activity carousel and the champion frame players.
 */
package app.video

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.RankTab
import com.dratera.biubiuclubchat.data.model.RegionConfig
import com.dratera.biubiuclubchat.data.response.home.CarouselResponse
import com.dratera.biubiuclubchat.data.response.rank.ChampionResponse
import com.dratera.biubiuclubchat.data.response.rank.RankUserInfo
import ui.components.AppCarousel
import ui.components.NormalImage
import ui.components.SVGAPlayer
import ui.components.user.AvatarImage
import ui.home.components.DashboardCard
import ui.home.components.RegionChip

/**
 * 视频页头部区域
 */
@Composable
fun VideoHeaderSection(
    modifier: Modifier = Modifier,
    autoPlayCarousel: Boolean = true,
    carousels: List<CarouselResponse>,
    regions: List<RegionConfig>,
    selectedRegion: RegionConfig?,
    response: ChampionResponse? = null,
    features: List<CarouselResponse> = emptyList(),
    onRegionSelected: (RegionConfig) -> Unit,
    onFilterClick: () -> Unit,
    onActivityClick: () -> Unit,
    onCarouselClick: (CarouselResponse) -> Unit,
    onRankClick: (RankTab) -> Unit
) {
    // Children are laid out top to bottom in call order, so the banner, the feature cards and the
    // region list always appear in that order.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 轮播图
        if (carousels.isNotEmpty()) {
            // This block is left out entirely when there are no banners, so it adds no vertical
            // padding in that case.
            CarouselSection(
                list = carousels,
                onCarouselClick = onCarouselClick,
                autoPlay = autoPlayCarousel
            )
        }
        
        // The feature row is always shown. A null response or an empty features list still renders
        // placeholder avatars, frames and images.
        FeatureCardsSection(
            response = response,
            activityCarousels = features,
            autoPlayCarousel = autoPlayCarousel,
            onActivityClick = onActivityClick,
            onCharmClick = { onRankClick(RankTab.CHARM) },
            onWealthClick = { onRankClick(RankTab.WEALTH) }
        )
        
        // 地区列表
        RegionListSection(
            regions = regions,
            selectedRegion = selectedRegion,
            onRegionSelected = onRegionSelected,
            onFilterClick = onFilterClick
        )
    }
}

/**
 * Shows banners full width at a fixed 3.43:1 aspect ratio. A 343dp wide banner, for example, is
 * 100dp tall.
 */
@Composable
private fun CarouselSection(
    list: List<CarouselResponse>,
    onCarouselClick: (CarouselResponse) -> Unit,
    modifier: Modifier = Modifier,
    horizontalPadding: Dp = 0.dp,
    autoPlay: Boolean = true
) {
    // This guard makes the section draw nothing for an empty list, even if it is called without
    // the caller's own isNotEmpty check.
    if (list.isEmpty()) return
    
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = horizontalPadding, vertical = 8.dp),
        contentAlignment = Alignment.Center
    ) {
        // Each page is clipped to rounded corners before clickable is applied, so the touch ripple
        // is also clipped to that shape. A tap sends the CarouselResponse of the page that was
        // tapped.
        AppCarousel(
            items = list,
            autoScroll = autoPlay,
            pageSpacing = 10.dp
        ) { carousel ->
            NormalImage(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(3.43f)
                    .clip(RoundedCornerShape(16.dp))
                    .clickable { onCarouselClick(carousel) },
                model = carousel.img,
                contentScale = ContentScale.FillWidth
            )
        }
    }
}

/**
 * Three cards share the row width equally, because each has weight 1f and there is 10dp spacing
 * between them.
 */
@Composable
private fun FeatureCardsSection(
    response: ChampionResponse?,
    activityCarousels: List<CarouselResponse>,
    autoPlayCarousel: Boolean = true,
    onActivityClick: () -> Unit,
    onCharmClick: () -> Unit,
    onWealthClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Top alignment keeps the card tops level even if their content makes them different heights.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Activity
        DashboardCard(
            title = "Activity",
            labelRes = R.mipmap.home_img_activity,
            modifier = Modifier.weight(1f),
            onClick = onActivityClick
        ) { scale ->
            ActivityCarousel(
                list = activityCarousels,
                autoPlay = autoPlayCarousel,
                scale = scale
            )
        }

        // Charm
        DashboardCard(
            title = "Charm",
            labelRes = R.mipmap.home_img_charm,
            modifier = Modifier.weight(1f),
            onClick = onCharmClick
        ) { scale ->
            ChampionSmallItem(
                info = response?.charm,
                rankTab = RankTab.CHARM,
                autoPlay = !autoPlayCarousel,
                scale = scale
            )
        }

        // Wealth
        DashboardCard(
            title = "Wealth",
            labelRes = R.mipmap.home_img_wealth,
            modifier = Modifier.weight(1f),
            onClick = onWealthClick
        ) { scale ->
            ChampionSmallItem(
                info = response?.wealth,
                rankTab = RankTab.WEALTH,
                autoPlay = !autoPlayCarousel,
                scale = scale
            )
        }
    }
}

/**
 * Draws a small framed thumbnail that either cycles through activity images or shows a default
 * image, sized by the scale that DashboardCard passes in.
 */
@Composable
private fun ActivityCarousel(
    list: List<CarouselResponse>,
    autoPlay: Boolean = true,
    scale: Float = 1f
) {
    // Every dimension is multiplied by scale. At scale 1.5 the card is 94.5 by 72 dp, with 6dp
    // corners and a 4.5dp border.
    val cardW = (63f * scale).dp
    val cardH = (48f * scale).dp
    val cardShape = RoundedCornerShape((4f * scale).dp)
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // The default image uses the same size, shape and border as the carousel, so the card
        // layout does not change when the list becomes empty.
        if (list.isNotEmpty()) {
            AppCarousel(
                items = list,
                modifier = Modifier.size(width = cardW, height = cardH),
                autoScroll = autoPlay
            ) { carousel ->
                NormalImage(
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(cardShape)
                        .border(
                            width = (3f * scale).dp,
                            color = Color(0xFF7D8235),
                            shape = cardShape
                        ),
                    model = carousel.img,
                    contentScale = ContentScale.Crop
                )
            }
        } else {
            // 无活动时显示默认图
            NormalImage(
                modifier = Modifier
                    .size(width = cardW, height = cardH)
                    .clip(cardShape)
                    .border(
                        width = (3f * scale).dp,
                        color = Color(0xFF7D8235),
                        shape = cardShape
                    ),
                model = R.mipmap.img_activity_default,
                contentScale = ContentScale.Crop
            )
        }
    }
}

/**
 * Shows the top-ranked user's avatar inside a frame. The frame is the user's own frame if one is
 * set, otherwise a built-in frame chosen by rankTab.
 */
@Composable
private fun ChampionSmallItem(info: RankUserInfo?, rankTab: RankTab, autoPlay: Boolean = false, scale: Float = 1f) {
    val frameResId = if (rankTab == RankTab.CHARM)
        R.mipmap.img_charm_top1_frame else R.mipmap.img_wealth_top1_frame

    // The avatar is smaller than the frame so the frame surrounds it. At scale 1 that leaves a 9dp
    // margin on each side (60 minus 42, divided by 2).
    val avatarSize = 42.dp * scale
    val frameSize = 60.dp * scale
    val frameSvgaModifier = Modifier
        .height(frameSize)
        .aspectRatio(1f)

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier.height(frameSize),
            contentAlignment = Alignment.Center
        ) {
            AvatarImage(
                modifier = Modifier.size(avatarSize),
                model = info?.avatarUrl ?: R.mipmap.img_no_tou
            )
            // A null info or a null avatarFrame counts as blank here, so both cases fall through
            // to the default frame for the tab.
            if (!info?.avatarFrame.isNullOrBlank()) {
                // The SVGA check is keyed on the frame string, so it runs again only when the
                // frame changes. It matches a .svga suffix in any letter case.
                val isSvga = remember(info?.avatarFrame) {
                    info?.avatarFrame?.endsWith(".svga", ignoreCase = true) == true
                }
                // The frame is declared after AvatarImage in the Box, so it is drawn on top of the
                // avatar.
                if (isSvga) {
                    SVGAPlayer(
                        modifier = frameSvgaModifier,
                        url = info?.avatarFrame,
                        loops = 0,
                        clearsOnStop = true,
                        autoStart = autoPlay
                    )
                } else {
                    NormalImage(
                        modifier = frameSvgaModifier,
                        model = info?.avatarFrame,
                        contentScale = ContentScale.Fit,
                    )
                }
            } else {
                // frameResId picks the charm frame only for RankTab.CHARM. Every other tab gets
                // the wealth frame.
                NormalImage(
                    modifier = frameSvgaModifier,
                    model = frameResId,
                    contentScale = ContentScale.Fit,
                )
            }
        }
    }
}

/**
 * Shows region chips in a scrollable row, with a fixed filter button on the right.
 */
@Composable
private fun RegionListSection(
    regions: List<RegionConfig>,
    selectedRegion: RegionConfig?,
    onRegionSelected: (RegionConfig) -> Unit,
    onFilterClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The list state is held outside the LazyRow so that the effect below can scroll it.
    val lazyRegionState = rememberLazyListState()
    
    // 当选中地区时，自动滚动到该地区
    LaunchedEffect(selectedRegion, regions) {
        // A null selection makes no scroll, and neither does a selection whose code is not in
        // regions.
        selectedRegion?.let { selected ->
            if (regions.isNotEmpty()) {
                // Regions are matched by code, not by object equality, so a newly built
                // RegionConfig with the same code still matches.
                val index = regions.indexOfFirst { it.code == selected.code }
                // indexOfFirst returns -1 when nothing matches, and this check also stops any
                // index from going past the end of the list.
                if (index >= 0 && index < regions.size) {
                    // scrollToItem jumps to the chip without animation, and moves that chip to the
                    // start of the visible area.
                    lazyRegionState.scrollToItem(index)
                }
            }
        }
    }
    
    // The Row centers the chips and the button vertically so they line up.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(bottom = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1f gives the list all width left over after the spacer and the 32dp button, so
        // the button is never pushed off screen.
        LazyRow(
            modifier = Modifier.weight(1f),
            state = lazyRegionState,
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            items(regions) { region ->
                val showLeftGradient by remember {
                    derivedStateOf {
                        lazyRegionState.canScrollBackward
                    }
                }
                RegionChip(
                    region = region,
                    selected = region.code == selectedRegion?.code,
                    onSelect = { onRegionSelected(it) },
                    enabled = showLeftGradient
                )
            }
        }
        
        // Keeps an 8dp gap between the last visible chip and the filter button.
        Spacer(modifier = Modifier.width(8.dp))
        
        // 筛选按钮
        Box(
            modifier = Modifier
                .size(32.dp)
                .clip(CircleShape)
                .background(Color(0x1AFFFFFF))
                .clickable(onClick = onFilterClick),
            contentAlignment = Alignment.Center
        ) {
            // The icon is 20dp inside a 32dp translucent circle, which leaves a 6dp margin around
            // it. Taps are handled by the enclosing Box, not by the icon.
            Icon(
                painter = painterResource(id = R.drawable.icon_filter),
                contentDescription = "Filter",
                modifier = Modifier.size(20.dp),
                tint = Color.White
            )
        }
    }
}

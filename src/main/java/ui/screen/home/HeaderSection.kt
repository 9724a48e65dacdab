/*
 * Builds the home screen header in Compose: a banner carousel, a row of three dashboard cards
 * (activity, charm rank, wealth rank) and a scrolling region tab strip with a filter button.
 * HeaderSection holds no data of its own. It passes the caller's lists, selected region and
 * champion response down to the section composables, and it sends every click back up through its
 * callback parameters. The only state kept here is the region strip's scroll position. The
 * autoScroll flag drives both carousels. The private previews at the end each render one
 * DashboardCard on a fixed 120dp background, with content taken from
 * HeaderSectionLambdas.INSTANCE.
 */
package ui.screen.home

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
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.model.RegionConfig
import com.dratera.biubiuclubchat.data.response.home.CarouselResponse
import com.dratera.biubiuclubchat.data.response.rank.ChampionResponse
import ui.screen.home.HeaderSectionLambdas
import ui.components.AppCarousel
import ui.components.NormalImage
import ui.components.SVGAPlayer
import ui.components.user.AvatarImage
import ui.home.components.DashboardCard

/**
 * 首页头部容器
 * 包含：轮播图、榜单入口（含冠军头像）、地区列表
 */
@Composable
fun HeaderSection(
    modifier: Modifier = Modifier,
    autoScroll: Boolean = true,
    carousels: List<CarouselResponse>,
    regions: List<RegionConfig>,
    config: RegionConfig?,
    response: ChampionResponse? = null,
    activityCarousels: List<CarouselResponse> = emptyList(),
    onRegionSelected: (RegionConfig) -> Unit,
    onFilterClick: () -> Unit,
    onActivityClick: () -> Unit,
    onCarouselClick: (CarouselResponse) -> Unit,
    onRankClick: (com.dratera.biubiuclubchat.data.enum_.RankTab) -> Unit
) {
    // The sections are stacked in a fixed order (banner, cards, regions) and left-aligned, with
    // 8dp above the first one.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = 8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // CarouselSection also returns early on an empty list, so either check alone is enough to
        // hide the banner and its vertical padding.
        if (carousels.isNotEmpty()) {
            CarouselSection(carousels = carousels, onCarouselClick = onCarouselClick, autoScroll = autoScroll)
        }
        // Both rank cards feed the single onRankClick callback with a fixed RankTab, so the caller
        // only has to handle one rank entry point and switch on the tab.
        FeatureCardsSection(
            response = response,
            activityCarousels = activityCarousels,
            autoScroll = autoScroll,
            onActivityClick = onActivityClick,
            onCharmClick = { onRankClick(com.dratera.biubiuclubchat.data.enum_.RankTab.CHARM) },
            onWealthClick = { onRankClick(com.dratera.biubiuclubchat.data.enum_.RankTab.WEALTH) }
        )
        // The region strip is always composed; with an empty regions list the LazyRow has no
        // items, and only the filter button shows.
        RegionListSection(
            regions = regions,
            config = config,
            onRegionSelected = onRegionSelected,
            onFilterClick = onFilterClick
        )
    }
}

/**
 * Lays out three cards of equal width. Each DashboardCard hands its content lambda a scale value
 * (innerScale), and the content multiplies its fixed dp sizes by that value. A click anywhere on a
 * card calls that card's own callback; the content inside a card has no click handling of its own.
 */
@Composable
fun FeatureCardsSection(
    response: ChampionResponse?,
    activityCarousels: List<CarouselResponse>,
    autoScroll: Boolean = true,
    onActivityClick: () -> Unit,
    onCharmClick: () -> Unit,
    onWealthClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // weight(1f) on every card splits the width that remains after the two 10dp gaps; for example,
    // a 340dp row gives each card (340 − 20) / 3 ≈ 106.7dp.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Activity images come from activityCarousels, which may be empty; ActivityCarousel then
        // falls back to its default image.
        DashboardCard(
            title = "Activity",
            labelRes = R.mipmap.home_img_activity,
            modifier = Modifier.weight(1f),
            onClick = onActivityClick
        ) { innerScale ->
            ActivityCarousel(
                list = activityCarousels,
                autoScroll = autoScroll,
                scale = innerScale
            )
        }
        // When response is null, response?.charm is null too, so ChampionSmallItem shows the
        // placeholder avatar and the default charm frame.
        DashboardCard(
            title = "Charm",
            labelRes = R.mipmap.home_img_charm,
            modifier = Modifier.weight(1f),
            onClick = onCharmClick
        ) { innerScale ->
            ChampionSmallItem(response?.charm, com.dratera.biubiuclubchat.data.enum_.RankTab.CHARM, loop = !autoScroll, scale = innerScale)
        }
        DashboardCard(
            title = "Wealth",
            labelRes = R.mipmap.home_img_wealth,
            modifier = Modifier.weight(1f),
            onClick = onWealthClick
        ) { innerScale ->
            ChampionSmallItem(response?.wealth, com.dratera.biubiuclubchat.data.enum_.RankTab.WEALTH, loop = !autoScroll, scale = innerScale)
        }
    }
}

@Composable
@JvmName("showActivityCarousel")
fun ActivityCarousel(
    list: List<CarouselResponse>,
    autoScroll: Boolean = true,
    scale: Float = 1f
) {
    // All sizes scale together so the thumbnail keeps its shape: at scale 1 it is 63×48dp with a
    // 4dp corner and a 3dp border, and at scale 0.8 it is 50.4×38.4dp with a 3.2dp corner and a
    // 2.4dp border.
    val itemWidth = 63.dp * scale
    val itemHeight = 48.dp * scale
    val corner = 4.dp * scale
    val borderWidth = 3.dp * scale
    val borderColor = Color(0xFF7D91D5)

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // Both branches use the same size, clip and border, so the card's layout does not jump
        // when the activity list goes from empty to loaded.
        if (list.isNotEmpty()) {
            // The carousel itself is sized to one thumbnail and every page fills it. Each image is
            // clipped first and then bordered with the same rounded shape, so the border is drawn
            // over the image's rounded edge.
            AppCarousel(
                items = list,
                modifier = Modifier.size(width = itemWidth, height = itemHeight),
                autoScroll = autoScroll
            ) { item ->
                NormalImage(
                    model = item.img,
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(RoundedCornerShape(corner))
                        .border(
                            width = borderWidth,
                            color = borderColor,
                            shape = RoundedCornerShape(corner)
                        ),
                    contentScale = ContentScale.Crop
                )
            }
        } else {
            // This is a local resource rather than a URL, so the fallback needs no network load.
            NormalImage(
                model = R.mipmap.img_activity_default,
                modifier = Modifier
                    .size(width = itemWidth, height = itemHeight)
                    .clip(RoundedCornerShape(corner))
                    .border(
                        width = borderWidth,
                        color = borderColor,
                        shape = RoundedCornerShape(corner)
                    ),
                contentScale = ContentScale.Crop
            )
        }
    }
}



/**
 * Shows one rank champion as an avatar with a frame laid over it. The frame comes from the user's
 * avatarFrame and is played as an SVGA animation or drawn as a still image. When avatarFrame is
 * null or blank, or there is no user at all, a bundled frame is chosen by tab.
 */
@Composable
fun ChampionSmallItem(
    info: com.dratera.biubiuclubchat.data.response.rank.RankUserInfo?,
    tab: com.dratera.biubiuclubchat.data.enum_.RankTab,
    loop: Boolean = false,
    scale: Float = 1f
) {
    // Any tab other than CHARM gets the wealth frame, so adding a new RankTab value would silently
    // show the wealth frame.
    val defaultFrame = if (tab == com.dratera.biubiuclubchat.data.enum_.RankTab.CHARM) R.mipmap.img_charm_top1_frame else R.mipmap.img_wealth_top1_frame
    
    // The frame is a square as tall as the box while the avatar is smaller. At scale 1 that is a
    // 60dp frame around a 42dp avatar, leaving a 9dp margin on each side.
    val boxHeight = 60.dp * scale
    val avatarSize = 42.dp * scale

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Avatar + Frame container
        Box(
            modifier = Modifier.height(boxHeight),
            contentAlignment = Alignment.Center
        ) {
            // Avatar always from rank user info
            val avatarModel = info?.avatarUrl ?: R.mipmap.img_no_tou
            // The avatar is composed first, so the frame drawn after it inside the same Box sits
            // on top of it.
            AvatarImage(
                model = avatarModel,
                modifier = Modifier.size(avatarSize)
            )

            // Frame from rank user info; fallback to default if no frame data
            val frameUrl = info?.avatarFrame
            // A blank string counts as "no frame", the same as null, and goes to the default frame
            // branch.
            if (!frameUrl.isNullOrBlank()) {
                // The check is keyed on frameUrl, so it is only recomputed when the URL changes.
                // It ignores case, so a name ending in ".SVGA" also takes the animation path.
                val isSvga = remember(frameUrl) {
                    frameUrl.endsWith(".svga", ignoreCase = true)
                }
                if (isSvga) {
                    // The animation starts by itself, with no trigger from the caller, and gets
                    // the same square size as the static frames.
                    SVGAPlayer(
                        url = frameUrl,
                        autoStart = true,
                        loops = 0,
                        clearsOnStop = true,
                        modifier = Modifier
                            .height(boxHeight)
                            .aspectRatio(1f)
                    )
                } else {
                    // Any other non-blank URL is treated as a still image; Fit keeps the whole
                    // frame visible inside the square.
                    NormalImage(
                        model = frameUrl,
                        contentScale = ContentScale.Fit,
                        modifier = Modifier
                            .height(boxHeight)
                            .aspectRatio(1f)
                    )
                }
            } else {
                // A bundled fallback, so a frame is always drawn and the card keeps the same look
                // when there is no data.
                NormalImage(
                    model = defaultFrame,
                    contentScale = ContentScale.Fit,
                    modifier = Modifier
                        .height(boxHeight)
                        .aspectRatio(1f)
                )
            }
        }

    }
}


/**
 * Full-width banner carousel. An empty list composes nothing at all, not even the padding.
 */
@Composable
fun CarouselSection(
    carousels: List<CarouselResponse>,
    onCarouselClick: (CarouselResponse) -> Unit,
    modifier: Modifier = Modifier,
    horizontalPadding: Dp = 0.dp,
    autoScroll: Boolean = true
) {
    // The early return happens before any layout, so the caller's modifier is not applied in the
    // empty case.
    if (carousels.isEmpty()) return

    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = horizontalPadding, vertical = 8.dp),
        contentAlignment = Alignment.Center
    ) {
        // Each banner's height comes from its width: at 343dp wide, aspectRatio(3.43f) gives 100dp
        // tall. Because clickable comes after clip, the touch feedback is confined to the rounded
        // shape. Each page reports its own CarouselResponse to onCarouselClick.
        AppCarousel(
            items = carousels,
            pageSpacing = 10.dp,
            autoScroll = autoScroll
        ) { carousel ->
            NormalImage(
                model = carousel.img,
                modifier = Modifier
                    .fillMaxWidth()
                    // Specific ratio logic for the banner
                    .aspectRatio(3.43f)
                    .clip(RoundedCornerShape(16.dp))
                    .clickable { onCarouselClick(carousel) },
                contentScale = ContentScale.FillWidth
            )
        }
    }
}

/**
 * Horizontal region tabs with a filter button pinned at the end. The selected region is
 * highlighted, and the list scrolls to it whenever the selection or the list changes.
 */
@Composable
fun RegionListSection(
    regions: List<RegionConfig>,
    config: RegionConfig?,
    onRegionSelected: (RegionConfig) -> Unit,
    onFilterClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The state is remembered, so the scroll position survives recomposition; it is shared by the
    // effect below and the LazyRow.
    val listState = rememberLazyListState()

    // The effect restarts whenever config or regions change, which cancels any scroll still
    // running. A config whose code is not in the list gives an index of −1 and is skipped.
    LaunchedEffect(config, regions) {
        if (config != null && regions.isNotEmpty()) {
            val index = regions.indexOfFirst { it.code == config.code }
            if (index >= 0 && index < regions.size) {
                // animateScrollToItem brings the selected tab to the leading edge of the row where
                // the list can still scroll, rather than just into view.
                listState.animateScrollToItem(index)
            }
        }
    }

    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(bottom = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        LazyRow(
            modifier = Modifier.weight(1f),
            state = listState,
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Tabs are matched by code, not by object identity, so a different RegionConfig
            // instance with the same code is still highlighted. When config is null, no tab is
            // selected.
            items(regions) { item ->
                val selected = item.code == config?.code
                // Because clickable comes before padding, the 12dp by 6dp padding is part of the
                // touch area.
                Text(
                    text = item.title,
                    color = if (selected) Color.White else Color.White.copy(alpha = 0.7f),
                    fontSize = 14.sp,
                    fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
                    modifier = Modifier
                        .clickable { onRegionSelected(item) }
                        .padding(horizontal = 12.dp, vertical = 6.dp)
                )
            }
        }

        // The button sits outside the LazyRow, which takes the rest of the width through
        // weight(1f), so the button stays visible however far the tabs scroll.
        Spacer(modifier = Modifier.width(8.dp))

        // The click is applied after clip, so the touch feedback stays inside the 32dp circle.
        Box(
            modifier = Modifier
                .size(32.dp)
                .clip(CircleShape)
                .background(Color(0x1AFFFFFF))
                .clickable { onFilterClick() },
            contentAlignment = Alignment.Center
        ) {
            // The icon is tinted white whatever colours the drawable itself uses;
            // contentDescription gives screen readers a label.
            Icon(
                painter = painterResource(R.drawable.icon_filter),
                contentDescription = "Filter",
                modifier = Modifier.size(20.dp),
                tint = Color.White
            )
        }
    }
}

@Preview
@Composable
private fun PreviewActivityCard() {
    Box(
        modifier = Modifier
            .size(120.dp)
            .background(Color(0xFF340E01)),
        contentAlignment = Alignment.Center
    ) {
        DashboardCard(
            title = "Activity",
            labelRes = R.mipmap.home_img_activity,
            onClick = {},
            content = HeaderSectionLambdas.INSTANCE.activityCarousel as @Composable (Float) -> Unit
        )
    }
}

/**
 * Same frame as PreviewActivityCard, with the bannerItem lambda as content.
 */
@Preview
@Composable
private fun PreviewActivityCardEmpty() {
    Box(
        modifier = Modifier
            .size(120.dp)
            .background(Color(0xFF340E01)),
        contentAlignment = Alignment.Center
    ) {
        DashboardCard(
            title = "Activity",
            labelRes = R.mipmap.home_img_activity,
            onClick = {},
            content = HeaderSectionLambdas.INSTANCE.bannerItem as @Composable (Float) -> Unit
        )
    }
}

/**
 * Charm card previewed with the charmFrameItem lambda.
 */
@Preview
@Composable
private fun PreviewChampionCharmCustom() {
    Box(
        modifier = Modifier
            .size(120.dp)
            .background(Color(0xFF340E01)),
        contentAlignment = Alignment.Center
    ) {
        DashboardCard(
            title = "Charm",
            labelRes = R.mipmap.home_img_charm,
            onClick = {},
            content = HeaderSectionLambdas.INSTANCE.charmFrameItem as @Composable (Float) -> Unit
        )
    }
}

/**
 * Charm card previewed with the charmUserItem lambda.
 */
@Preview
@Composable
private fun PreviewChampionCharmDefault() {
    Box(
        modifier = Modifier
            .size(120.dp)
            .background(Color(0xFF340E01)),
        contentAlignment = Alignment.Center
    ) {
        DashboardCard(
            title = "Charm",
            labelRes = R.mipmap.home_img_charm,
            onClick = {},
            content = HeaderSectionLambdas.INSTANCE.charmUserItem as @Composable (Float) -> Unit
        )
    }
}

/**
 * Charm card previewed with the charmEmptyItem lambda.
 */
@Preview
@Composable
private fun PreviewChampionCharmEmpty() {
    Box(
        modifier = Modifier
            .size(120.dp)
            .background(Color(0xFF340E01)),
        contentAlignment = Alignment.Center
    ) {
        DashboardCard(
            title = "Charm",
            labelRes = R.mipmap.home_img_charm,
            onClick = {},
            content = HeaderSectionLambdas.INSTANCE.charmEmptyItem as @Composable (Float) -> Unit
        )
    }
}

/**
 * Wealth card previewed with the wealthFrameItem lambda.
 */
@Preview
@Composable
private fun PreviewChampionWealthCustom() {
    Box(
        modifier = Modifier
            .size(120.dp)
            .background(Color(0xFF340E01)),
        contentAlignment = Alignment.Center
    ) {
        DashboardCard(
            title = "Wealth",
            labelRes = R.mipmap.home_img_wealth,
            onClick = {},
            content = HeaderSectionLambdas.INSTANCE.wealthFrameItem as @Composable (Float) -> Unit
        )
    }
}

/**
 * Wealth card previewed with the wealthUserItem lambda.
 */
@Preview
@Composable
private fun PreviewChampionWealthDefault() {
    Box(
        modifier = Modifier
            .size(120.dp)
            .background(Color(0xFF340E01)),
        contentAlignment = Alignment.Center
    ) {
        DashboardCard(
            title = "Wealth",
            labelRes = R.mipmap.home_img_wealth,
            onClick = {},
            content = HeaderSectionLambdas.INSTANCE.wealthUserItem as @Composable (Float) -> Unit
        )
    }
}

/**
 * Wealth card previewed with the wealthEmptyItem lambda, on the same 120dp background as the other
 * previews.
 */
@Preview
@Composable
private fun PreviewChampionWealthEmpty() {
    Box(
        modifier = Modifier
            .size(120.dp)
            .background(Color(0xFF340E01)),
        contentAlignment = Alignment.Center
    ) {
        DashboardCard(
            title = "Wealth",
            labelRes = R.mipmap.home_img_wealth,
            onClick = {},
            content = HeaderSectionLambdas.INSTANCE.wealthEmptyItem as @Composable (Float) -> Unit
        )
    }
}

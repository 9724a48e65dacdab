/*
 * Draws the Compose building blocks of a ranking screen that has a wealth board and a charm board:
 * a header of tabs, a daily/weekly/monthly switch, a podium for the first three places, plain list
 * rows and a pinned row for the viewing user. Each piece reads a RankUserInfo and picks its
 * background images and colours from a RankTab, so the two boards share one layout. Rows and
 * podium seats show the rank with RankNumberText and either UserInfoCard or TopRankItemBase, with
 * the score drawn by CurrencyDisplay. No state is kept here: selection and clicks go back to the
 * caller as indexes, RankTimeType values or user ids.
 */
package ui.components.rank

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.RankTab
import com.dratera.biubiuclubchat.data.enum_.RankTimeType
import com.dratera.biubiuclubchat.data.response.rank.RankUserInfo
import ui.components.CurrencyDisplay
import ui.components.NormalImage
import app.ui.marquee.MarqueeText
import ui.components.user.AvatarImage
import ui.components.user.UserInfoCard
import app.ui.resources.safeStringResource

/**
 * Fixed height of a list row; the row's background image is sized from this height, so changing it
 * also changes the image width.
 */
private val itemHeight = 84.dp

/**
 * Pinned row for the viewing user, stacking the rank number and user card on a board-specific
 * background image; avatar taps report the user's userId.
 */
@Composable
fun CurrentUserRank(user: RankUserInfo, rankType: RankTab, onUserClick: (String) -> Unit, modifier: Modifier = Modifier) {
    // The when has no else, so a new RankTab entry will not compile until it gets a background
    // here.
    val bgImage =
        when (rankType) {
            RankTab.WEALTH -> R.mipmap.img_bg_wealth_rank_current
            RankTab.CHARM -> R.mipmap.img_bg_charm_rank_current
        }
    // The Box centres the image, so on screens wider than the image the extra width is left empty
    // on both sides.
    Box(
        modifier = modifier.fillMaxWidth().height(102.dp),
        contentAlignment = Alignment.Center,
    ) {
        // Fixed height times the aspect ratio gives the image width: 102dp × 3.6764705 ≈ 375dp,
        // cropped or scaled to fill that height.
        Image(
            painter = painterResource(bgImage),
            contentDescription = null,
            modifier = Modifier.height(102.dp).aspectRatio(3.6764705f),
            contentScale = ContentScale.FillHeight,
        )
        // Unlike RankListItem, this Row fills the whole Box, so the content starts 16dp from the
        // Box's left edge and not from the image's edge.
        Row(
            modifier = Modifier.fillMaxSize().padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The sort field is shown as-is as the rank label, so its text formatting comes from
            // the data.
            RankNumberText(user.sort)
            // The card gets both the wealth and the charm level whatever board is shown; only the
            // background changes with the board.
            UserInfoCard(
                avatarUrl = user.avatarUrl,
                nickname = user.nickname,
                nicknameColor = Color.White,
                levelConfig = user.wealthLevel,
                secondLevelConfig = user.charmLevel,
                regionConfig = user.region,
                userCode = user.userCode,
                onAvatarClick = { onUserClick(user.userId) },
                customSecondRow = {
                    CurrencyDisplay(
                        value = user.exp,
                        iconResId = R.mipmap.wallet_icon_coin,
                        iconSize = 16.dp,
                        textSize = 16.sp,
                        textColor = Color(0xFFFFF5BA),
                        fontWeight = FontWeight.Normal,
                        spacing = 2.dp,
                    )
                },
            )
        }
    }
}

/**
 * Row of text tabs with an underline bar under the selected one; the caller owns the selection and
 * receives the tapped index.
 */
@Composable
fun CustomRankTabRow(
    selectedTabIndex: Int,
    tabs: List<String>,
    onTabClick: (Int) -> Unit,
    modifier: Modifier = Modifier,
    selectedTextColor: Color = Color.White,
    textColor: Color = Color.White,
    indicatorColor: Color = Color.White,
) {
    // Tabs are centred as a group with a fixed 50dp height, so many or long titles are not
    // scrolled and may overflow the width.
    Row(
        modifier = modifier.height(50.dp).fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A tab is selected only when its index equals selectedTabIndex; an index outside the list
        // leaves every tab unselected.
        tabs.forEachIndexed { index, title ->
            val isSelected = selectedTabIndex == index
            // The click area includes the padding, so each tab's tap target is 24dp wider on each
            // side than its text.
            Column(
                modifier =
                    Modifier.clickable { onTabClick(index) }.padding(horizontal = 24.dp, vertical = 8.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Only colour and weight change with selection, so the selected tab's bold text
                // can be slightly wider than before.
                Text(
                    text = title,
                    color = if (isSelected) selectedTextColor else textColor,
                    fontSize = 15.sp,
                    fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
                )
                Spacer(modifier = Modifier.height(4.dp))
                // The bar is always laid out and only made transparent when not selected, so every
                // tab keeps the same height and the text does not jump when selection moves.
                Box(
                    modifier =
                        Modifier.width(24.dp)
                            .height(3.dp)
                            .background(
                                color = if (isSelected) indicatorColor else Color.Transparent,
                                shape = RoundedCornerShape(1.5.dp),
                            ),
                )
            }
        }
    }
}

/**
 * One row of the ranking list; isCurrentUser only turns on the card's border and changes nothing
 * else.
 */
@Composable
fun RankListItem(
    user: RankUserInfo,
    rankTab: RankTab,
    isCurrentUser: Boolean =
        false,
    onUserClick: (String) -> Unit,
) {
    // Exhaustive over RankTab like the other board switches in this file.
    val bgImage =
        when (rankTab) {
            RankTab.WEALTH -> R.mipmap.img_bg_wealth_rank_item
            RankTab.CHARM -> R.mipmap.img_bg_charm_rank_item
        }
    // Rows are 84dp tall and span the width, with the image and content centred inside.
    Box(
        modifier = Modifier.fillMaxWidth().height(itemHeight),
        contentAlignment = Alignment.Center,
    ) {
        // Width follows from the row height: 84dp × 4.4325395 ≈ 372dp.
        Image(
            painter = painterResource(bgImage),
            contentDescription = null,
            modifier = Modifier.fillMaxHeight().aspectRatio(4.4325395f),
            contentScale = ContentScale.FillHeight,
        )
        // This Row wraps its content and is centred by the Box, so a short card sits in the middle
        // instead of at the left.
        Row(
            modifier = Modifier.padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            RankNumberText(user.sort)
            // Same card as CurrentUserRank but with 14sp score text and no custom spacing, so the
            // pinned row reads slightly larger.
            UserInfoCard(
                avatarUrl = user.avatarUrl,
                nickname = user.nickname,
                nicknameColor = Color.White,
                levelConfig = user.wealthLevel,
                secondLevelConfig = user.charmLevel,
                regionConfig = user.region,
                userCode = user.userCode,
                bordered = isCurrentUser,
                onAvatarClick = { onUserClick(user.userId) },
                customSecondRow = {
                    CurrencyDisplay(
                        value = user.exp,
                        iconResId = R.mipmap.wallet_icon_coin,
                        iconSize = 16.dp,
                        textSize = 14.sp,
                        textColor = Color(0xFFFFF5BA),
                        fontWeight = FontWeight.Normal,
                    )
                },
            )
        }
    }
}

/**
 * Bold centred rank label with a soft light halo drawn as a zero-offset shadow.
 */
@Composable
fun RankNumberText(
    rank: String,
    modifier: Modifier = Modifier,
    textColor: Color = Color(0xFFFFF8D4),
    strokeColor: Color = Color.White,
    strokeWidth: Float =
        8f,
    fontSize: TextUnit = 20.sp,
) {
    // The 30dp minimum width keeps one-, two- and three-digit ranks in a column of the same width,
    // so cards after them line up.
    Box(
        modifier =
            modifier.widthIn(min = 30.dp),
        contentAlignment = Alignment.Center,
    ) {
        // The explicit color, fontSize and fontWeight arguments take precedence over the style,
        // which here only adds the shadow.
        Text(
            text = rank,
            color = textColor,
            fontSize = fontSize,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            style =
                TextStyle(
                    shadow =
                        Shadow(
                            color = strokeColor.copy(alpha = 0.8f),
                            offset = Offset(0f, 0f),
                            blurRadius =
                                strokeWidth,
                        ),
                ),
        )
    }
}
/**
 * 时间类型选择器
 * @param selectedTimeType 当前选中的类型
 * @param selectedTab 当前榜单类型（用于动态设置渐变颜色）
 * @param onTimeTypeSelected 选中类型回调
 * @param modifier 修饰符
 */
@Composable
fun TimeTypeSelector(
    selectedTimeType: RankTimeType,
    selectedTab: RankTab,
    onTimeTypeSelected: (RankTimeType) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Labels are resolved from string resources on every recomposition; the list order sets the
    // left-to-right order of the buttons.
    val types =
        listOf(
            RankTimeType.DAILY to safeStringResource(R.string.rank_time_daily),
            RankTimeType.WEEKLY to safeStringResource(R.string.rank_time_weekly),
            RankTimeType.MONTHLY to safeStringResource(R.string.rank_time_monthly),
        )

    // Only the selected button uses this two-colour gradient, chosen by board and again exhaustive
    // over RankTab.
    val gradientColors =
        when (selectedTab) {
            RankTab.WEALTH ->
                listOf(
                    Color(0xFFF4A537),
                    Color(0xFFF6E365),
                )
            RankTab.CHARM ->
                listOf(
                    Color(0xFFB84EFF),
                    Color(0xFFFF73BC),
                )
        }

    // The pill track is clipped before its background is drawn, so the translucent fill follows
    // the rounded shape.
    Row(
        modifier =
            modifier
                .height(24.dp)
                .clip(RoundedCornerShape(24.dp))
                .background(Color(0x574F2D20)),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center,
    ) {
        // Each pair is destructured into the time type and its label; the index is used only to
        // place separators.
        types.forEachIndexed { index, (type, label) ->
            val isSelected = selectedTimeType == type

            // Clip comes before background and clickable, so both the fill and the ripple stay
            // inside each button's rounded shape.
            Box(
                modifier =
                    Modifier.height(24.dp)
                        .clip(RoundedCornerShape(24.dp))
                        .background(
                            brush =
                                if (isSelected) {
                                    // Horizontal gradient runs left to right from the first listed
                                    // colour to the second.
                                    Brush.horizontalGradient(
                                        colors = gradientColors,
                                    )
                                } else {
                                    // An unselected button gets a fully transparent brush so both
                                    // branches pass a Brush to the same background call.
                                    Brush.linearGradient(
                                        colors =
                                            listOf(
                                                Color.Transparent,
                                                Color.Transparent,
                                            ),
                                    )
                                },
                        )
                        .clickable { onTimeTypeSelected(type) }
                        .padding(horizontal = 16.dp),
                contentAlignment = Alignment.Center,
            ) {
                // Selected text is pure white and bold; the others use a slightly dimmer grey at
                // normal weight.
                Text(
                    text = label,
                    color =
                        if (isSelected) {
                            Color.White
                        } else {
                            Color(0xFFEBEBEB)
                        },
                    fontSize = 14.sp,
                    fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
                )
            }

            // A separator goes only between buttons: with three types, separators follow indexes 0
            // and 1, giving two.
            if (index < types.size - 1) {
                Spacer(
                    modifier =
                        Modifier
                            .width(1.dp)
                            .height(9.dp)
                            .background(Color(0x33EBEBEB)),
                )
            }
        }
    }
}

/**
 * Podium for the first three places, laid out second, first, third from left to right so first
 * place is in the middle.
 */
@Composable
fun TopThreeRankItem(
    topOne: RankUserInfo,
    topTwo: RankUserInfo,
    topThree: RankUserInfo,
    rankType: RankTab,
    isCurrentUser: Boolean = false,
    onUserClick: (String) -> Unit,
) {
    // Top alignment plus the 37dp top padding on the side seats makes the middle seat stand higher
    // than the other two.
    Row(
        modifier =
            Modifier.fillMaxWidth()
                .background(color = Color.Transparent),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top,
    ) {
        // Each board has its own seat widths, avatar sizes and text offsets tuned to its podium
        // images.
        when (rankType) {
            RankTab.WEALTH -> {
                // Second place on the wealth board is 114dp wide and its name block starts 116dp
                // down.
                Box(
                    modifier =
                        Modifier
                            .padding(top = 37.dp),
                    contentAlignment = Alignment.TopStart,
                ) {
                    TopRankItemBase(
                        user = topTwo,
                        containerSizeHeight = 114.dp,
                        rankBgImage = R.mipmap.img_bg_wealth_rank_top2,
                        avatarSizePercent = 0.75f,
                        avatarPaddingTop = 0.dp,
                        rankImageBottom = 116.dp,
                        isCurrentUser = isCurrentUser,
                        onUserClick = onUserClick,
                    )
                }
                // First place has no padding, so it starts at the Row's top and is wider, at
                // 120dp.
                TopRankItemBase(
                    user = topOne,
                    containerSizeHeight = 120.dp,
                    rankBgImage = R.mipmap.img_bg_wealth_rank_top1,
                    avatarSizePercent = 0.7f,
                    avatarPaddingTop = 5.dp,
                    rankImageBottom = 125.dp,
                    isCurrentUser = isCurrentUser,
                    onUserClick = onUserClick,
                )
                Box(
                    modifier =
                        Modifier
                            .padding(top = 37.dp),
                    contentAlignment = Alignment.TopStart,
                ) {
                    TopRankItemBase(
                        user = topThree,
                        containerSizeHeight = 114.dp,
                        rankBgImage = R.mipmap.img_bg_wealth_rank_top3,
                        avatarSizePercent = 0.75f,
                        avatarPaddingTop = 5.dp,
                        rankImageBottom = 119.dp,
                        isCurrentUser = isCurrentUser,
                        onUserClick = onUserClick,
                    )
                }
            }
            // Charm seats all use a 0.70 avatar with no vertical offset; only widths and text
            // offsets differ from the wealth board.
            RankTab.CHARM -> {
                Box(
                    modifier =
                        Modifier
                            .padding(top = 37.dp),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // 榜二
                    TopRankItemBase(
                        user = topTwo,
                        containerSizeHeight = 109.dp,
                        rankBgImage = R.mipmap.img_bg_charm_rank_top2,
                        avatarSizePercent = 0.70f,
                        avatarPaddingTop = 0.dp,
                        rankImageBottom = 114.dp,
                        isCurrentUser = isCurrentUser,
                        onUserClick = onUserClick,
                    )
                }
                // The isCurrentUser flag from TopThreeRankItem is passed to all three seats alike,
                // so when true every podium avatar gets the white border.
                TopRankItemBase(
                    user = topOne,
                    containerSizeHeight = 120.dp,
                    rankBgImage = R.mipmap.img_bg_charm_rank_top1,
                    avatarSizePercent = 0.70f,
                    avatarPaddingTop = 0.dp,
                    rankImageBottom = 118.dp,
                    isCurrentUser = isCurrentUser,
                    onUserClick = onUserClick,
                )
                Box(
                    modifier =
                        Modifier
                            .padding(top = 37.dp),
                    contentAlignment = Alignment.TopStart,
                ) {
                    TopRankItemBase(
                        user = topThree,
                        containerSizeHeight = 115.dp,
                        rankBgImage = R.mipmap.img_bg_charm_rank_top3,
                        avatarSizePercent = 0.70f,
                        avatarPaddingTop = 0.dp,
                        rankImageBottom = 118.dp,
                        isCurrentUser = isCurrentUser,
                        onUserClick = onUserClick,
                    )
                }
            }
        }
    }
}

/**
 * One podium seat: the avatar sits at the bottom, the podium image is drawn over it, and the name,
 * ID and score are pushed below the image by a spacer.
 */
@Composable
fun TopRankItemBase(
    user: RankUserInfo,
    containerSizeHeight: Dp,
    @DrawableRes rankBgImage: Int,
    avatarSizePercent: Float,
    avatarPaddingTop: Dp,
    rankImageBottom: Dp,
    isCurrentUser: Boolean = false,
    onUserClick: (String) -> Unit,
) {
    // An empty userId marks an unfilled seat: the avatar gets no URL, taps are off, no frame is
    // drawn and a placeholder label replaces the user details.
    val isNotEmpty = user.userId.isNotEmpty()

    // Box children draw in order, so the avatar Box goes first and the podium Image covers it;
    // swapping them would hide the podium image behind the avatar.
    Box(
        modifier = Modifier.width(containerSizeHeight),
        contentAlignment = Alignment.TopStart,
    ) {
        // 头像框（box1，最底层）
        Box(
            modifier = Modifier.fillMaxWidth().aspectRatio(1f),
            contentAlignment = Alignment.Center,
        ) {
            // Passing null lets AvatarImage show whatever it draws when no URL is given.
            val avatarUrl = if (isNotEmpty) user.avatarUrl else null
            // Avatar width is a share of the seat width, e.g. 0.75 × 114dp = 85.5dp, then shifted
            // down by avatarPaddingTop.
            AvatarImage(
                avatarUrl = avatarUrl,
                modifier =
                    Modifier
                        .fillMaxWidth(avatarSizePercent)
                        .offset(y = avatarPaddingTop)
                        .aspectRatio(1f)
                        .then(if (isCurrentUser) Modifier.border(2.dp, Color.White, CircleShape) else Modifier)
                        .clickable(enabled = isNotEmpty) {
                            // The click is already disabled for empty seats; this check keeps
                            // onUserClick from ever getting an empty id.
                            if (isNotEmpty) onUserClick(user.userId)
                        },
            )
            // The frame is shown only for a filled seat that has a non-blank frame URL.
            if (isNotEmpty) {
                val frameUrl = user.avatarFrame
                // isNullOrBlank treats a null, empty or whitespace-only URL as having no frame.
                val hasFrame = !frameUrl.isNullOrBlank()

                if (hasFrame) {
                    // The frame is 1.25 times the avatar share so it rings the avatar: 0.75 × 1.25
                    // = 0.9375 of a 114dp seat ≈ 107dp, with the same vertical offset.
                    NormalImage(
                        imageUrl = frameUrl,
                        modifier =
                            Modifier.fillMaxWidth(avatarSizePercent * 1.25f)
                                .offset(y = avatarPaddingTop)
                                .aspectRatio(1f),
                        isCircle = true,
                    )
                }
            }
        }
        // Fills the seat width and keeps the image's own height, so how far it reaches down
        // depends on the drawable.
        Image(
            painter = painterResource(rankBgImage),
            contentDescription = null,
            modifier =
                Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth,
        )
        // Drawn last, so the text sits on top of both the avatar and the podium image.
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // 留出榜单图片的高度
            Spacer(modifier = Modifier.fillMaxWidth().height(rankImageBottom))

            // A filled seat shows name, ID and score; an empty seat shows only the placeholder
            // label.
            if (isNotEmpty) {
                MarqueeText(
                    modifier = Modifier.fillMaxWidth(0.7f),
                    text = user.nickname,
                    color = Color(0xFFFFFDBD),
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center,
                )

                // The user code is shown after an "ID: " prefix.
                Text(
                    text = "ID: ${user.userCode}",
                    color = Color(0xFFFFFDBD),
                    fontSize = 10.sp,
                    textAlign = TextAlign.Center,
                    lineHeight = 18.sp,
                )
                // Score uses the same coin icon as the list rows, at 14dp and 14sp to fit the
                // narrower seat.
                CurrencyDisplay(
                    value = user.exp,
                    iconResId = R.mipmap.wallet_icon_coin,
                    iconSize = 14.dp,
                    textSize = 14.sp,
                    textColor = Color(0xFFFFFDBD),
                    fontWeight = FontWeight.Normal,
                )
            } else {
                // Half-transparent white marks the seat as empty.
                Text(
                    text = safeStringResource(R.string.rank_empty_seat),
                    color = Color.White.copy(alpha = 0.5f),
                    fontSize = 16.sp,
                )
            }
            // Bottom spacing so the seat's text does not touch whatever is laid out below the
            // podium.
            Spacer(modifier = Modifier.height(8.dp))
        }
    }
}

/*
 * Draws a fixed-size product card with a gradient image area on top and a name-and-footer column
 * below, in two overloads. The general overload takes plain strings and three optional composable
 * slots: one replaces the default image, one stacks content over the image area, and one adds rows
 * under the name. The overload that takes a WaresDomainModel works only by translation. It reads
 * the nested basic, status and price info and fills those slots with a lucky-number image, an
 * equipped mark, a count badge and an expiry-or-price line. It then delegates to the general
 * overload, and its own extra slots run last in each area.
 */
package ui.components.wares

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.BagItemType
import com.dratera.biubiuclubchat.data.model.WaresBasicInfo
import com.dratera.biubiuclubchat.data.model.WaresDomainModel
import com.dratera.biubiuclubchat.data.model.WaresPriceInfo
import com.dratera.biubiuclubchat.data.model.WaresSource
import com.dratera.biubiuclubchat.data.model.WaresStatusInfo
import com.dratera.biubiuclubchat.data.model.WaresTag
import com.dratera.biubiuclubchat.utils.ColorUtils

import app.ui.marquee.MarqueeText
import app.ui.resources.safeStringResource

import ui.components.CurrencyDisplay
import ui.components.CustomBadge
import ui.components.NormalImage

/**
 * 通用商品卡片组件
 *
 * @param name 商品名称
 * @param image 商品图片
 * @param tagBadge 角标图片（可选）
 * @param tagName 角标名称（可选）
 * @param bgColorTop 背景渐变顶部颜色（默认 #FFF3DF）
 * @param bgColorBottom 背景渐变底部颜色（默认 #FFF6DF）
 * @param onClick 点击回调
 * @param modifier 修饰符
 * @param grayscale 是否置灰显示
 * @param imageOverride 自定义图片区域内容（用于自定义图片展示）
 * @param overlay 图片区域的叠加内容（如已装备标识、数量显示）
 * @param footer 卡片底部区域的额外内容（如过期时间、价格显示等）
 */
@Composable
fun WaresItemCard(
    modifier: Modifier = Modifier,
    name: String,
    image: String,
    tagBadge: String? = null,
    tagName: String? = null,
    bgColorTop: String = "#FFF3DF",
    bgColorBottom: String = "#FFF6DF",
    onClick: () -> Unit = {},
    grayscale: Boolean = false,
    imageOverride: (@Composable BoxScope.() -> Unit)? = null,
    overlay: (@Composable BoxScope.() -> Unit)? = null,
    footer: (@Composable ColumnScope.() -> Unit)? = null
) {
    // 缓存渐变背景计算
    val gradientBrush = remember(bgColorTop, bgColorBottom) {
        // The second argument repeats this parameter's default colour. Because the block is
        // remembered with both colour strings as keys, parsing and building the brush run again
        // only when one of them changes.
        val topColor = Color(ColorUtils.parseColorToInt(bgColorTop, "#FFF3DF"))
        val bottomColor = Color(ColorUtils.parseColorToInt(bgColorBottom, "#FFF6DF"))
        Brush.verticalGradient(listOf(topColor, bottomColor))
    }

    // The card's size is fixed at 110 by 167 dp, so any caller's modifier is applied before the
    // size and click. The 115 dp image area leaves 52 dp for the name and footer. That drops to 40
    // dp of content after the 6 dp vertical padding.
    Card(
        modifier = modifier
            .size(width = 110.dp, height = 167.dp)
            .clickable { onClick() },
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
        border = BorderStroke(1.dp, Color(0xFFF6F6F6))
    ) {
        // The image area and the text column sit in this order. The image area has a fixed height,
        // and the text column fills whatever height is left.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 图片区域
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(115.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(gradientBrush),
                contentAlignment = Alignment.TopStart
            ) {
                // 图片内容
                if (imageOverride != null) {
                    // An override replaces the default image completely and runs in BoxScope, so
                    // it can align itself. The grayscale flag reaches only the default image and
                    // the badge, never the override.
                    imageOverride()
                } else {
                    // The default image is held to 90 dp and centred inside the 115 dp area.
                    // ContentScale.Fit keeps the whole picture visible.
                    NormalImage(
                        url = image,
                        contentDescription = name,
                        contentScale = ContentScale.Fit,
                        isCircle = false,
                        crossfade = true,
                        grayscale = grayscale,
                        modifier = Modifier
                            .size(90.dp)
                            .align(Alignment.Center)
                    )
                }

                // 角标（左上角）
                if (!tagBadge.isNullOrBlank()) {
                    // A null, empty or whitespace badge URL draws nothing. Otherwise the badge
                    // takes the box's TopStart alignment and is held to 14 dp high with its width
                    // following the picture. It is drawn after the main image, so it sits on top,
                    // and any overlay is drawn on top of it.
                    NormalImage(
                        url = tagBadge,
                        contentDescription = tagName,
                        contentScale = ContentScale.FillHeight,
                        modifier = Modifier
                            .padding(start = 6.dp, top = 6.dp)
                            .height(14.dp),
                        isCircle = false,
                        grayscale = grayscale,
                    )
                }

                // 额外的叠加内容（如已装备、数量）
                overlay?.invoke(this)
            }

            // 商品名称和额外信息
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 8.dp, vertical = 6.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // 商品名称
                MarqueeText(
                    text = name,
                    modifier = Modifier.fillMaxWidth(),
                    color = Color(0xFF212121),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Start
                )

                // 额外的底部内容（如价格、过期时间）
                footer?.invoke(this)
            }
        }
    }
}

/**
 * 商品卡片组件（适配 WaresDomainModel）
 *
 * 便捷封装，内部转换 WaresDomainModel 为基础卡片参数
 */
@Composable
fun WaresItemCard(
    item: WaresDomainModel,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    grayscale: Boolean = false,
    isEquipped: Boolean? = null,
    topExtra: (@Composable BoxScope.() -> Unit)? = null,
    bottomExtra: (@Composable ColumnScope.() -> Unit)? = null
) {
    // The basic info is read without null checks. The status and price info can be null, and every
    // use below checks for that before reading them.
    val basicInfo = item.baseInfo
    val statusInfo = item.statusInfo
    val priceInfo = item.priceInfo

    val name = basicInfo.name
    val image = basicInfo.staticImage
    val tagBadge = basicInfo.tag?.badge
    val tagName = basicInfo.tag?.name // 角标名称
    // Blank colour strings are swapped for the same defaults the general overload uses, so the
    // colour parser never receives whitespace or an empty value.
    val bgColorTop = basicInfo.bgColorTop.ifBlank { "#FFF3DF" }
    val bgColorBottom = basicInfo.bgColorBottom.ifBlank { "#FFF6DF" }
    // The item type is compared with the LUCKY_NUMBER enum's value. Only that type gets the custom
    // number image.
    val isLuckyNumber = basicInfo.type == BagItemType.LUCKY_NUMBER.value

    // For a lucky number, the override draws its own image from staticImage plus the number and
    // its colours, so the plain image argument goes unused. Every other type gets a null override
    // and the default image.
    WaresItemCard(
        modifier = modifier,
        name = name,
        image = image,
        tagBadge = tagBadge,
        tagName = tagName,
        bgColorTop = bgColorTop,
        bgColorBottom = bgColorBottom,
        onClick = onClick,
        grayscale = grayscale,
        imageOverride = if (isLuckyNumber) {
            {
                // 幸运号码卡片：使用 LuckyNumberItemImage 显示渐变号码
                LuckyNumberItemImage(
                    imageUrl = basicInfo.staticImage,
                    goodNumber = basicInfo.goodNumber,
                    modifier = Modifier.align(Alignment.Center),
                    startColor = basicInfo.numberColorStart,
                    endColor = basicInfo.numberColorEnd,
                )
            }
        } else null,
        overlay = {
            // 已装备标识（右上角）
            val equipped = isEquipped ?: (statusInfo?.isEquipped ?: false)
            if (equipped) {
                // The explicit isEquipped argument wins even when it is false. For example,
                // isEquipped = false with statusInfo.isEquipped = true hides the mark. The status
                // flag is used only when the argument is null, and a missing status counts as not
                // equipped.
                EquippedIndicator()
            }

            // 数量显示（右下角）
            if (statusInfo != null && statusInfo.count > 1) {
                // The badge appears only for counts above 1. A count of 1 or 0 draws nothing, so a
                // single item shows no number. The badge is placed bottom-right, and topExtra is
                // drawn after it, so topExtra lands on top of the mark and the badge.
                CustomBadge(
                    count = statusInfo.count,
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(end = 6.dp, bottom = 6.dp),
                    size = 20.dp,
                    fontSize = 12.sp,
                    showZero = false,
                    backgroundColor = Color(0xFF3F51B5)
                )
            }

            topExtra?.invoke(this)
        },
        footer = {
            // 过期时间或价格
            if (statusInfo != null && statusInfo.expireText.isNotBlank()) {
                // A non-blank expiry text always wins over any price. If a status exists but its
                // expiry text is blank, the code moves on to the price branch.
                val expireText = statusInfo.expireText
                Text(
                    text = expireText,
                    modifier = Modifier
                        .padding(top = 4.dp)
                        .fillMaxWidth(),
                    color = Color(0xFF9E9E9E),
                    fontSize = 10.sp,
                    textAlign = TextAlign.Start,
                    lineHeight = 10.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            } else if (priceInfo != null) {
                // A real price is used unless it is blank or exactly "0", in which case the
                // fallback priceText is shown. For example, price "99" shows 99, while price "0"
                // with priceText "限时折扣" shows 限时折扣.
                val priceDisplay = if (priceInfo.price.isNotBlank() && priceInfo.price != "0") {
                    priceInfo.price
                } else {
                    priceInfo.priceText
                }
                // If both the price and priceText are blank, the price row and its 2 dp spacer are
                // left out entirely.
                if (priceDisplay.isNotBlank()) {
                    Spacer(Modifier.height(2.dp))
                    // The coin icon is shown only when purchaseWay is 0. Any other way passes a
                    // null icon and leaves only the value.
                    CurrencyDisplay(
                        value = priceDisplay,
                        iconRes = if (priceInfo.purchaseWay == 0) R.mipmap.wallet_icon_coin else null,
                        iconSize = 12.dp,
                        fontSize = 12.sp,
                        textColor = Color(0xFF9E9E9E),
                        fontWeight = FontWeight.Normal,
                        spacing = 2.dp
                    )
                }
            }

            bottomExtra?.invoke(this)
        }
    )
}

// ==================== Private Composable Functions ====================

/**
 * 已装备标识
 * 显示在卡片右上角的对勾图标
 */
@Composable
private fun BoxScope.EquippedIndicator() {
    // The brush is built inline on every call of this indicator, unlike the card background, which
    // is remembered.
    val equippedBg = Brush.verticalGradient(
        listOf(
            Color(0xFFFFB74D),
            Color(0xFFFF7043)
        )
    )
    // This is a BoxScope extension so it can align itself to TopEnd, which means it can only be
    // called inside a Box, as the overlay slot does. Its corner radii are given in the order
    // top-start, top-end, bottom-end, bottom-start. Rounding only top-end and bottom-start to 8 dp
    // makes it follow the image area's 8 dp top-right corner.
    Box(
        modifier = Modifier.align(Alignment.TopEnd)
            .size(24.dp, 24.dp)
            .clip(RoundedCornerShape(0.dp, 8.dp, 0.dp, 8.dp))
            .background(equippedBg),
        contentAlignment = Alignment.Center
    ) {
        // The 16 dp white check mark is centred in the 24 dp tab.
        Icon(
            painter = painterResource(R.drawable.icon_check),
            contentDescription = safeStringResource(R.string.bag_item_equipped),
            modifier = Modifier.size(16.dp),
            tint = Color.White
        )
    }
}

// ==================== Preview ====================

@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
@Composable
private fun PreviewWaresItemCardStates() {
    // Six cards in three rows exercise each branch of the domain overload. The first card shows a
    // price of 99 with purchaseWay 0, which gives the coin icon. Three cards show expiry text, and
    // one of those also has the equipped mark. The stacked card has a count of 99, so the count
    // badge appears. The card marked as permanently owned uses its expiry text, and the tagged
    // card has only a priceText. The time offsets are milliseconds: 86400000 is one day, 259200000
    // is three days and 432000000 is five days, matching each card's expiry text.
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // 第一行：普通商品 + 背包普通物品
        Row(
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.Top
        ) {
            // 普通商品 - 显示价格
            WaresItemCard(
                item = WaresDomainModel(
                    baseInfo = WaresBasicInfo(
                        id = "1",
                        type = 1,
                        name = "商城金币商品",
                        staticImage = "",
                    ),
                    priceInfo = WaresPriceInfo(
                        price = "99",
                        purchaseWay = 0
                    ),
                    source = WaresSource.MALL
                )
            )

            // 带过期时间的背包物品
            WaresItemCard(
                item = WaresDomainModel(
                    baseInfo = WaresBasicInfo(
                        id = "2",
                        type = 1,
                        name = "背包普通物品",
                        staticImage = ""
                    ),
                    statusInfo = WaresStatusInfo(
                        expireTime = System.currentTimeMillis() + 259200000, // 3天后过期
                        expireText = "3天后过期"
                    ),
                    source = WaresSource.BAG
                )
            )
        }

        // 第二行：已装备物品 + 堆叠物品
        Row(
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.Top
        ) {
            // 已装备物品 - 背包中使用
            WaresItemCard(
                item = WaresDomainModel(
                    baseInfo = WaresBasicInfo(
                        id = "3",
                        type = 1,
                        name = "背包已穿戴物品",
                        staticImage = "",
                    ),
                    statusInfo = WaresStatusInfo(
                        expireTime = System.currentTimeMillis() + 432000000,
                        expireText = "5天后过期",
                        isEquipped = true
                    ),
                    source = WaresSource.BAG
                )
            )

            // 堆叠物品（数量 > 1）
            WaresItemCard(
                item = WaresDomainModel(
                    baseInfo = WaresBasicInfo(
                        id = "4",
                        type = 1,
                        name = "背包堆叠物品",
                        staticImage = ""
                    ),
                    statusInfo = WaresStatusInfo(
                        count = 99, // 99个物品
                        expireTime = System.currentTimeMillis() + 86400000, // 1天后过期
                        expireText = "1天后过期"
                    ),
                    source = WaresSource.BAG
                )
            )
        }

        // 第三行：永久拥有 + 带角标商品
        Row(
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.Top
        ) {
            // 永久拥有
            WaresItemCard(
                item = WaresDomainModel(
                    baseInfo = WaresBasicInfo(
                        id = "5",
                        type = 1,
                        name = "永久拥有物品",
                        staticImage = ""
                    ),
                    statusInfo = WaresStatusInfo(
                        expireText = "永久拥有",
                        hasBuyForever = true
                    ),
                    source = WaresSource.BAG
                )
            )

            // 带角标商品
            WaresItemCard(
                item = WaresDomainModel(
                    baseInfo = WaresBasicInfo(
                        id = "6",
                        type = 1,
                        name = "带角标物品",
                        staticImage = "",
                        tag = WaresTag(
                            name = "新上市",
                            badge = ""
                        )
                    ),
                    priceInfo = WaresPriceInfo(
                        priceText = "限时折扣",
                    ),
                    source = WaresSource.MALL
                )
            )
        }
    }
}

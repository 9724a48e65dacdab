/*
 * Shows a modal bottom sheet for buying one mall item: a gradient header with the item preview, a
 * white body with validity options and a send-to-friend entry, and a footer with the price and an
 * action button. WaresPurchaseSheet reads everything from one WaresPurchaseUiState and passes
 * plain values down to private composables, none of which keep purchase state of their own. User
 * actions travel back up only as callbacks: a chosen price reports its id, the friend row and
 * preview report clicks, and the footer picks recharge or purchase. The caller must feed an
 * updated state back in for a new selection to appear.
 */
package ui.components.wares

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layout
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.BagItemType
import com.dratera.biubiuclubchat.data.model.PriceItem
import com.dratera.biubiuclubchat.data.model.WaresDomainModel
import com.dratera.biubiuclubchat.data.model.toDomainModel
import com.dratera.biubiuclubchat.data.response.mall.MallItem
import com.dratera.biubiuclubchat.utils.formatWithGrouping
import com.dratera.biubiuclubchat.utils.ColorUtils
import app.ui.resources.safeStringResource
import ui.components.BagItemPreview
import ui.components.CurrencyDisplay
import ui.components.NormalImage
import ui.components.RichText
import ui.components.ItemContent
import ui.components.stableItemKey
import app.ui.marquee.MarqueeText

/**
 * Entry point of the sheet. It is stateless apart from the sheet state, so each field it shows
 * comes from state and each interaction leaves through one of the callbacks; onRechargeClick and
 * onSelectFriendClick default to no-ops for callers that do not handle them.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WaresPurchaseSheet(
    state: WaresPurchaseUiState,
    onPriceSelect: (String) -> Unit,
    onPreviewClick: (String) -> Unit,
    onDismiss: () -> Unit,
    onPurchase: (String) -> Unit,
    onRechargeClick: () -> Unit = {},
    onSelectFriendClick: () -> Unit = {},
) {
    // Skipping the partially expanded stop makes the sheet open straight to full height instead of
    // resting halfway.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // The container is transparent and has no drag handle, so the header gradient forms the
    // visible top edge, and only the body below paints white.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = Color.Transparent,
        scrimColor = Color.Black.copy(alpha = 0.5f),
        dragHandle = null
    ) {
        // Navigation bar padding keeps the footer button above the system navigation area.
        Column(modifier = Modifier.fillMaxWidth().navigationBarsPadding()) {
            // The aspect ratio fixes the header height from the width: on a 360dp wide screen the
            // header is about 360 / 1.659292 ≈ 217dp tall.
            PurchaseSheetHeader(
                modifier = Modifier.fillMaxWidth().aspectRatio(1.659292f),
                model = state.item,
                fallbackAvatarUrl = state.userAvatarUrl,
                userFrameUrl = state.userAvatarFrame,
                frameScale = state.userAvatarFrameScale,
                userNickname = state.userNickname,
                onPreviewClick = onPreviewClick
            )
            // The layout block below measures the body with the incoming constraints, reports a
            // height 20dp shorter and places it 20dp higher. At density 2, overlap is 40px, so a
            // 300px body reports 260px and is drawn from y = -40, covering the header's bottom
            // strip while the sheet's total height shrinks by the same amount.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    // Pull the body up so it overlaps the bottom 20dp of the header.
                    .layout { measurable, constraints ->
                        val overlap = 20.dp.toPx().toInt()
                        val placeable = measurable.measure(constraints)
                        // Clamping at zero keeps the reported height valid when the body is
                        // shorter than the overlap.
                        val height = (placeable.height - overlap).coerceAtLeast(0)
                        layout(placeable.width, height) {
                            placeable.place(0, -overlap)
                        }
                    }
                    .clip(RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp))
                    .background(Color.White)
            ) {
                // Clip and background come after the layout modifier, so the rounded white corners
                // follow the shifted position and sit over the header.
                PurchaseSheetContent(
                    modifier = Modifier.fillMaxWidth(),
                    model = state.item,
                    priceList = state.durationOptions,
                    selectedPriceId = state.selectedPriceId,
                    onPriceSelect = onPriceSelect,
                    onSelectFriendClick = { onSelectFriendClick() }
                )
                // The footer gets display flags and amounts straight from state; it decides
                // between recharge and purchase itself and calls back through the two lambdas.
                PurchaseSheetFooter(
                    canPurchase = state.canPurchase,
                    isLoading = state.isLoading,
                    price = state.price,
                    isInsufficientBalance = state.isInsufficient,
                    shortfallAmount = state.difference,
                    onPurchaseClick = {
                        if (state.canPurchase) {
                            // canPurchase is checked again here, so a click can only reach
                            // onPurchase with the selected price id while purchase is allowed.
                            onPurchase(state.selectedPriceId)
                        }
                    },
                    onRechargeClick = { onRechargeClick() }
                )
            }
        }
    }
}

/**
 * Paints a top-to-bottom gradient from the item's two background colors and centers the item
 * preview in it, followed by a 20dp spacer that the body overlaps.
 */
@Composable
private fun PurchaseSheetHeader(
    modifier: Modifier,
    model: WaresDomainModel,
    fallbackAvatarUrl: String?,
    userFrameUrl: String? = null,
    frameScale: Float? = null,
    userNickname: String = "",
    onPreviewClick: (String) -> Unit,
) {
    // Each gradient color is parsed from a base-info string by ColorUtils, with a fixed hex string
    // passed as the second argument.
    val baseInfo = model.baseInfo
    val colors = listOf(
        Color(ColorUtils.parseColorToInt(baseInfo.bgColorTop, "#FFF3DF")),
        Color(ColorUtils.parseColorToInt(baseInfo.bgColorBottom, "#FFF6DF"))
    )
    Column(
        modifier = modifier.background(Brush.verticalGradient(colors)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The item's own avatar URL is used unless it is blank, in which case the user's avatar is
        // passed; a blank nickname becomes null instead of an empty badge.
        BagItemPreview(
            typeValue = baseInfo.type,
            url = baseInfo.staticImage,
            title = baseInfo.dynamicImage,
            subtitle = baseInfo.avatarUrl.ifBlank { fallbackAvatarUrl },
            caption = userFrameUrl,
            progress = frameScale,
            badgeText = if (userNickname.isBlank()) null else userNickname,
            secondaryText = baseInfo.goodNumber,
            extraText = baseInfo.numberColorStart,
            label = baseInfo.numberColorEnd,
            onAction = { url ->
                if (url != null) {
                    // Only non-null URLs are forwarded, so onPreviewClick never receives null.
                    onPreviewClick(url)
                }
            }
        )
        // This spacer gives the header the room that the body's 20dp upward shift covers.
        Spacer(Modifier.height(20.dp))
    }
}

/**
 * Lays out the item name with its optional tag badge, the validity options when any exist, and the
 * send-to-friend row, spaced 20dp apart.
 */
@Composable
private fun PurchaseSheetContent(
    modifier: Modifier = Modifier,
    model: WaresDomainModel,
    priceList: List<PriceItem>,
    selectedPriceId: String,
    onPriceSelect: (String) -> Unit,
    onSelectFriendClick: () -> Unit = {},
) {
    Column(
        modifier = modifier.padding(horizontal = 16.dp, vertical = 20.dp),
        verticalArrangement = Arrangement.spacedBy(20.dp)
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The weight uses fill = false, so a short name takes only its own width, while a long
            // name is limited to the space left beside the badge and scrolls as a marquee instead
            // of pushing the badge out.
            MarqueeText(
                modifier = Modifier.weight(1f, fill = false),
                text = model.baseInfo.name,
                color = Color(0xFF000000),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
            // A null tag, null badge or empty badge string all hide the image.
            val badge = model.baseInfo.tag?.badge?.takeIf { it.isNotEmpty() }
            if (badge != null) {
                NormalImage(
                    modifier = Modifier.height(18.dp),
                    url = badge,
                    contentDescription = model.baseInfo.tag?.name,
                    contentScale = ContentScale.FillHeight,
                    crossfade = false
                )
            }
        }
        // With an empty price list the whole validity row, label included, is left out.
        if (priceList.isNotEmpty()) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = safeStringResource(R.string.wares_purchase_validity),
                    modifier = Modifier.padding(end = 12.dp),
                    color = Color(0xFF212121),
                    fontSize = 13.sp
                )
                // Items are arranged toward the end, so a few options sit at the right edge next
                // to the label instead of right after it.
                LazyRow(
                    modifier = Modifier.weight(1f),
                    horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.End)
                ) {
                    // Each key comes from stableItemKey with the price id and the index.
                    items(
                        count = priceList.size,
                        key = { index -> stableItemKey(priceList[index].id, index) }
                    ) { index ->
                        val priceItem = priceList[index]
                        // An option is highlighted only when its id equals selectedPriceId;
                        // clicking reports the id and leaves the highlight to the next state.
                        DurationButton(priceItem.label, priceItem.id == selectedPriceId) {
                            onPriceSelect(priceItem.id)
                        }
                    }
                }
            }
        }
        // Lucky numbers can only be sent to a friend when gifting is allowed.
        if (model.baseInfo.type != BagItemType.LUCKY_NUMBER.value || model.baseInfo.allowGift) {
            // Passing null as indication together with a remembered interaction source makes the
            // friend picker clickable without a ripple.
            Row(
                modifier = Modifier.fillMaxWidth().heightIn(min = 40.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = safeStringResource(R.string.wares_purchase_send_to_friend),
                    color = Color(0xFF212121),
                    fontSize = 13.sp
                )
                Row(
                    modifier = Modifier.clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = { onSelectFriendClick() }
                    ),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = safeStringResource(R.string.wares_purchase_select_friend),
                        color = Color(0xFF999999),
                        fontSize = 13.sp
                    )
                    Icon(
                        painter = painterResource(R.drawable.icon_arrow_right),
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = Color(0xFF999999)
                    )
                }
            }
        }
    }
}

/**
 * Pill-shaped option that turns teal with a 1dp border when selected and grey with no visible
 * border otherwise.
 */
@Composable
private fun DurationButton(label: String, isSelected: Boolean, onClick: () -> Unit) {
    // A label of digits only, such as "30", goes through the days string resource with the label
    // as its argument, while a label like "7d" is shown as given. Because all returns true for an
    // empty string, an empty label also takes the resource path.
    val displayLabel = if (label.all { it.isDigit() }) {
        safeStringResource(R.string.wares_purchase_days, label)
    } else {
        label
    }
    // The same 14dp rounded shape is used for the clip and the border, so the outline follows the
    // clipped corners.
    Box(
        modifier = Modifier
            .height(28.dp)
            .clip(RoundedCornerShape(14.dp))
            .background(if (isSelected) Color(0xFFF4FFFD) else Color(0xFFF6F6F6))
            .border(
                width = if (isSelected) 1.dp else 0.dp,
                color = if (isSelected) Color(0xFF68D7C6) else Color.Transparent,
                shape = RoundedCornerShape(14.dp)
            )
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp),
        contentAlignment = Alignment.Center
    ) { Text(text = displayLabel, color = if (isSelected) Color(0xFF68D7C6) else Color(0xFF9E9E9E), fontSize = 13.sp) }
}

/**
 * Shows the price with a coin icon on the left and one action button on the right, whose content
 * and click target depend on the loading, balance and purchase flags.
 */
@Composable
private fun PurchaseSheetFooter(
    canPurchase: Boolean,
    isLoading: Boolean,
    price: String,
    isInsufficientBalance: Boolean,
    shortfallAmount: String,
    onPurchaseClick: () -> Unit,
    onRechargeClick: () -> Unit,
) {
    // SpaceBetween pushes the price to the start and the button to the end, whatever their widths.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        CurrencyDisplay(
            amount = price,
            iconRes = R.mipmap.wallet_icon_coin,
            iconSize = 24.dp,
            fontSize = 18.sp,
            textColor = Color(0xFF212121),
            fontWeight = FontWeight.Bold,
            spacing = 2.dp
        )
        // The button is dimmed to half opacity when purchase is not allowed and does not respond
        // to clicks while loading or not allowed.
        Box(
            modifier = Modifier
                .widthIn(min = 120.dp)
                .height(39.dp)
                .clip(RoundedCornerShape(20.dp))
                .background(Color(0xFF68D7C6))
                .alpha(if (!canPurchase) 0.5f else 1f)
                .clickable(
                    enabled = canPurchase && !isLoading,
                    onClick = {
                        if (isInsufficientBalance) {
                            // With an insufficient balance the same button leads to recharge
                            // instead of purchase.
                            onRechargeClick()
                        } else {
                            onPurchaseClick()
                        }
                    }
                )
                .padding(horizontal = 16.dp),
            contentAlignment = Alignment.Center
        ) {
            // The spinner takes priority: while loading, neither the shortfall text nor the buy
            // label is shown.
            if (isLoading) {
                CircularProgressIndicator(modifier = Modifier.size(20.dp), color = Color.White)
            } else if (isInsufficientBalance) {
                InsufficientBalanceButtonContent(shortfallAmount)
            } else {
                // The label reads buy only when purchase is allowed, and the not-available text
                // otherwise.
                val buttonText = if (canPurchase) {
                    safeStringResource(R.string.wares_purchase_buy)
                } else {
                    safeStringResource(R.string.purchase_not_available)
                }
                Text(
                    text = buttonText,
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 16.sp
                )
            }
        }
    }
}

/**
 * Two-line button content: a recharge label over a small line stating how much is missing, with a
 * coin icon placed inside the text.
 */
@Composable
private fun InsufficientBalanceButtonContent(
    difference: String,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.wrapContentWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        Text(
            text = safeStringResource(R.string.wares_purchase_recharge),
            color = Color.White,
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 13.sp
        )
        // The resource's positional placeholders %1$s and %2$s are replaced by the tokens {icon}
        // and {amount}, which RichText fills from the contents map by key, so translations can
        // place the icon and amount in any order. The raw difference string is run through
        // formatWithGrouping before display.
        RichText(
            text = safeStringResource(R.string.wares_purchase_short_of)
                .replace("%1\$s", "{icon}")
                .replace("%2\$s", "{amount}"),
            contents = mapOf(
                "icon" to ItemContent.ImageContent(R.mipmap.wallet_icon_coin, 12.dp),
                "amount" to ItemContent.TextContent(formatWithGrouping(difference), Color.White.copy(alpha = 0.8f))
            ),
            fontSize = 10.sp,
            lineHeight = 10.sp,
            color = Color.White.copy(alpha = 0.8f),
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Renders the shortfall content inside a 120 by 39dp teal pill matching the footer button's
 * minimum width and height, with a difference of 50.
 */
@Composable
private fun PreviewInsufficientBalanceButtonContent() {
    Box(
        modifier = Modifier
            .size(width = 120.dp, height = 39.dp)
            .background(Color(0xFF68D7C6), RoundedCornerShape(20.dp)),
        contentAlignment = Alignment.Center
    ) { InsufficientBalanceButtonContent(difference = "50") }
}

@Composable
fun PreviewWaresPurchaseSheet_Normal() {
    val priceItems = listOf(PriceItem("1", "7天", "100"), PriceItem("2", "30天", "300"))
    val item = MallItem("1", 1, "Cool Item", priceList = priceItems)
    val previewItem = item.toDomainModel()
    WaresPurchaseSheet(
        state = WaresPurchaseUiState(
            previewItem,
            "1",
            userAvatarUrl = "http://example.com/avatar.png"
        ),
        onPriceSelect = {},
        onPreviewClick = {},
        onDismiss = {},
        onPurchase = {},
        onSelectFriendClick = {}
    )
}

@Composable
fun PreviewWaresPurchaseSheet_Insufficient() {
    // Same item and options as the normal preview, but isInsufficient is true and difference is
    // "500000", so the footer, when not loading, renders the recharge content with a grouped
    // shortfall amount.
    val priceItems = listOf(PriceItem("1", "7天", "100"), PriceItem("2", "30天", "300"))
    val item = MallItem("1", 1, "Cool Item", priceList = priceItems)
    val previewItem = item.toDomainModel()
    WaresPurchaseSheet(
        state = WaresPurchaseUiState(
            previewItem,
            "1",
            isInsufficient = true,
            difference = "500000",
            userAvatarUrl = "http://example.com/avatar.png"
        ),
        onPriceSelect = {},
        onPreviewClick = {},
        onDismiss = {},
        onPurchase = {},
        onSelectFriendClick = {}
    )
}

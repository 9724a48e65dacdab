/*
 * Builds the bottom-sheet detail view for a bag item, made of a gradient header preview, a white
 * content panel with the name, badge and validity, and a footer with renew and equip buttons.
 * BagWaresDetailSheet owns the sheet state and one piece of shared state, currentMessage. The
 * header's preview writes a string into it through its action callback, and a full-screen
 * animation then plays that string as its url until it is dismissed. Loading and equipped flags
 * pass straight down to the footer, which only changes what the second button shows and whether it
 * can be clicked.
 */
package ui.components.wares

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.marquee.MarqueeText
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.model.WaresBasicInfo
import com.dratera.biubiuclubchat.data.model.WaresDomainModel
import com.dratera.biubiuclubchat.data.model.WaresSource
import com.dratera.biubiuclubchat.data.model.WaresStatusInfo
import com.dratera.biubiuclubchat.data.model.WaresTag
import com.dratera.biubiuclubchat.utils.DateUtils
import com.dratera.biubiuclubchat.utils.ColorUtils
import ui.components.BagItemPreview
import ui.components.FullScreenAnimation
import ui.components.NormalImage

/**
 * Paints the item's preview over a vertical gradient built from the item's top and bottom colour
 * fields, each parsed by ColorUtils along with a hex string given as its second argument. The
 * preview takes all space left by the 20.dp spacer, so the header's height is set by the caller's
 * modifier.
 */
@Composable
private fun DetailSheetHeader(
    modifier: Modifier,
    item: WaresDomainModel,
    overlayUrl: String? = null,
    overlayProgress: Float? = null,
    overlayText: String? = null,
    onMessageChanged: (String) -> Unit
) {
    val base = item.baseInfo

    val topColor = ColorUtils.parseColorToInt(base.bgColorTop, "#FFF3DF")

    val bottomColor = ColorUtils.parseColorToInt(base.bgColorBottom, "#FFF6DF")

    val backgroundBrush = Brush.verticalGradient(
        colors = listOf(Color(topColor), Color(bottomColor))
    )

    Column(
        modifier = modifier.background(backgroundBrush),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Each string the preview sends to onAction is forwarded unchanged to onMessageChanged,
        // which is how the sheet learns which animation to play.
        BagItemPreview(
            modifier = Modifier.weight(1f),
            typeValue = base.type,
            url = base.staticImage,
            title = base.dynamicImage,
            subtitle = base.avatarUrl,
            caption = overlayUrl,
            progress = overlayProgress,
            badgeText = overlayText,
            secondaryText = base.goodNumber,
            extraText = base.numberColorStart,
            label = base.numberColorEnd,
            onAction = onMessageChanged
        )

        Spacer(modifier = Modifier.height(20.dp))
    }
}

/**
 * Lays out the action buttons in one row with equal weights, so one button fills the whole width
 * and two split it evenly with 12.dp between them.
 */
@Composable
private fun DetailSheetFooter(
    onRenew: () -> Unit,
    onWearOrRemoveEquip: () -> Unit,
    modifier: Modifier = Modifier,
    showWearButton: Boolean = true,
    isEquipped: Boolean = false,
    isLoading: Boolean = false
) {
    Row(
        modifier = modifier.padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The renew button is always shown and is never put in the loading state, so it stays
        // clickable while the equip action is in progress.
        DetailActionButton(
            text = safeStringResource(R.string.bag_item_renew),
            onClick = onRenew,
            modifier = Modifier.weight(1f),
            isPrimary = true,
            isLoading = false
        )
        if (showWearButton) {
            // When isEquipped is true, the label asks to remove the equipped item; otherwise it
            // asks to equip it. Both cases call the same onWearOrRemoveEquip callback, so the
            // caller must decide which action to take.
            DetailActionButton(
                text = if (isEquipped) safeStringResource(R.string.bag_item_remove_equip)
                else safeStringResource(R.string.bag_item_equip),
                onClick = onWearOrRemoveEquip,
                modifier = Modifier.weight(1f),
                isPrimary = false,
                isLoading = isLoading
            )
        }
    }
}

/**
 * A primary button gets a teal fill and white text. A secondary button gets a grey 1.dp outline
 * with grey text, and that grey is also used for its spinner.
 */
@Composable
private fun DetailActionButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    isPrimary: Boolean = true,
    isLoading: Boolean = false
) {
    val textColor = if (isPrimary) Color.White else Color(0xFF9E9E9E)
    // Clipping comes before the background or border, so both follow the 20.dp rounded shape and
    // touches are ignored while loading.
    Box(
        modifier = modifier
            .height(39.dp)
            .clip(RoundedCornerShape(20.dp))
            .then(
                if (isPrimary) Modifier.background(Color(0xFF68D7C6))
                else Modifier.border(
                    width = 1.dp,
                    color = Color(0xFF9E9E9E),
                    shape = RoundedCornerShape(20.dp)
                )
            )
            .clickable(enabled = !isLoading, onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        if (isLoading) {
            CircularProgressIndicator(
                modifier = Modifier.size(20.dp),
                color = textColor,
                strokeWidth = 2.dp
            )
        } else {
            Text(
                text = text,
                color = textColor,
                fontSize = 16.sp
            )
        }
    }
}

/**
 * Shows the name row and, when status is present and yields text, a validity row, with 20.dp
 * between the rows.
 */
@Composable
fun BagWaresDetailContent(
    item: WaresDomainModel,
    modifier: Modifier = Modifier
) {
    val base = item.baseInfo
    val status = item.statusInfo

    Column(
        modifier = modifier.padding(horizontal = 16.dp, vertical = 20.dp),
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f, fill = false) lets a long name shrink and scroll while a short name keeps
            // its own width, so the badge sits right after the text and is not pushed to the far
            // edge.
            MarqueeText(
                text = base.name,
                modifier = Modifier.weight(1f, fill = false),
                fontSize = 18.sp,
                fontWeight = androidx.compose.ui.text.font.FontWeight.Bold,
                color = Color.Black
            )
            // The badge is drawn only when the tag exists and its badge URL is non-empty. An empty
            // string is skipped, so no image request is made.
            base.tag?.badge?.takeIf { it.isNotEmpty() }?.let { badgeUrl ->
                NormalImage(
                    modifier = Modifier.height(18.dp),
                    url = badgeUrl,
                    contentDescription = base.tag?.name,
                    contentScale = ContentScale.FillHeight
                )
            }
        }

        // Validity row
        status?.let { wStatus ->
            val expireText = androidx.compose.runtime.remember(wStatus.expireTime, wStatus.hasBuyForever) {
                // Keyed on expireTime and hasBuyForever, so the date is formatted again only when
                // one of them changes, not on every recomposition.
                DateUtils.formatExpireTime(wStatus.expireTime, wStatus.hasBuyForever, "yyyy-MM-dd")
            }
            // A blank result hides the whole validity row rather than showing a label with no
            // value.
            if (expireText.isNotBlank()) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = safeStringResource(R.string.wares_purchase_validity),
                        color = Color(0xFF212121),
                        fontSize = 13.sp
                    )

                    Text(
                        text = expireText,
                        color = Color(0xFF9E9E9E),
                        fontSize = 13.sp
                    )
                }
            }
        }
    }
}

/**
 * isEquipped defaults to the item's status flag and falls back to false when statusInfo is null.
 * Callers can override it, for example to show the new state before the item refreshes.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BagWaresDetailSheet(
    item: WaresDomainModel,
    onDismiss: () -> Unit,
    onRenew: () -> Unit,
    onWearOrRemoveEquip: () -> Unit,
    isLoading: Boolean = false,
    showWearButton: Boolean = true,
    isEquipped: Boolean = item.statusInfo?.isEquipped ?: false,
    overlayUrl: String? = null,
    overlayProgress: Float? = null,
    overlayText: String? = null
) {
    // skipPartiallyExpanded = true makes the sheet open straight to full height instead of
    // stopping at a half-expanded step.
    val sheetState = androidx.compose.material3.rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Holds the URL of the animation currently shown full screen, where null means none. It is
    // remembered outside the sheet, so it lives as long as this composable does.
    val currentMessage = androidx.compose.runtime.remember { androidx.compose.runtime.mutableStateOf<String?>(null) }

    // The container is transparent, so the header gradient and the white panel are the only
    // visible surfaces, each with its own shape.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = Color.Transparent,
        scrimColor = Color.Black.copy(alpha = 0.5f)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The aspect ratio sets the header's height from the sheet width, and
            // DetailSheetHeader passes that height on to its weighted preview.
            DetailSheetHeader(
                item = item,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1.659292f),
                overlayUrl = overlayUrl,
                overlayProgress = overlayProgress,
                overlayText = overlayText,
                onMessageChanged = { msg -> currentMessage.value = msg }
            )

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .layout { measurable, constraints ->
                        // Pull content up by 20.dp so it overlaps the header
                        val offsetPx = 20.dp.toPx().toInt()
                        // The panel is measured with the incoming constraints, then reported as
                        // shorter by offsetPx and placed offsetPx higher. For example, with
                        // offsetPx 40 and a measured height of 300, the reported height is 260 and
                        // drawing starts at y = -40. This covers the header's bottom spacer
                        // without leaving a gap below the panel.
                        val placeable = measurable.measure(constraints)
                        // coerceAtLeast(0) keeps the reported height from going negative when the
                        // content is shorter than the offset.
                        val height = (placeable.height - offsetPx).coerceAtLeast(0)
                        layout(placeable.width, height) {
                            placeable.place(0, -offsetPx)
                        }
                    }
                    .clip(RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp))
                    .background(Color.White),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                BagWaresDetailContent(
                    item = item,
                    modifier = Modifier.fillMaxWidth()
                )

                DetailSheetFooter(
                    modifier = Modifier.fillMaxWidth(),
                    showWearButton = showWearButton,
                    isEquipped = isEquipped,
                    onRenew = onRenew,
                    onWearOrRemoveEquip = onWearOrRemoveEquip,
                    isLoading = isLoading
                )
            }
        }
    }

    // The animation is composed after the sheet and only while a message is set. Dismissing it
    // clears the state, which removes it until the header sends another string.
    currentMessage.value?.let { message ->
        FullScreenAnimation(
            url = message,
            onDismiss = { currentMessage.value = null }
        )
    }
}

/**
 * Builds a bag item with a tagged badge, then opens the sheet with the wear button offered and the
 * item unequipped.
 */
@Composable
private fun PreviewBagWaresDetail_Equippable() {
    val item = WaresDomainModel(
        baseInfo = WaresBasicInfo(
            id = "1",
            type = 1,
            name = "超级酷炫头框超级酷炫头框",
            staticImage = "",
            tag = WaresTag(
                name = "新上市",
                badge = "https://example.com/badge.png"
            )
        ),
        statusInfo = WaresStatusInfo(
            expireText = "3天后到期",
            isEquipped = false
        ),
        source = WaresSource.BAG
    )
    BagWaresDetailSheet(
        item = item,
        onDismiss = {},
        onRenew = {},
        onWearOrRemoveEquip = {},
        showWearButton = true,
        isEquipped = false
    )
}

@Composable
private fun PreviewBagWaresDetail_Equipped() {
    // This item has no tag, so no badge is drawn, and isEquipped is true, so the second button
    // shows the remove-equip label.
    val item = WaresDomainModel(
        baseInfo = WaresBasicInfo(
            id = "2",
            type = 1,
            name = "已穿戴的座驾",
            staticImage = ""
        ),
        statusInfo = WaresStatusInfo(
            expireText = "剩余 12:30:00",
            isEquipped = true
        ),
        source = WaresSource.BAG
    )
    BagWaresDetailSheet(
        item = item,
        onDismiss = {},
        onRenew = {},
        onWearOrRemoveEquip = {},
        showWearButton = true,
        isEquipped = true
    )
}

/*
 * Builds a seller-quota top-up dialog with up to two payment options and the orange badges they
 * wear. SellerQuotaTopUpDialog is the entry point: it opens a full-screen, dimmed window,
 * dismisses on taps outside the card, and hosts SellerQuotaTopUpDialogContent. The content lays
 * out a title, an optional coin-seller option, the official-recharge option and a close button.
 * Each option's click goes straight to the caller's lambda. None of these composables dismisses
 * the dialog after an option is clicked, so the caller decides that through onDismiss.
 */
package app.ui.seller

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import app.ui.marquee.MarqueeText
import app.ui.resources.safeStringResource
import app.ui.theme.BiuTheme
import com.dratera.biubiuclubchat.R

/**
 * Pill badge whose width may grow from minWidth up to 120dp at a fixed 21dp height. The 3dp
 * vertical padding leaves 15dp for the text, which matches the 15sp line height at default font
 * scale.
 */
@Composable
fun SellerQuotaTopUpBadge(
    text: String,
    minWidth: Dp,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .widthIn(min = minWidth, max = 120.dp)
            .height(21.dp)
            .testTag("quota_channel_badge")
            .background(
                color = Color(0xFFFD6A18),
                shape = RoundedCornerShape(22.dp)
            )
            .padding(horizontal = 6.dp, vertical = 3.dp),
        contentAlignment = Alignment.Center
    ) {
        MarqueeText(
            text = text,
            color = Color.White,
            style = MaterialTheme.typography.labelMedium.copy(
                fontSize = 10.sp,
                fontWeight = FontWeight.Normal,
                letterSpacing = 0.sp,
                textAlign = TextAlign.Center,
                lineHeight = 15.sp,
                platformStyle = PlatformTextStyle(includeFontPadding = false)
            )
        )
    }
}

/**
 * Shows the content card centred in a dialog window. Three inputs call onDismiss: a tap anywhere
 * outside the card, the close button and a platform dismiss request such as back.
 */
@Composable
fun SellerQuotaTopUpDialog(
    onDismiss: () -> Unit,
    onCoinSellerClick: () -> Unit,
    onOfficialRechargeClick: () -> Unit,
    showBestValue: Boolean = true
) {
    // Turning off the platform default width lets the Box below fill the whole window, so the
    // tap-to-dismiss area covers the screen. The card's own widthIn still caps its size.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    ) {
        val view = LocalView.current
        // The safe cast leaves dialogWindow null when the view's parent is not a
        // DialogWindowProvider. In that case the dim step is skipped rather than throwing.
        val dialogWindow = (view.parent as? DialogWindowProvider)?.window
        // SideEffect runs after every successful composition, so the 0.3 dim is reapplied on each
        // recomposition.
        SideEffect {
            dialogWindow?.setDimAmount(0.3f)
        }
        Box(
            modifier = Modifier
                .fillMaxSize()
                .pointerInput(onDismiss) {
                    detectTapGestures(
                        onTap = { onDismiss() }
                    )
                }
                .padding(horizontal = 24.dp),
            contentAlignment = Alignment.Center
        ) {
            SellerQuotaTopUpDialogContent(
                onDismiss = onDismiss,
                onCoinSellerClick = onCoinSellerClick,
                onOfficialRechargeClick = onOfficialRechargeClick,
                // Consumes taps on the content so they don't reach the dismissing background
                modifier = Modifier.pointerInput(Unit) {
                    detectTapGestures(
                        onTap = {}
                    )
                },
                showBestValue = showBestValue
            )
        }
    }
}

/**
 * Card capped at 327dp wide with a fixed height. With the badge option shown, 24 + 27 + 18 + 72 +
 * 18 + 73 + 24 = 256dp. Without it, 24 + 27 + 18 + 73 + 24 = 166dp. Changing any option, spacer or
 * padding height therefore means updating these constants.
 */
@Composable
fun SellerQuotaTopUpDialogContent(
    onDismiss: () -> Unit,
    onCoinSellerClick: () -> Unit,
    onOfficialRechargeClick: () -> Unit,
    modifier: Modifier = Modifier,
    showBestValue: Boolean = true,
    coinSellerText: String = safeStringResource(R.string.seller_quota_coin_seller),
    officialText: String = safeStringResource(R.string.seller_quota_official_recharge)
) {
    Box(
        modifier = modifier
            .widthIn(max = 327.dp)
            .fillMaxWidth()
            .height(if (showBestValue) 256.dp else 166.dp)
            .testTag("seller_quota_dialog")
            .background(
                color = Color.White,
                shape = RoundedCornerShape(16.dp)
            ),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 20.dp, vertical = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The fixed 27dp height matches the 27sp line height, and maxLines = 1 keeps a long
            // title from pushing the options down.
            Text(
                text = safeStringResource(R.string.seller_quota_topup_button),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(27.dp)
                    .padding(horizontal = 20.dp),
                color = Color(0xFF333333),
                style = MaterialTheme.typography.titleLarge.copy(
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    letterSpacing = 0.sp,
                    lineHeight = 27.sp,
                    platformStyle = PlatformTextStyle(includeFontPadding = false)
                ),
                textAlign = TextAlign.Center,
                maxLines = 1
            )

            Spacer(modifier = Modifier.height(18.dp))

            // The coin-seller option and its following spacer appear together only when
            // showBestValue is true. This pairing is what the 90dp height difference above
            // accounts for.
            if (showBestValue) {
                TopUpMethodOption(
                    title = coinSellerText,
                    badgeText = safeStringResource(R.string.seller_quota_best_value),
                    iconRes = R.drawable.icon_reseller_topup_seller,
                    height = 72.dp,
                    badgeWidth = 64.dp,
                    tag = "quota_coin_seller",
                    onClick = onCoinSellerClick
                )

                Spacer(modifier = Modifier.height(18.dp))
            }

            TopUpMethodOption(
                title = officialText,
                badgeText = safeStringResource(R.string.seller_quota_discounted),
                iconRes = R.drawable.icon_reseller_topup_official,
                height = 73.dp,
                badgeWidth = 69.dp,
                tag = "quota_official",
                onClick = onOfficialRechargeClick
            )
        }

        // Declared after the Column, so it draws above the content and receives taps there first.
        // The 48dp box gives a larger touch target than the 20dp icon, and the offset pulls it 6dp
        // in from the top-right corner.
        Box(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .offset(x = (-6).dp, y = 6.dp)
                .size(48.dp)
                .testTag("quota_dialog_close")
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    role = Role.Button,
                    onClick = onDismiss
                ),
            contentAlignment = Alignment.Center
        ) {
            Image(
                painter = painterResource(id = R.drawable.icon_reseller_topup_close),
                contentDescription = safeStringResource(R.string.close),
                modifier = Modifier.size(20.dp)
            )
        }
    }
}

/**
 * Preview of the card alone, with both options and no-op callbacks, rendered without the dialog
 * window.
 */
@Composable
@Preview(showBackground = true)
private fun SellerQuotaTopUpDialogPreview() {
    BiuTheme {
        SellerQuotaTopUpDialogContent(
            onDismiss = {},
            onCoinSellerClick = {},
            onOfficialRechargeClick = {},
            showBestValue = true
        )
    }
}

/**
 * One clickable option. Its 62dp grey row is anchored to the bottom of a taller box, so the extra
 * height (10dp at 72, 11dp at 73) sits above the row. The 21dp badge, pinned top-end, overhangs
 * that gap and the row's top edge.
 */
@Composable
private fun TopUpMethodOption(
    title: String,
    badgeText: String,
    iconRes: Int,
    height: Dp,
    badgeWidth: Dp,
    tag: String,
    onClick: () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(height)
            .testTag(tag)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                role = Role.Button,
                onClick = onClick
            ),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .height(62.dp)
                .background(
                    color = Color(0xFFF9F9F9),
                    shape = RoundedCornerShape(10.dp)
                )
                .padding(horizontal = 20.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = iconRes),
                contentDescription = null,
                modifier = Modifier.size(30.dp)
            )

            Spacer(modifier = Modifier.width(10.dp))

            // weight(1f) gives the title whatever width remains after the 20dp side paddings, the
            // 30dp icon and the 10dp spacer.
            MarqueeText(
                text = title,
                modifier = Modifier.weight(1f),
                color = Color(0xFF333333),
                style = MaterialTheme.typography.bodyMedium.copy(
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    letterSpacing = 0.sp,
                    lineHeight = 21.sp,
                    platformStyle = PlatformTextStyle(includeFontPadding = false)
                )
            )
        }

        // Drawn last so the badge sits over the row it overlaps. The whole box, badge included,
        // forwards taps to onClick.
        SellerQuotaTopUpBadge(
            text = badgeText,
            minWidth = badgeWidth,
            modifier = Modifier.align(Alignment.TopEnd)
        )
    }
}

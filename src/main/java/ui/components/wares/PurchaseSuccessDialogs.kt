/*
 * Shows a modal confirmation after a purchase: the bought item's image, a success title, the
 * item's name, and then one or two buttons. The dialog keeps no state of its own. The caller
 * decides whether it is shown and hides it through onDismiss, which fires both for the confirm
 * button and for a back press or a tap outside. A preview builds a sample item by mapping a mall
 * response into the domain model and renders the dialog inside the app theme.
 */
package ui.components.wares

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog

import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.BagItemType
import com.dratera.biubiuclubchat.data.model.PriceItem
import com.dratera.biubiuclubchat.data.model.WaresDomainModel
import com.dratera.biubiuclubchat.data.model.toDomainModel
import com.dratera.biubiuclubchat.data.response.mall.MallItem

import ui.components.ButtonSize
import ui.components.ButtonType
import ui.components.CustomButton
import ui.components.NormalImage

import app.ui.resources.safeStringResource

import app.ui.theme.BiuTheme

/**
 * showViewBag chooses the layout. When true, the dialog shows a confirm button beside a view-bag
 * button wired to onViewBag. When false, it shows only a full-width confirm, and onViewBag is
 * never used.
 */
@Composable
fun PurchaseSuccessDialog(
    item: WaresDomainModel,
    onDismiss: () -> Unit,
    onViewBag: () -> Unit = {},
    showViewBag: Boolean = true
) {
    // A dismiss request only reports the event to the caller. The dialog stays on screen until the
    // caller stops composing it.
    Dialog(onDismissRequest = onDismiss) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(20.dp))
                .padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The raw type is compared against the enum's value. A lucky-number item shows its
            // goodNumber at 45sp with its start and end number colours. Any other type falls
            // through to the plain 100dp image.
            if (item.baseInfo.type == BagItemType.LUCKY_NUMBER.value) {
                LuckyNumberItemImage(
                    imageUrl = item.baseInfo.staticImage,
                    goodNumber = item.baseInfo.goodNumber,
                    modifier = Modifier.width(100.dp),
                    textSize = 45.sp,
                    startColor = item.baseInfo.numberColorStart,
                    endColor = item.baseInfo.numberColorEnd
                )
            } else {
                // Fit scales the whole image to lie inside the 100dp square without cropping. The
                // 12dp clip then rounds its corners.
                NormalImage(
                    url = item.baseInfo.staticImage,
                    contentDescription = item.baseInfo.name,
                    contentScale = ContentScale.Fit,
                    modifier = Modifier
                        .size(100.dp)
                        .clip(RoundedCornerShape(12.dp))
                )
            }
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = safeStringResource(R.string.purchase_success),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                color = Color(0xFF212121)
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = item.baseInfo.name,
                fontSize = 14.sp,
                color = Color(0xFF666666)
            )
            Spacer(modifier = Modifier.height(24.dp))
            // Each button gets weight(1f), so the two split the row's width equally after the 12dp
            // gap.
            if (showViewBag) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // Beside the view-bag button, the confirm button takes the CANCEL style, but
                    // it still only calls onDismiss.
                    CustomButton(
                        text = safeStringResource(R.string.common_confirm),
                        onClick = onDismiss,
                        modifier = Modifier
                            .weight(1f)
                            .height(44.dp),
                        buttonType = ButtonType.CANCEL,
                        size = ButtonSize.MEDIUM
                    )
                    CustomButton(
                        text = safeStringResource(R.string.purchase_success_view_bag),
                        onClick = onViewBag,
                        modifier = Modifier
                            .weight(1f)
                            .height(44.dp),
                        buttonType = ButtonType.CONFIRM,
                        size = ButtonSize.MEDIUM
                    )
                }
            } else {
                // Without a second action, the same confirm text is styled as PRIMARY and
                // stretches across the full width.
                CustomButton(
                    text = safeStringResource(R.string.common_confirm),
                    onClick = onDismiss,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(44.dp),
                    buttonType = ButtonType.PRIMARY,
                    size = ButtonSize.MEDIUM
                )
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun PurchaseSuccessDialogPreview() {
    val item = MallItem(
        id = "1",
        type = 1,
        name = "Cool Avatar Frame",
        priceList = listOf(PriceItem("1", "7天", "100"))
    ).toDomainModel()
    // The dialog is wrapped in BiuTheme so the preview renders inside the app's theme, as the real
    // screens do.
    BiuTheme {
        PurchaseSuccessDialog(
            item = item,
            onDismiss = {},
            onViewBag = {}
        )
    }
}

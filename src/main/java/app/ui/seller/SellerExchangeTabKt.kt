/*
 * Renders a seller's point-to-coin exchange screen: a grid of exchange packages, an exchange
 * button below it, and a confirmation dialog for the chosen package. The composable holds no state
 * of its own. The caller owns the list, the selection, the loading and processing flags and
 * whether the dialog is visible, and is told of user actions only through the callbacks. The
 * intended sequence is: tapping a card calls onSelectItem, the button calls onShowConfirmDialog,
 * and the dialog calls onConfirmExchange or onDismissConfirmDialog. The caller must then update
 * its flags so the screen recomposes into the next state.
 */
package app.ui.seller

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.response.agent.PointToCoinListItemResponse
import com.dratera.biubiuclubchat.utils.formatWithGrouping

import app.ui.resources.safeStringResource

import app.ui.theme.BiuTheme

import ui.components.ButtonStyle
import ui.components.ComponentSize
import ui.components.ConfirmationDialog
import ui.components.CurrencyDisplay
import ui.components.CustomButton
import ui.components.FormattedNumber
import ui.components.ItemContent
import ui.components.RichText

import ui.components.agent.ExchangeItemCard

@Composable
fun SellerExchangeTab(
    modifier: Modifier = Modifier,
    pointToCoinList: List<PointToCoinListItemResponse>,
    selectedItem: PointToCoinListItemResponse?,
    isLoading: Boolean,
    isProcessing: Boolean,
    showConfirmDialog: Boolean,
    onSelectItem: (PointToCoinListItemResponse) -> Unit,
    onShowConfirmDialog: () -> Unit,
    onDismissConfirmDialog: () -> Unit,
    onConfirmExchange: () -> Unit
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(16.dp))

        // A non-empty list always shows the grid, even while isLoading is true. An empty list
        // shows nothing while loading, and shows the empty-state text only once loading is false.
        if (pointToCoinList.isNotEmpty()) {
            // With at most three cards per row and weight(1f) on each card, a row's width is split
            // among the cards in that row. Five packages give one row of three equal cards and a
            // second row of two cards, each half the width.
            FlowRow(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                maxItemsInEachRow = 3
            ) {
                pointToCoinList.forEach { item ->
                    val isSelected = selectedItem?.id == item.id
                    ExchangeItemCard(
                        modifier = Modifier.weight(1f),
                        item = item,
                        selected = isSelected,
                        enabled = item.enabled == 1,
                        onClick = { onSelectItem(item) }
                    )
                }
            }
        } else if (!isLoading) {
            // Empty state
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(200.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = safeStringResource(R.string.agent_exchange_empty_state),
                    color = Color(0xFF999999),
                    fontSize = 14.sp
                )
            }
        }

        Spacer(modifier = Modifier.height(24.dp))

        // Exchange button
        CustomButton(
            text = safeStringResource(R.string.agent_exchange_button),
            onClick = onShowConfirmDialog,
            modifier = Modifier.fillMaxWidth().height(50.dp),
            style = ButtonStyle.PRIMARY,
            size = ComponentSize.LARGE,
            enabled = selectedItem != null && selectedItem.enabled == 1 && !isProcessing,
            loading = isProcessing
        )

        Spacer(modifier = Modifier.height(16.dp))
    }

    // Exchange Confirm Dialog
    if (showConfirmDialog && selectedItem != null) {
        ConfirmationDialog(
            title = safeStringResource(R.string.agent_exchange_confirm_title),
            customContent = {
                Column(
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Exchange display
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Price
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(4.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Icon(
                                painter = painterResource(R.mipmap.wallet_icon_point),
                                contentDescription = safeStringResource(R.string.agent_point_icon),
                                modifier = Modifier.size(20.dp),
                                tint = Color.Unspecified
                            )
                            FormattedNumber(
                                number = selectedItem.price,
                                fontSize = 16.sp,
                                color = Color(0xFF9C27B0),
                                fontWeight = FontWeight.Bold,
                                maxLines = 1
                            )
                        }

                        Spacer(modifier = Modifier.width(16.dp))

                        // Arrow
                        Icon(
                            painter = painterResource(R.drawable.icon_arrow_right),
                            contentDescription = safeStringResource(R.string.agent_arrow_icon),
                            modifier = Modifier.size(16.dp),
                            tint = Color(0xFFCCCCCC)
                        )

                        Spacer(modifier = Modifier.width(16.dp))

                        // Amount
                        CurrencyDisplay(
                            value = selectedItem.exchangeAmount.toIntOrNull() ?: 0,
                            iconResId = R.mipmap.wallet_icon_coin,
                            iconSize = 20.dp,
                            fontSize = 16.sp,
                            textColor = Color(0xFFFFD700),
                            fontWeight = FontWeight.Bold,
                            spacing = 4.dp
                        )
                    }

                    // Description text with rich text
                    val priceText = formatWithGrouping(selectedItem.price, 0)
                    // This uses the same parse as the amount display, so the message and the icon
                    // row always show the same number.
                    val amountText = formatWithGrouping(selectedItem.exchangeAmount.toIntOrNull() ?: 0, 0)
                    // The localized message is expected to contain the positional tokens %1$s and
                    // %2$s. These are rewritten to {price} and {amount} so RichText can colour
                    // them using the keys of the map below, which are the names without braces.
                    // Only these exact tokens are swapped, and any other placeholder form stays in
                    // the text as written.
                    val messageTemplate = safeStringResource(R.string.agent_exchange_confirm_message)
                        .replace("%1\$s", "{price}")
                        .replace("%2\$s", "{amount}")
                    RichText(
                        text = messageTemplate,
                        contents = mapOf(
                            "price" to ItemContent.TextContent(priceText, Color(0xFF9C27B0)),
                            "amount" to ItemContent.TextContent(amountText, Color(0xFFFFD700))
                        ),
                        fontSize = 14.sp,
                        lineHeight = 20.sp,
                        color = Color(0xFF666666)
                    )
                }
            },
            confirmButtonText = safeStringResource(R.string.common_ok),
            cancelButtonText = safeStringResource(R.string.common_cancel),
            isLoading = isProcessing,
            onConfirm = onConfirmExchange,
            onDismiss = { if (!isProcessing) onDismissConfirmDialog() },
        )
    }
}

/**
 * Renders the empty-state path inside the app theme: no packages, not loading, nothing selected.
 * The exchange button is therefore disabled and no dialog appears.
 */
@Composable
fun SellerExchangeTabPreview() {
    BiuTheme {
        SellerExchangeTab(
            pointToCoinList = emptyList(),
            selectedItem = null,
            isLoading = false,
            isProcessing = false,
            showConfirmDialog = false,
            onSelectItem = {},
            onShowConfirmDialog = {},
            onDismissConfirmDialog = {},
            onConfirmExchange = {}
        )
    }
}

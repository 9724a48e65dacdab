/*
 * Draws the gift footer: a coin balance with a recharge action and, when a source is given, a send
 * button with a quantity popup. It keeps no state of its own. The count, the popup's open flag and
 * the enabled flag come from the caller, and each tap is passed back through a callback. The
 * caller must feed new values back in for the popup to open, close or show a new count. The
 * quantity presets come from three fixed lists, picked by source type and boost flag.
 */
package ui.components.gift

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import app.ui.theme.BiuTheme
import com.dratera.biubiuclubchat.viewmodel.gift.AnimationSource

/**
 * Preset quantities offered in the popup: the first list is for box sources, the other two for
 * gifts with and without boost.
 */
private val FIXED_COUNTS = listOf(1, 10, 100)
private val BOOSTED_LIST_COUNTS = listOf(1, 5, 10, 77, 777, 999)
private val STANDARD_LIST_COUNTS = listOf(1, 10, 100, 500, 999)

@Composable
fun SendGiftFooter(
    coinBalance: String,
    count: Int,
    isSelectorExpanded: Boolean,
    isSendEnabled: Boolean,
    source: AnimationSource?,
    boosted: Boolean,
    onRechargeClick: () -> Unit,
    onCountChange: (Int) -> Unit,
    onToggleQuantitySelector: (Boolean) -> Unit,
    onSendClick: () -> Unit,
    onShowCustomCountDialog: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    // The 90dp box fades from transparent to dark behind the 56dp control row, so the gradient
    // begins above the controls.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(90.dp)
            .background(
                Brush.verticalGradient(
                    colors = listOf(Color.Transparent, Color(0xD9000000))
                )
            )
    ) {
        // Height is set before the navigation bar inset, so the inset is taken out of the 56dp
        // rather than added to it.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .align(Alignment.BottomCenter)
                .navigationBarsPadding()
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            GiftBalanceDisplay(
                coinBalance,
                onRechargeClick
            )

            // With a null source only the balance is shown, as in the preview below.
            if (source != null) {
                Box {
                    GiftSendButton(
                        quantity = count,
                        onQuantityClick = {
                            onToggleQuantitySelector(!isSelectorExpanded)
                        },
                        onSendClick = onSendClick,
                        enabled = isSendEnabled
                    )

                    // Quantity presets depend on the source type and the boost state
                    val counts = remember(source, boosted) {
                        // This is a when expression with no else branch, so its branches must
                        // cover every AnimationSource; a new subtype would need a case here.
                        when (source) {
                            is AnimationSource.Box -> FIXED_COUNTS
                            is AnimationSource.Gift -> {
                                // A boosted gift gets six presets from 1 to 999, a normal gift
                                // five.
                                if (boosted) BOOSTED_LIST_COUNTS else STANDARD_LIST_COUNTS
                            }
                        }
                    }

                    // The shown lists are never empty, but the check keeps the popup closed if a
                    // list ever were.
                    if (isSelectorExpanded && counts.isNotEmpty()) {
                        // IntOffset is in pixels, so the popup sits 160px above the bottom centre
                        // of the button's box, whatever the screen density.
                        Popup(
                            alignment = Alignment.BottomCenter,
                            offset = IntOffset(0, -160),
                            onDismissRequest = { onToggleQuantitySelector(false) },
                            properties = PopupProperties(
                                dismissOnBackPress = true,
                                dismissOnClickOutside = true
                            )
                        ) {
                            // Only non-boosted gifts get the custom entry. Picking a preset
                            // reports the count and then closes the popup. The custom entry closes
                            // the popup before asking for the dialog.
                            GiftQuantitySelector(
                                options = counts,
                                selected = count,
                                showCustom = source is AnimationSource.Gift && !boosted,
                                onCountSelect = {
                                    onCountChange(it)
                                    onToggleQuantitySelector(false)
                                },
                                onCustomClick = {
                                    onToggleQuantitySelector(false)
                                    onShowCustomCountDialog(true)
                                }
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Preview with a null source, so only the balance part is drawn.
 */
@Preview(showBackground = true, backgroundColor = 0xFF010114)
@Composable
private fun SendGiftFooterPreview() {
    BiuTheme {
        SendGiftFooter(
            coinBalance = "0",
            count = 1,
            isSelectorExpanded = false,
            isSendEnabled = true,
            source = null,
            boosted = false,
            onRechargeClick = {},
            onCountChange = {},
            onToggleQuantitySelector = {},
            onSendClick = {},
            onShowCustomCountDialog = {}
        )
    }
}

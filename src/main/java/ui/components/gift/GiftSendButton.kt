/*
 * Draws a pill-shaped gift control with a quantity selector on the left and a send button on the
 * right. The caller owns all state: it passes the quantity and the enabled and loading flags, and
 * gets taps back through two callbacks. The composable itself keeps nothing between compositions.
 * While loading, the send area shows a spinner and ignores taps, but the selector still responds
 * if enabled.
 */
package ui.components.gift

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dratera.biubiuclubchat.R
import ui.components.FormattedNumber
import ui.components.NormalImage
import app.ui.theme.BiuTheme
import app.ui.resources.AppLocalizer

/**
 * The enabled flag gates both tap areas, while loading gates only the send area. The default text
 * is looked up through AppLocalizer whenever the caller omits it.
 */
@Composable
fun GiftSendButton(
    quantity: Int,
    onQuantityClick: () -> Unit,
    onSendClick: () -> Unit,
    modifier: Modifier = Modifier,
    text: String = AppLocalizer.getString(R.string.gift_send),
    enabled: Boolean = true,
    loading: Boolean = false,
) {
    // Clipping comes before the background so the dark fill follows the rounded outline. A corner
    // radius equal to the 33dp height gives fully round ends.
    Row(
        modifier = modifier
            .widthIn(min = 112.dp)
            .height(33.dp)
            .clip(RoundedCornerShape(33.dp))
            .background(Color(0xFF282828)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Quantity selector; the arrow is only shown while it can be tapped
        Row(
            modifier = Modifier
                .fillMaxHeight()
                .widthIn(min = 60.dp)
                .clickable(
                    enabled = enabled,
                    onClick = onQuantityClick
                )
                .padding(horizontal = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            // The quantity is passed on without any range check here, so the caller decides which
            // values are valid.
            FormattedNumber(
                quantity,
                fontSize = 14.sp,
                color = Color.White
            )

            // This check reads only enabled, not loading, so the arrow stays visible while a send
            // is in progress.
            if (enabled) {
                Spacer(modifier = Modifier.width(2.dp))

                NormalImage(
                    Modifier.size(12.dp),
                    R.drawable.icon_arrow_right
                )
            }
        }

        // Clicks here are turned off while the button is disabled or loading.
        Box(
            modifier = Modifier
                .width(76.dp)
                .fillMaxHeight()
                .background(
                    brush = Brush.linearGradient(
                        listOf(Color(0xFFFFA9A9), Color(0xFF8AF2E2)),
                        Offset.Zero,
                        Offset.Infinite
                    ),
                    shape = RoundedCornerShape(33.dp)
                )
                .clickable(
                    enabled = enabled && loading.not(),
                    onClick = onSendClick
                ),
            contentAlignment = Alignment.Center
        ) {
            // The send box has a fixed 76dp width, so swapping the label for the spinner does not
            // shift the layout. The diagonal gradient behind it runs from the top-left corner to
            // the bottom-right corner.
            if (loading) {
                CircularProgressIndicator(
                    modifier = Modifier.size(16.dp),
                    color = Color.White,
                    strokeWidth = 2.dp
                )
            } else {
                Text(
                    text = text,
                    color = Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }
}

/**
 * Renders the button inside the app theme with quantity 1, no-op callbacks, the default localized
 * text, enabled and not loading.
 */
@Composable
fun GiftSendButtonPreview() {
    BiuTheme {
        GiftSendButton(
            quantity = 1,
            onQuantityClick = {},
            onSendClick = {}
        )
    }
}

/*
 * Holds a fixed composable sample for GiftSendButton: one lambda stacks three labelled buttons in
 * a padded column, each with its own quantity, text and loading flag. Every click handler passed
 * in is a private empty function, so tapping any sample does nothing. The lambda is a val on an
 * object, so it is built once and the same instance is returned on every read.
 */
package ui.components.gift

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Stable singleton materialization for GiftSendButton.
 */
internal object GiftSendButtonSingletons {

    /**
     * Each sample gets its own pair of empty handlers, passed below as function references rather
     * than new lambdas.
     */
    private fun onNormalGiftSend() {}
    private fun onNormalGiftUse() {}
    private fun onPropGiftSend() {}
    private fun onPropGiftUse() {}
    private fun onSendingGiftSend() {}
    private fun onSendingGiftUse() {}

    /**
     * Each sample is a label, an 8 dp gap, then the button; a 16 dp gap separates samples, and the
     * last button has none after it.
     */
    val sendButtonLambda: @Composable () -> Unit = {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text("Normal Gift", color = Color.White)
            Spacer(modifier = Modifier.size(8.dp))
            // Across the three samples, quantities range from 999999 down to 1, so the button is shown
            // with both long and short counts.
            GiftSendButton(
                quantity = 999999,
                onQuantityClick = ::onNormalGiftUse,
                onSendClick = ::onNormalGiftSend,
                text = "赠送",
                loading = false
            )
            Spacer(modifier = Modifier.size(16.dp))

            Text("Prop Gift", color = Color.White)
            Spacer(modifier = Modifier.size(8.dp))
            // This sample differs from the first only in its quantity, its button text and its
            // handlers.
            GiftSendButton(
                quantity = 1,
                onQuantityClick = ::onPropGiftUse,
                onSendClick = ::onPropGiftSend,
                text = "使用",
                loading = false
            )
            Spacer(modifier = Modifier.size(16.dp))

            Text("Sending State", color = Color.White)
            Spacer(modifier = Modifier.size(8.dp))
            // Only this sample sets loading to true. Its handlers are still no-ops.
            GiftSendButton(
                quantity = 10,
                onQuantityClick = ::onSendingGiftUse,
                onSendClick = ::onSendingGiftSend,
                text = "赠送",
                loading = true
            )
        }
    }

}

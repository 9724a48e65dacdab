/*
 * Shows three PaymentMethodCard instances stacked in a full-width padded column, each given a
 * PayChannel built from literal strings. Only the first card is marked selected, and every click
 * handler is empty, so the selection never changes. The nested object's invoke forwards to a
 * private Content function, and the outer composable lambda calls that invoke.
 */
package ui.components.wallet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dratera.biubiuclubchat.data.model.PayChannel

object PaymentMethodCardSingletons {
    /**
     * The call PaymentMethodCardContent() resolves to the nested object's invoke operator, so this
     * lambda and a direct call render the same thing.
     */
    val composable: @Composable () -> Unit = { PaymentMethodCardContent() }
    object PaymentMethodCardContent {
        @Composable
        operator fun invoke() {
            Content()
        }

        @Composable
        private fun Content() {
            val modifier = Modifier.fillMaxWidth().padding(16.dp)
            val verticalArrangement = Arrangement.spacedBy(12.dp)
            val horizontalAlignment = Alignment.CenterHorizontally
            // The column leaves 12.dp between cards and centres them horizontally inside the 16.dp
            // padding.
            Column(modifier = modifier, verticalArrangement = verticalArrangement, horizontalAlignment = horizontalAlignment) {
                val modifier1 = Modifier.fillMaxWidth()
                val channel = PayChannel("1", "Epay", "")
                // Only this card is selected; the other two pass false. The empty onClick means
                // tapping a card leaves the selection as it is.
                val isSelected = true
                val onClick: () -> Unit = {}
                PaymentMethodCard(modifier = modifier1, channel = channel, isSelected = isSelected, onClick = onClick)
                val modifier2 = Modifier.fillMaxWidth()
                val channel1 = PayChannel("2", "USDT-TRC20", "")
                val isSelected1 = false
                val onClick1: () -> Unit = {}
                PaymentMethodCard(modifier = modifier2, channel = channel1, isSelected = isSelected1, onClick = onClick1)
                val modifier3 = Modifier.fillMaxWidth()
                val channel2 = PayChannel("3", "Bank Card", "")
                val isSelected2 = false
                val onClick2: () -> Unit = {}
                PaymentMethodCard(modifier = modifier3, channel = channel2, isSelected = isSelected2, onClick = onClick2)
            }
        }

    }
}

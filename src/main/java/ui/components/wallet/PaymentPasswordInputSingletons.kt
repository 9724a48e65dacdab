/*
 * Renders one PaymentPasswordInput with a fixed password string, full width and padded. The change
 * callback throws away every new value, so the input always receives the same password.
 */
package ui.components.wallet

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object PaymentPasswordInputSingletons {
    val composable: @Composable () -> Unit = { PaymentPasswordInputContent() }
    object PaymentPasswordInputContent {
        @Composable
        operator fun invoke() {
            Content()
        }

        @Composable
        private fun Content() {
            val modifier = Modifier.fillMaxWidth().padding(16.dp)
            // This value is a local constant rather than state, and onPasswordChanged ignores what
            // it receives, so nothing typed is ever passed back in.
            val password = "123456"
            val onPasswordChanged: (String) -> Unit = {}
            PaymentPasswordInput(modifier = modifier, password = password, onPasswordChange = onPasswordChanged)
        }

    }
}

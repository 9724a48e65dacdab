/*
 * Builds two composable lambdas for the payroll grab area. One renders a medium-weight label from
 * a string resource. The other lays out a padded column holding a single available-order card
 * filled with fixed sample values. Neither function calls remember, so each call returns a fresh
 * lambda that the caller invokes to emit the content.
 */
package ui.screen.agent

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dratera.biubiuclubchat.data.response.agent.AvailableOrderItem
import com.dratera.biubiuclubchat.data.response.agent.AvailableOrderPayment

@Composable
internal fun rememberMyOrdersText(): @Composable () -> Unit =
    @Composable {
        // The label reads its text through safeStringResource. It is padded only horizontally, so
        // any vertical spacing comes from wherever the lambda is placed.
        Text(
            text = app.ui.resources.safeStringResource(
                com.dratera.biubiuclubchat.R.string.agent_payroll_grab_my_orders
            ),
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium,
            modifier = Modifier.padding(horizontal = 16.dp)
        )
    }

@Composable
internal fun rememberOrderCardLambda(): @Composable () -> Unit =
    @Composable {
        androidx.compose.foundation.layout.Column(
            horizontalAlignment = androidx.compose.ui.Alignment.Start,
            verticalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(12.dp),
            modifier = Modifier.padding(16.dp)
        ) {
            // The order is built inline on every composition of this lambda. Its fields are
            // constants, with the payment record and the final argument passed positionally.
            val sampleOrder = AvailableOrderItem(
                id = "1",
                srOrderNo = "WD20240101001",
                clientId = 100,
                matchCount = 1,
                status = "待接单",
                taskCah = "10.00",
                orderRate = "0.50",
                withdrawalAmountLocal = "92500",
                exchangeRate = "7500",
                withdrawalAmountIndian = "100000",
                createdAt = "2024-01-01 12:00:00",
                expireDuration = 300,
                payCah = "₱",
                payCurrency = "PHP",
                inrExchangeRate = "56.5",
                minMoneyAvailable = "536.00",
                payIn = AvailableOrderPayment(id = 1, realname = "GCash", ""),
                null
            )
            // The click handler is empty, so tapping this sample card has no effect.
            showAvailableOrderCard(parcelData = sampleOrder, onClick = {})
        }
    }

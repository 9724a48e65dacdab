/*
 * Shows one payment method card in its selected state, built from a single hard-coded channel,
 * with a click handler that does nothing.
 */
package ui.components.agent

import androidx.compose.runtime.Composable
import com.dratera.biubiuclubchat.data.model.PayChannel

/**
 * 单个付款方式卡片预览内容
 */
internal object PaymentMethodCardContent {

    @Composable
    operator fun invoke() {
        val sampleChannel = PayChannel(id = "1", name = "Epay", icon = "")

        PaymentMethodCard(
            channel = sampleChannel,
            selected = true,
            onClick = {}
        )
    }
}

/*
 * Feeds six fixed channels and a preset selection into the payment methods bottom sheet, with
 * dismiss and save callbacks that do nothing.
 */
package ui.components.agent

import androidx.compose.runtime.Composable
import com.dratera.biubiuclubchat.data.model.PayChannel

/**
 * 付款方式底部Sheet预览内容
 */
internal object PaymentMethodsSheetContent {

    @Composable
    operator fun invoke() {
        // Names repeat across different ids, so duplicate labels appear under distinct ids.
        val sampleChannels = listOf(
            PayChannel(id = "1", name = "Epay", icon = ""),
            PayChannel(id = "2", name = "USDT-TRC20", icon = ""),
            PayChannel(id = "3", name = "Bank Card", icon = ""),
            PayChannel(id = "4", name = "USDT-TRC20", icon = ""),
            PayChannel(id = "5", name = "Bank Card", icon = ""),
            PayChannel(id = "6", name = "Bank Card", icon = "")
        )

        // Ids "1" and "5" match the first and fifth sample channels.
        val selectedIds = setOf("1", "5")

        PaymentMethodsBottomSheet(
            availableChannels = sampleChannels,
            selectedChannelIds = selectedIds,
            onDismiss = {},
            onSave = {}
        )
    }
}

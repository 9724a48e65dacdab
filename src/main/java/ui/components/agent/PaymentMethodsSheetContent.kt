package ui.components.agent

import androidx.compose.runtime.Composable
import com.dratera.biubiuclubchat.data.model.PayChannel

/**
 * 付款方式底部Sheet预览内容
 */
internal object PaymentMethodsSheetContent {

    @Composable
    operator fun invoke() {
        // Names repeat under different ids, so cards with the same name are told apart only by id.
        val sampleChannels = listOf(
            PayChannel(id = "1", pmName = "Epay", pmType = ""),
            PayChannel(id = "2", pmName = "USDT-TRC20", pmType = ""),
            PayChannel(id = "3", pmName = "Bank Card", pmType = ""),
            PayChannel(id = "4", pmName = "USDT-TRC20", pmType = ""),
            PayChannel(id = "5", pmName = "Bank Card", pmType = ""),
            PayChannel(id = "6", pmName = "Bank Card", pmType = "")
        )

        // Two ids are selected, and "5" shares its name with unselected "3" and "6".
        val selectedIds = setOf("1", "5")

        PaymentMethodsBottomSheet(
            payChannels = sampleChannels,
            selectedChannelIds = selectedIds,
            isLoading = false,
            onDismiss = {},
            onChannelsChanged = {}
        )
    }
}

/*
 * Renders the red packet send dialog from a fixed state. The state has three amount options (10,
 * 50, 100), three count options (1, 5, 10) and is not loading. Every callback is a no-op.
 */
package app.redpacket.claim

import androidx.compose.runtime.Composable
import redpacket.RedPacketAmountOption
import redpacket.RedPacketCountOption
import redpacket.RedPacketUiState

/**
 * As an object val, the lambda is built once and shared by every caller.
 */
internal object RedPacketSingletons {
    /**
     * Fields of RedPacketUiState that are not named here keep their default values.
     */
    val redPacketDialogLambda: @Composable () -> Unit = {
        val state = RedPacketUiState(
            amountOptions = listOf(
                RedPacketAmountOption("1", 10, "10"),
                RedPacketAmountOption("2", 50, "50"),
                RedPacketAmountOption("3", 100, "100"),
            ),
            countOptions = listOf(
                RedPacketCountOption(1, "1"),
                RedPacketCountOption(5, "5"),
                RedPacketCountOption(10, "10"),
            ),
            isLoading = false,
        )
        RedPacketDialog(
            uiState = state,
            onDismiss = {},
            onTypeSelect = {},
            onAmountSelect = {},
            onCountSelect = {},
            onMessageChange = {},
            onSendClick = {},
            onHistoryClick = {},
            onRetry = {},
        )
    }
}

/*
 * Holds one immutable snapshot of the red-packet screen: loading and error flags, the send form's
 * choices, and which dialog is open with the data it shows. Normal and world packets keep separate
 * amount and count lists. The two computed properties return the pair matching selectedType, so
 * readers of the form use those instead of the raw lists.
 */
package redpacket

import com.dratera.biubiuclubchat.data.model.ErrorState

data class RedPacketUiState(
    val isLoading: Boolean = false,
    val error: ErrorState? = null,

    // Form state
    val selectedType: RedPacketType = RedPacketType.NORMAL, // 默认选中普通红包
    val amountOptions: List<RedPacketAmountOption> = emptyList(),
    val countOptions: List<RedPacketCountOption> = emptyList(),
    val worldAmountOptions: List<RedPacketAmountOption> = emptyList(),
    val worldCountOptions: List<RedPacketCountOption> = emptyList(),
    val selectedAmount: Int = 0,
    val selectedCount: Int = 0,
    val message: String = "",
    val isSending: Boolean = false,
    val sendSuccess: Boolean = false,
    val isFirstLoad: Boolean = true,

    // Dialog state
    val showSendDialog: Boolean = false,
    val showHistoryDialog: Boolean = false,
    val showDetailDialog: Boolean = false,
    val showClaimDialog: Boolean = false,
    val detailRedPacketId: String? = null,
    val claimedRedPacketData: ClaimRedPacketData? = null
) {
    // 根据选中的类型获取对应的选项列表
    val currentAmountOptions: List<RedPacketAmountOption>
        get() = when (selectedType) {
            // This when is an expression with no else branch, so it must cover every RedPacketType
            // value to compile.
            RedPacketType.NORMAL -> amountOptions
            RedPacketType.WORLD -> worldAmountOptions
        }

    val currentCountOptions: List<RedPacketCountOption>
        get() = when (selectedType) {
            RedPacketType.NORMAL -> countOptions
            RedPacketType.WORLD -> worldCountOptions
        }
}

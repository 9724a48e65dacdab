package app.mall2

/**
 * UI state of the mall's "more" page: which channel it lists, [MallViewModel2.CHANNEL_HOT] or
 * [MallViewModel2.CHANNEL_NEW].
 */
data class MallUiState(
    val selectedChannel: String = MallViewModel2.CHANNEL_HOT
)

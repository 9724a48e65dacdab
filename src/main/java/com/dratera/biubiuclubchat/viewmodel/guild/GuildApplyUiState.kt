/*
 * Holds state for submitting a guild application: a progress flag, the target guild ID and the
 * outcome messages.
 */
package com.dratera.biubiuclubchat.viewmodel.guild

data class GuildApplyUiState(
    val isProcessing: Boolean = false,   // 是否正在提交申请
    val targetGuildId: String? = null,   // 当前正在申请操作的公会ID
    val successMessage: String? = null,
    val errorMessage: String? = null
)

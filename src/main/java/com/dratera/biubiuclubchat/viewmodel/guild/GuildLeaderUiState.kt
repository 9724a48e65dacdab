package com.dratera.biubiuclubchat.viewmodel.guild

import com.dratera.biubiuclubchat.data.enum_.GuildCycleType
import com.dratera.biubiuclubchat.data.response.guild.GuildDistributionStatsResponse
import com.dratera.biubiuclubchat.data.response.guild.GuildLevelResponse
import com.dratera.biubiuclubchat.data.response.guild.GuildMasterHomeResponse

/**
 * 公会长页面的 UI 状态。
 */
data class GuildLeaderUiState(
    val isRefreshing: Boolean = false,
    val masterHome: GuildMasterHomeResponse? = null,
    val distStats: GuildDistributionStatsResponse? = null,
    val bdLevel: GuildLevelResponse? = null,
    val statsCycle: GuildCycleType = GuildCycleType.TODAY,
    val bdCycle: GuildCycleType = GuildCycleType.TODAY,
    val errorMessage: String? = null,
    val inviteDialog: InviteDialogState = InviteDialogState(),
    val isUpdating: Boolean = false,
    val updateSuccessMessage: String? = null,
    val inviteMessage: String? = null,
)

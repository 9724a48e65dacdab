package com.dratera.biubiuclubchat.viewmodel.guild

import com.dratera.biubiuclubchat.data.response.guild.CompetitionInfo
import com.dratera.biubiuclubchat.data.response.guild.CompetitionMyRank

/**
 * 成员排行榜详情界面UI状态
 */
data class MemberRankDetailUiState(
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
    val hasNoCompetition: Boolean = false,
    val competition: CompetitionInfo? = null,
    val myRank: CompetitionMyRank? = null,
    val remainingSeconds: Long = 0L,
)

package com.dratera.biubiuclubchat.viewmodel.guild

import com.dratera.biubiuclubchat.data.response.guild.MemberRankPoolResponse

/**
 * 创建排名奖池UI状态
 */
data class RankBonusConfigUiState(
    // 持续周期选项
    val durationOptions: List<ConfigOption> = emptyList(),
    val selectedDuration: Int = 0,

    // 参与者选项
    val participantOptions: List<ConfigOption> = emptyList(),
    val selectedParticipant: Int = 0,
    val participantEnabled: Boolean = false,

    // 开始时间
    val startTime: String = "",
    val startTimeInvalid: Boolean = false,

    // 排名名额选项
    val rewardCountOptions: List<ConfigOption> = emptyList(),
    val selectedRewardCount: Int = 0,

    // 总奖金
    val totalBonus: String = "",

    // 收费预览
    val isPreviewLoading: Boolean = false,
    val isSubmitting: Boolean = false,
    val previewPoolData: MemberRankPoolResponse? = null,

    // 对话框
    val showDatePicker: Boolean = false,
    val showPaymentConfirmDialog: Boolean = false,

    // 加载状态
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
    val createSuccess: Boolean = false,

    val prizePoolMin: Long = 0L,
    val prizePoolMax: Long = 0L
)

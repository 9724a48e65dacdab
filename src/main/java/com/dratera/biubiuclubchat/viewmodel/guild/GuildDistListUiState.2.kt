package com.dratera.biubiuclubchat.viewmodel.guild

import com.dratera.biubiuclubchat.data.enum_.GuildCycleType

/**
 * 公会列表 UI 的状态。
 * 它持有选定的活动周期、搜索关键字和总数以供显示。
 */
data class GuildDistListUiState(
    val distCount: String? = null,
    val selectedCycle: GuildCycleType = GuildCycleType.values().first(),
    val searchKeyword: String = ""
)

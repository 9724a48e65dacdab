/*
 * Immutable UI state holding an optional count string, the selected cycle (default TODAY) and a
 * search keyword.
 */
package com.dratera.biubiuclubchat.viewmodel.guild

import com.dratera.biubiuclubchat.data.enum_.GuildCycleType

data class GuildDistListUiState(
    val distCount: String? = null,
    val selectedCycle: GuildCycleType = GuildCycleType.TODAY,   // 选中周期
    val searchKeyword: String = ""  // 搜索关键词
)

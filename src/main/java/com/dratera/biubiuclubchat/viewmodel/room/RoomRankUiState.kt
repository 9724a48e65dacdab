/*
 * Rank view state keeps separate wealth and charm lists and time types, so changing selectedTab
 * leaves each tab's chosen period and rows intact.
 */
package com.dratera.biubiuclubchat.viewmodel.room

import com.dratera.biubiuclubchat.data.enum_.RankTab
import com.dratera.biubiuclubchat.data.enum_.RankTimeType
import com.dratera.biubiuclubchat.data.response.rank.RankUserInfo

data class RoomRankUiState(
    val selectedTab: RankTab = RankTab.WEALTH,
    val wealthTimeType: RankTimeType = RankTimeType.DAILY,
    val charmTimeType: RankTimeType = RankTimeType.DAILY,
    val isLoading: Boolean = false,
    val currentUser: RankUserInfo? = null,
    val wealthList: List<RankUserInfo> = emptyList(),
    val charmList: List<RankUserInfo> = emptyList(),
    val isRefreshing: Boolean = false,
    val error: String? = null
)

/*
 * Holds one immutable snapshot of the ranking screen: the visible tab, a separate time period for
 * each of the two tabs, one list per tab, one shared current-user entry, and the loading,
 * refreshing and error flags.
 */
package rank.ui

import com.dratera.biubiuclubchat.data.enum_.RankTab
import com.dratera.biubiuclubchat.data.enum_.RankTimeType
import com.dratera.biubiuclubchat.data.model.ErrorState
import com.dratera.biubiuclubchat.data.response.rank.RankUserInfo

data class RankUiState(
    val selectedTab: RankTab = RankTab.WEALTH,
    val wealthTimeType: RankTimeType = RankTimeType.DAILY,
    val charmTimeType: RankTimeType = RankTimeType.DAILY,
    val isLoading: Boolean = true,
    val currentUser: RankUserInfo? = null,
    val wealthList: List<RankUserInfo> = emptyList(),
    val charmList: List<RankUserInfo> = emptyList(),
    val isRefreshing: Boolean = false,
    val errorState: ErrorState? = null,
)

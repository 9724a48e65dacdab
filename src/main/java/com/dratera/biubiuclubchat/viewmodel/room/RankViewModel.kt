/*
 * Loads ranking lists for two tabs, CHARM and WEALTH, where each tab has its own selected time
 * period. Every path that changes the tab, the period or the refresh state ends in
 * `loadCurrentTab`. That method serves data from an in-memory cache keyed by tab and period, or
 * else fetches it from `RankRepository` in `viewModelScope`. Only successful responses are cached,
 * and `refresh` evicts the current key first to force a fetch.
 */
package com.dratera.biubiuclubchat.viewmodel.room

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dratera.biubiuclubchat.data.enum_.RankClass
import com.dratera.biubiuclubchat.data.enum_.RankTab
import com.dratera.biubiuclubchat.data.enum_.RankTimeType
import com.dratera.biubiuclubchat.data.response.rank.RankUserInfo
import com.dratera.biubiuclubchat.repository.RankRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 排行榜 ViewModel。
 */
@HiltViewModel
class RankViewModel @Inject constructor(
    private val rankRepository: RankRepository
) : ViewModel() {

    /**
     * Holds one list per tab plus a single `currentUser` that is shared by both tabs and is
     * overwritten by whichever tab loads last.
     */
    private val _uiState = MutableStateFlow(RoomRankUiState())
    val uiState: StateFlow<RoomRankUiState> = _uiState.asStateFlow()

    /** 缓存每个 tab+timeType 组合的数据 */
    private val dataCache = mutableMapOf<Pair<RankTab, RankTimeType>, Pair<List<RankUserInfo>, RankUserInfo?>>()

    /** 获取当前 tab 的时段类型 */
    private fun getCurrentTimeType(): RankTimeType {
        val state = _uiState.value
        // Any tab other than CHARM reads the wealth period.
        return if (state.selectedTab == RankTab.CHARM) state.charmTimeType else state.wealthTimeType
    }

    /** 加载当前 tab 的数据（优先使用缓存） */
    private fun loadCurrentTab() {
        val tab = _uiState.value.selectedTab
        val timeType = getCurrentTimeType()
        // Tab and period are captured here, so a late response is stored under the key it was
        // requested for, even if the user has switched since.
        val cacheKey = tab to timeType
        // 有缓存则直接显示
        dataCache[cacheKey]?.let { (list, currentUser) ->
            _uiState.update {
                // A cache hit replaces only the selected tab's list and `currentUser` without a
                // network call; `isRefreshing` is cleared, but `isLoading` is left as it is.
                if (tab == RankTab.CHARM) {
                    it.copy(charmList = list, currentUser = currentUser, isRefreshing = false)
                } else {
                    it.copy(wealthList = list, currentUser = currentUser, isRefreshing = false)
                }
            }
            return
        }

        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, error = null) }
            // Maps the UI tab to the repository's rank class value.
            val rankType = if (tab == RankTab.CHARM) RankClass.CHARM.value else RankClass.WEALTH.value
            rankRepository.getRanking(
                rankClass = rankType,
                type = timeType.value
            ).onSuccess { response ->
                val data = response.data
                // A missing body or missing list becomes an empty list, which is then padded to
                // three placeholders.
                val list = padTopThree(data?.list ?: emptyList())
                val currentUser = data?.currentUser
                // Written only on success, so a failed key is fetched again the next time it is
                // selected.
                dataCache[cacheKey] = list to currentUser
                _uiState.update {
                    if (tab == RankTab.CHARM) {
                        it.copy(
                            isLoading = false,
                            charmList = list,
                            currentUser = currentUser,
                            isRefreshing = false
                        )
                    } else {
                        it.copy(
                            isLoading = false,
                            wealthList = list,
                            currentUser = currentUser,
                            isRefreshing = false
                        )
                    }
                }
            }.onFailure { error ->
                _uiState.update {
                    // On failure the previously shown lists are kept and only the error text and
                    // flags change.
                    it.copy(
                        isLoading = false,
                        error = error.message,
                        isRefreshing = false
                    )
                }
            }
        }
    }

    /** 确保 top3 有占位数据 */
    private fun padTopThree(list: List<RankUserInfo>): List<RankUserInfo> {
        // A list of 5 is returned as is; a list of 1 gets 2 default `RankUserInfo` entries
        // appended, giving 3.
        if (list.size >= 3) return list
        val padded = list.toMutableList()
        while (padded.size < 3) {
            padded.add(RankUserInfo())
        }
        return padded
    }

    /** 初始化：设置初始 tab 并自动加载 */
    fun initialize(initialTab: RankTab = RankTab.WEALTH) {
        // There is no same-tab guard here, so calling it again reloads, from the cache when an
        // entry exists.
        _uiState.update { it.copy(selectedTab = initialTab) }
        loadCurrentTab()
    }

    /** 切换 tab（自动加载数据） */
    fun onTabSelected(tab: RankTab) {
        // Reselecting the active tab does nothing, which avoids a redundant load.
        if (_uiState.value.selectedTab == tab) return
        _uiState.update { it.copy(selectedTab = tab) }
        loadCurrentTab()
    }

    /** 切换时段类型 */
    fun onTimeTypeSelected(tab: RankTab, timeType: RankTimeType) {
        val current = if (tab == RankTab.CHARM) _uiState.value.charmTimeType else _uiState.value.wealthTimeType
        // Loads only when the period actually changes; the tab passed in does not have to be the
        // selected one.
        if (current == timeType) return
        _uiState.update {
            if (tab == RankTab.CHARM) {
                it.copy(charmTimeType = timeType)
            } else {
                it.copy(wealthTimeType = timeType)
            }
        }
        loadCurrentTab()
    }

    /** 刷新当前 tab */
    fun refresh() {
        // Eviction must happen before the load, or `loadCurrentTab` would return the cached entry;
        // `isRefreshing` is set first so that either load path can clear it.
        dataCache.remove(_uiState.value.selectedTab to getCurrentTimeType())
        _uiState.update { it.copy(isRefreshing = true) }
        loadCurrentTab()
    }
}

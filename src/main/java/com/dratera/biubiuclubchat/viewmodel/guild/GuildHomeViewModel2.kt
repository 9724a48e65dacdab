/*
 * Exposes a paged guild list that follows the cycle and search keyword held in one state flow,
 * plus a count for display. The UI callbacks only update that state. The pager flow re-queries
 * when the cycle changes or when the keyword stays unchanged for 500 ms, and transformLatest
 * cancels the previous pager. The pager callback always writes the count, but the guild master
 * home flow collected in init writes it only while it is still blank.
 */
package com.dratera.biubiuclubchat.viewmodel.guild

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import com.dratera.biubiuclubchat.data.enum_.GuildCycleType
import com.dratera.biubiuclubchat.repository.GuildRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update

@HiltViewModel
class GuildHomeViewModel2 @Inject constructor(
    private val guildRepository: GuildRepository,
) : ViewModel() {

    /**
     * UI 状态流。
     */
    private val _uiState = MutableStateFlow(GuildDistListUiState())
    val uiState: StateFlow<GuildDistListUiState> = _uiState.asStateFlow()

    companion object {
        // Keyword edits less than 500 ms apart collapse into one query, so typing "ab" quickly
        // loads only "ab". Cycle changes skip this delay.
        private const val DEBOUNCE_TIME_MS = 500L
    }

    /**
     * 根据选定的周期和（防抖后的）搜索关键字加载分页数据。
     */
    val distListPagingData = combine(
        _uiState.map { it.selectedCycle }.distinctUntilChanged(),
        _uiState.map { it.searchKeyword }.distinctUntilChanged().debounce(DEBOUNCE_TIME_MS)
    ) { cycleType, keyword ->
        Pair(cycleType, keyword)
    }.transformLatest { (cycleType, keyword) ->
        // 空白关键字按不传递（null）处理
        emitAll(
            guildRepository.getGuildDistListPager(
                cycleType.toRequestValue(),
                keyword.takeIf { !it.isBlank() }
            ) { count ->
                _uiState.update { it.copy(distCount = count?.toString()) }
            }
        )
    }.cachedIn(viewModelScope)


    init {
        // ViewModel 初始化时拉取会长主页数据以获取总数
        guildRepository.guildMasterHome
            .onEach { response ->
                // 只有在总数尚未设置时，才用主页数据更新总数
                if (_uiState.value.distCount.isNullOrBlank()) {
                    // A null response leaves distCount null, so a later emission or the pager
                    // callback can still fill it.
                    _uiState.update { it.copy(distCount = response?.distCount) }
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * 当为公会选择了新的活动周期时由 UI 调用。
     * @param cycle 一个 GuildCycleType 枚举值。
     */
    fun onCycleSelected(cycle: GuildCycleType) {
        // Assigning an equal cycle would not emit or reload anyway, because StateFlow and
        // distinctUntilChanged both drop equal values.
        if (_uiState.value.selectedCycle != cycle) {
            _uiState.update { it.copy(selectedCycle = cycle) }
        }
    }

    /**
     * 当搜索关键字改变时由 UI 调用
     */
    fun onSearchKeywordChanged(keyword: String) {
        // The keyword is stored untrimmed, so "" and "  " are distinct and both pass upstream,
        // though the pager treats both as null.
        _uiState.update {
            it.copy(
                searchKeyword = keyword
            )
        }
    }
}

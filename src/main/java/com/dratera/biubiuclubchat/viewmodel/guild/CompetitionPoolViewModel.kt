/*
 * Loads a guild competition's prize pool and rankings and keeps them live. loadPoolData runs on
 * creation and again whenever the countdown reaches zero. Each run fills the UI state, the pool
 * summary and a paged rank list. Each reload swaps in a new pager whose cache lives in its own
 * child job, and it restarts a one-second countdown while the competition is in status 1 or 2.
 */
package com.dratera.biubiuclubchat.viewmodel.guild

import com.dratera.biubiuclubchat.data.response.guild.CompetitionRankListItem
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.LoadState
import androidx.paging.LoadStates
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.dratera.biubiuclubchat.data.response.guild.MemberRankPoolResponse
import com.dratera.biubiuclubchat.repository.GuildRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class CompetitionPoolViewModel @Inject constructor(
    private val guildRepository: GuildRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /** 传进来的 competitionId */
    private val competitionId: Int? = savedStateHandle["competition_id"]

    private val _uiState = MutableStateFlow(MemberRankDetailUiState())
    val uiState: StateFlow<MemberRankDetailUiState> = _uiState.asStateFlow()

    private val _poolData = MutableStateFlow<MemberRankPoolResponse?>(null)
    val poolData: StateFlow<MemberRankPoolResponse?> = _poolData.asStateFlow()

    /**
     * Holds the current pager flow; it starts as EMPTY_PAGING so collectors see an empty, finished
     * list before the first load.
     */
    private val _rankList = MutableStateFlow<Flow<PagingData<CompetitionRankListItem>>>(EMPTY_PAGING)
    /**
     * transformLatest stops collecting the previous pager flow whenever a new one is set, so
     * collectors follow the latest list without resubscribing.
     */
    val rankList: Flow<PagingData<CompetitionRankListItem>> = _rankList.transformLatest { emitAll(it) }

    private var countdownJob: Job? = null

    /** Owns the cache of the current pager; replaced on each reload. */
    private var pagerJob: Job? = null

    init {
        loadPoolData()
    }

    fun loadPoolData() {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, errorMessage = null, hasNoCompetition = false) }

            val res = guildRepository.getCompetitionRank(competitionId)
                .getOrElse { e ->
                    _uiState.update { it.copy(isLoading = false, errorMessage = e.message) }
                    // A failed request returns before the countdown is cancelled, so any running
                    // ticker keeps going and the previous pool and list stay shown.
                    return@launch
                }

            countdownJob?.cancel()
            val competition = res.data?.competition
            if (competition == null) {
                _uiState.update { it.copy(isLoading = false, hasNoCompetition = true) }
                // Only status is set, to -1, so the other pool fields keep their defaults.
                _poolData.value = MemberRankPoolResponse(
                    status = -1
                )
                return@launch
            }

            _uiState.update {
                it.copy(
                    isLoading = false,
                    competition = competition,
                    myRank = res.data?.myRank,
                    remainingSeconds = competition.remainingSeconds
                )
            }

            // 构造 poolData
            _poolData.value = buildPoolResponse(competition)

            // 列表分页 Pager
            val newPagerJob = Job(viewModelScope.coroutineContext[Job])
            // The new pager's cache lives in a scope whose Job is a child of viewModelScope, so
            // clearing the view model also stops it.
            _rankList.value = guildRepository.getCompetitionRankListPager(competition.id)
                .cachedIn(CoroutineScope(viewModelScope.coroutineContext + newPagerJob))
            // The old cache scope is cancelled only after the new flow is published, so the
            // previous list is not stopped before its replacement exists.
            pagerJob?.cancel()
            pagerJob = newPagerJob

            // status 为 1/2 且还有剩余时间时，启动倒计时
            if (competition.status in listOf(1, 2) && competition.remainingSeconds > 0) {
                // For example, status 2 with 90 seconds left starts a ticker from 90, while status
                // 3 or 0 seconds left starts none.
                startCountdown(competition.remainingSeconds)
            }
        }
    }

    /** 把 CompetitionInfo 转成 MemberRankPoolResponse */
    private fun buildPoolResponse(
        competition: com.dratera.biubiuclubchat.data.response.guild.CompetitionInfo
    ): MemberRankPoolResponse {
        val rankBonusList = competition.rules.map { rule ->
            PrizePreviewPair(rule.rank, rule.reward.toLong())
        }
        val groupedRewards = groupRewards(rankBonusList)

        return MemberRankPoolResponse(
            status = competition.status,
            poolAmount = competition.prizePool.toString(),
            countdown = competition.remainingSeconds,
            startTime = competition.startAt,
            rewards = groupedRewards
        )
    }

    private fun startCountdown(seconds: Long) {
        countdownJob?.cancel()
        // For seconds = 3 it emits 3, 2 and 1 one second apart, then 0, and reloads; the reload
        // starts a new ticker only if time is still left.
        countdownJob = viewModelScope.launch {
            var remain = seconds
            while (remain > 0) {
                _uiState.update { it.copy(remainingSeconds = remain) }
                delay(1000)
                remain--
            }
            _uiState.update { it.copy(remainingSeconds = 0L) }
            //倒计时结束后刷新一次
            loadPoolData()
        }
    }

    override fun onCleared() {
        super.onCleared()
        // The pager jobs need no cancelling here, since they are children of viewModelScope, which
        // is cancelled when the view model is cleared.
        countdownJob?.cancel()
    }

    companion object {
        /**
         * An empty page with every load state NotLoading(true), meaning the end of pagination is
         * reached, so nothing tries to load more.
         */
        private val EMPTY_PAGING = flowOf(
            PagingData.empty<CompetitionRankListItem>(
                LoadStates(
                    refresh = LoadState.NotLoading(true),
                    prepend = LoadState.NotLoading(true),
                    append = LoadState.NotLoading(true)
                )
            )
        )
    }
}

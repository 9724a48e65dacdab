/*
 * Loads the guild competition's prize pool, the user's own rank and a paged rank list from
 * GuildRepository, and exposes them as flows for the UI. loadPoolData is the entry point: on
 * success it rebuilds the pool state, swaps in a new pager and, for status 1 or 2, starts a
 * per-second countdown. When that countdown reaches zero it calls loadPoolData again, so the two
 * form a refresh loop. A failed request leaves all state unchanged.
 */
package com.dratera.biubiuclubchat.viewmodel.guild

import com.dratera.biubiuclubchat.data.response.guild.CompetitionRankListItem
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.LoadState
import androidx.paging.LoadStates
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.dratera.biubiuclubchat.data.response.guild.MemberRankPoolResponse
import com.dratera.biubiuclubchat.data.response.guild.MyMemberRankResponse
import com.dratera.biubiuclubchat.repository.GuildRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch

@HiltViewModel
class GuildRankViewModel @Inject constructor(
    private val guildRepository: GuildRepository
) : ViewModel() {

    private val _poolData = MutableStateFlow<MemberRankPoolResponse?>(null)
    val poolData: StateFlow<MemberRankPoolResponse?> = _poolData.asStateFlow()

    private val _myRank = MutableStateFlow<MyMemberRankResponse?>(null)
    val myRank: StateFlow<MyMemberRankResponse?> = _myRank.asStateFlow()

    /**
     * Holds the current pager flow; flatMapLatest drops the previous pager whenever a reload
     * stores a new one, and the initial emptyFlow emits nothing.
     */
    private val _rankPagingData = MutableStateFlow<Flow<PagingData<CompetitionRankListItem>>>(emptyFlow())
    @OptIn(ExperimentalCoroutinesApi::class)
    val rankPagingData: Flow<PagingData<CompetitionRankListItem>> = _rankPagingData
        .flatMapLatest { flow -> flow }

    private var countdownJob: Job? = null

    /** Owns the cache of the current pager; replaced on each reload. */
    private var pagerJob: Job? = null

    /**
     * Time is counted down locally: for example, 3 seconds writes 3, 2, 1 and then 0 into poolData
     * before reloading; while poolData is null the copies keep it null.
     */
    private fun startCountdown(seconds: Long) {
        countdownJob?.cancel()
        countdownJob = viewModelScope.launch {
            var remaining = seconds
            while (remaining > 0) {
                _poolData.value = _poolData.value?.copy(countdown = remaining)
                delay(1000L)
                remaining--
            }
            _poolData.value = _poolData.value?.copy(countdown = 0)
            // Countdown finished: reload to pick up the new competition state
            loadPoolData()
        }
    }

    fun loadPoolData() {
        viewModelScope.launch {
            guildRepository.getCompetitionRank(null).onSuccess { response ->
                countdownJob?.cancel()
                val data = response.data
                val competition = data?.competition
                if (competition != null && competition.id > 0) {
                    val rewards = competition.rules.map { PrizePreviewPair(it.rank, it.reward.toLong()) }
                    _poolData.value = MemberRankPoolResponse(
                        status = competition.status,
                        poolAmount = competition.prizePool.toString(),
                        countdown = competition.remainingSeconds,
                        startTime = competition.startAt,
                        rewards = groupRewards(rewards)
                    )

                    data.myRank?.let { myRank ->
                        _myRank.value = MyMemberRankResponse(
                            if (myRank.rank > 0) myRank.rank.toString() else null
                        )
                    }

                    // Child of the ViewModel's job, so the cached pager is cancelled along with
                    // the ViewModel; the old cache scope is cancelled only after the new flow has
                    // been published.
                    val newPagerJob = Job(viewModelScope.coroutineContext[Job])
                    _rankPagingData.value = guildRepository.getCompetitionRankListPager(competition.id)
                        .cachedIn(CoroutineScope(viewModelScope.coroutineContext + newPagerJob))
                    pagerJob?.cancel()
                    pagerJob = newPagerJob

                    // Only status 1 or 2 with time left starts a countdown, and with it a later
                    // automatic reload.
                    if (competition.status in listOf(1, 2) && competition.remainingSeconds > 0) {
                        startCountdown(competition.remainingSeconds)
                    }
                } else {
                    // No competition, or an id of 0 or below, is shown as status -1 with an empty
                    // list.
                    _poolData.value = MemberRankPoolResponse(status = -1)
                    _rankPagingData.value = EMPTY_PAGING
                    pagerJob?.cancel()
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        countdownJob?.cancel()
    }

    companion object {
        /**
         * Every load state is NotLoading with the end of pagination reached, so the list shows no
         * items and requests no more pages.
         */
        private val EMPTY_PAGING: Flow<PagingData<CompetitionRankListItem>> = flowOf(PagingData.empty(
            LoadStates(
                refresh = LoadState.NotLoading(true),
                prepend = LoadState.NotLoading(true),
                append = LoadState.NotLoading(true)
            )
        ))
    }
}

/*
 * Drives the ranking screen by exposing a RankUiState stream and loading rankings for the selected
 * tab and that tab's time period. The public entry points first write the selection into the state
 * and then call loadCurrentTab, which reads it back, so that order matters. Results go into an
 * in-memory cache keyed by tab and period. A cache hit is applied at once; otherwise one coroutine
 * fetches from the repository. Each new load cancels the previous job, and replies that arrive
 * after the selection has changed are cached but not shown.
 */
package rank.ui

import com.dratera.biubiuclubchat.data.enum_.RankClass
import com.dratera.biubiuclubchat.data.enum_.RankTab
import com.dratera.biubiuclubchat.data.enum_.RankTimeType
import com.dratera.biubiuclubchat.data.model.ErrorState
import com.dratera.biubiuclubchat.data.response.rank.RankUserInfo
import com.dratera.biubiuclubchat.repository.RankRepository
import app.analytics.AnalyticsManager
import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

@HiltViewModel
class RankViewModel @Inject constructor(
    private val rankRepository: RankRepository,
    private val analyticsManager: AnalyticsManager
) : ViewModel() {

    private val _uiState = MutableStateFlow(RankUiState())
    val uiState: StateFlow<RankUiState> = _uiState.asStateFlow()

    /**
     * Maps each tab and period pair to its padded list and current-user entry. Entries are added
     * only by successful responses and removed only by refresh, one key at a time.
     */
    private val dataCache = mutableMapOf<Pair<RankTab, RankTimeType>, Pair<List<RankUserInfo>, RankUserInfo?>>()
    /**
     * Holds the single in-flight fetch, which is cancelled whenever another load begins.
     */
    private var loadJob: Job? = null

    /**
     * Picks the period that belongs to the selected tab; any tab other than CHARM uses the wealth
     * period.
     */
    private fun getCurrentTimeType(): RankTimeType {
        return if (_uiState.value.selectedTab == RankTab.CHARM) {
            _uiState.value.charmTimeType
        } else {
            _uiState.value.wealthTimeType
        }
    }

    // True when the selection has changed since the request for this tab and time type started.
    private fun isStale(tab: RankTab, timeType: RankTimeType): Boolean {
        return _uiState.value.selectedTab != tab || getCurrentTimeType() != timeType
    }

    private fun loadCurrentTab() {
        val tab = _uiState.value.selectedTab
        val timeType = getCurrentTimeType()
        val cacheKey = tab to timeType

        // Cancelling before the cache check means even a cache hit stops an older fetch that is
        // still running.
        loadJob?.cancel()

        // A hit skips the network and clears the loading, refreshing and error state
        // synchronously, inside this call.
        dataCache[cacheKey]?.let { (list, currentUser) ->
            _uiState.update {
                val updated = it.copy(
                    isLoading = false,
                    currentUser = currentUser,
                    isRefreshing = false,
                    errorState = null
                )
                // Only the loaded tab's list is replaced and the other tab keeps its last list,
                // but currentUser is overwritten for both tabs.
                if (tab == RankTab.CHARM) updated.copy(charmList = list)
                else updated.copy(wealthList = list)
            }
            return
        }

        loadJob = viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }

            val rankClass = if (tab == RankTab.CHARM) RankClass.CHARM else RankClass.WEALTH
            rankRepository.getRanking(
                rankClass = rankClass.value,
                type = timeType.value
            ).onSuccess { response ->
                if (response.isSuccess) {
                    // A null data payload is treated as an empty ranking, which padding then turns
                    // into three blank entries.
                    val rankingData = response.data
                    val list = rankingData?.list ?: emptyList()
                    val paddedList = padTopThree(list)
                    val currentUser = rankingData?.currentUser
                    // Cached before the staleness check, so a reply for a selection the user has
                    // already left is reused when they return to it.
                    dataCache[cacheKey] = paddedList to currentUser
                    // Compares the captured tab and period with the live state. For example, if
                    // the user switched from WEALTH to CHARM during the request, the wealth reply
                    // is not applied.
                    if (!isStale(tab, timeType)) {
                        _uiState.update {
                            val updated = it.copy(
                                isLoading = false,
                                currentUser = currentUser,
                                isRefreshing = false,
                                errorState = null
                            )
                            if (tab == RankTab.CHARM) updated.copy(charmList = paddedList)
                            else updated.copy(wealthList = paddedList)
                        }
                    }
                } else {
                    // Business failures are not cached, so the next visit to this selection
                    // fetches again.
                    if (!isStale(tab, timeType)) {
                        _uiState.update {
                            it.copy(
                                isLoading = false,
                                isRefreshing = false,
                                errorState = ErrorState.business(response.message)
                            )
                        }
                    }
                }
            }.onFailure { throwable ->
                if (!isStale(tab, timeType)) {
                    // Thrown failures are mapped through ErrorState.from and, like business
                    // errors, leave the lists and the cache unchanged.
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            isRefreshing = false,
                            errorState = ErrorState.from(throwable)
                        )
                    }
                }
            }
        }
    }

    // Fills the list with empty entries so it always holds at least three items.
    private fun padTopThree(list: List<RankUserInfo>): List<RankUserInfo> {
        return if (list.size >= 3) {
            list
        } else {
            // For example, a one-entry list gets two RankUserInfo() placeholders appended, giving
            // three entries; lists of three or more are returned as they are.
            val padded = list.toMutableList()
            while (padded.size < 3) {
                padded.add(RankUserInfo())
            }
            padded
        }
    }

    /**
     * Sets the starting tab and loads it. The default state already has isLoading set to true, so
     * the screen shows loading until this load finishes.
     */
    fun initialize(initialTab: RankTab = RankTab.WEALTH) {
        _uiState.update { it.copy(selectedTab = initialTab) }
        loadCurrentTab()
    }

    fun onTabSelected(tab: RankTab) {
        // Reselecting the current tab returns early, so it triggers no reload.
        if (_uiState.value.selectedTab == tab) {
            return
        }

        _uiState.update { it.copy(selectedTab = tab) }
        loadCurrentTab()
    }

    fun onTimeTypeSelected(tab: RankTab, timeType: RankTimeType) {
        val currentType = if (tab == RankTab.CHARM) _uiState.value.charmTimeType else _uiState.value.wealthTimeType
        if (currentType == timeType) {
            return
        }

        // Each tab keeps its own period. The reload that follows targets the selected tab, which
        // may not be the tab passed in here.
        _uiState.update {
            if (tab == RankTab.CHARM) {
                it.copy(charmTimeType = timeType)
            } else {
                it.copy(wealthTimeType = timeType)
            }
        }
        loadCurrentTab()
    }

    fun refresh() {
        val cacheKey = _uiState.value.selectedTab to getCurrentTimeType()
        // Removing only the current key forces loadCurrentTab to go to the network. isRefreshing
        // is then cleared by whichever outcome the request reaches, unless the reply is stale.
        dataCache.remove(cacheKey)
        _uiState.update { it.copy(isRefreshing = true) }
        loadCurrentTab()
    }

}

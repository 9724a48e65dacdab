/*
 * Exposes a paged list of child users for an agent screen, filtered by a pay channel and a
 * country, plus the state and one-shot events the screen needs. The pay channel and country sit in
 * two state flows that feed the pager, and the UI state mirrors them alongside tabs, loading flags
 * and errors. On creation it starts tracking seller level info, then loads filters and regions at
 * the same time. Paging waits until the region load finishes, fails or times out, so the default
 * country is in place before the first page request.
 */
package com.dratera.biubiuclubchat.viewmodel.agent

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import com.dratera.biubiuclubchat.data.response.agent.ChildListItemResponse
import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import com.dratera.biubiuclubchat.data.enums.AgentType
import com.dratera.biubiuclubchat.repository.AgentRepository
import com.dratera.biubiuclubchat.repository.IndexRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

@HiltViewModel
class AgentUserListViewModel @Inject constructor(
    private val agentRepository: AgentRepository,
    private val indexRepository: IndexRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * The saved-state key "agentType" must hold an enum constant name; if the key is missing the
     * screen acts as SELLER, while an unmatched string makes valueOf throw.
     */
    private val agentType: AgentType = savedStateHandle.get<String>("agentType")
        ?.let { AgentType.valueOf(it) }
        ?: AgentType.SELLER

    private val _uiState = MutableStateFlow(AgentUserListUiState(agentType = agentType))
    val uiState: StateFlow<AgentUserListUiState> = _uiState.asStateFlow()

    /**
     * Buffered, so sends from the click handlers do not suspend while no one collects;
     * receiveAsFlow hands each event to one collector only once.
     */
    private val _effect = Channel<AgentEvent>(Channel.BUFFERED)
    val effect = _effect.receiveAsFlow()

    /**
     * A null value here means no pay channel filter; any new value rebuilds the pager through
     * combine.
     */
    private val payChannelFlow = MutableStateFlow<Int?>(null)
    /**
     * A null or blank country is passed to the pager as no country filter.
     */
    private val countryFlow = MutableStateFlow<String?>(null)

    // Track whether the user explicitly selected a country from the UI (including "no country" / null).
    private var userHasPickedCountry = false
    // Track whether we've already applied the one-time default country selection.
    private var hasAppliedDefaultCountry = false

    /**
     * Set only in the finally block of loadRegions; until then the filter step holds back every
     * page load.
     */
    private val regionsInitialized = MutableStateFlow(false)
    // Paging starts only once the regions have been loaded (or failed / timed out).
    val pagingData = regionsInitialized
        .filter { it }
        .flatMapLatest {
            // A change to either the pay channel or the country builds a new pager, and
            // flatMapLatest drops the old one. A blank country is sent as no filter.
            combine(payChannelFlow, countryFlow) { payChannelId, country ->
                // Positional: the pay channel and the country of ChildListRequest.
                @Suppress("UNCHECKED_CAST")
                (agentRepository.getChildListPager(payChannelId, country?.takeIf { it.isNotBlank() })
                    as Flow<PagingData<ChildListItemResponse>>)
            }.flatMapLatest { it }
        }
        .cachedIn(viewModelScope)

    /**
     * The level collector runs for the life of the ViewModel; loadFilters and loadRegions each
     * launch their own coroutine, so they run concurrently and either may finish first.
     */
    init {
        // Keep the level info in sync with the seller agent levels
        agentRepository.getAgentLevelsFlow(AgentType.SELLER)
            .onEach { levelInfo ->
                _uiState.update { it.copy(sellerLevelInfo = levelInfo) }
            }
            .launchIn(viewModelScope)
        loadFilters()
        loadRegions()
    }

    private fun loadFilters() {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoadingFilters = true, filtersError = null) }
            // A failed Result ends in onFailure; a completed call whose response is not successful
            // or has no data ends in the else branch, and both set filtersError.
            agentRepository.getChildListFilters()
                .onSuccess { resp ->
                    if (resp.isSuccess && resp.data != null) {
                        val data = resp.data
                        val channels = data.tabPayChannels
                        // Keep the current channel only while it is still offered
                        val current = payChannelFlow.value
                        // For example, with pay channel 3 selected and offered channels 1 and 2,
                        // newId becomes null and the screen falls back to the leading unfiltered
                        // tab.
                        val newId = when {
                            current != null && channels.any { it.id == current } -> current
                            else -> null
                        }
                        if (payChannelFlow.value != newId) {
                            payChannelFlow.value = newId
                        }
                        // The state must hold the new tabs and selection before recomputeTabs
                        // runs, since it reads both from the state.
                        _uiState.update {
                            it.copy(
                                isLoadingFilters = false,
                                filtersError = null,
                                filters = data,
                                payChannelTabs = channels,
                                selectedPayChannelId = newId
                            )
                        }
                        recomputeTabs()
                    } else {
                        _uiState.update {
                            it.copy(
                                isLoadingFilters = false,
                                filtersError = resp.message ?: "Failed to load filters"
                            )
                        }
                    }
                }
                .onFailure { e ->
                    _uiState.update {
                        it.copy(
                            isLoadingFilters = false,
                            filtersError = e.message ?: "Failed to load filters"
                        )
                    }
                }
        }
    }

    /**
     * Builds one leading unfiltered tab plus one tab per offered channel, then finds the selected
     * one. With channels 5 and 7 and selection 7, the tabs are null, 5, 7 and the index is 2; a
     * null selection gives 0, and a selection missing from the list also falls back to 0.
     */
    private fun recomputeTabs() {
        _uiState.update { state ->
            val tabs = buildList {
                add(PayChannelTabItem(id = null)) // leading tab without a pay channel filter
                addAll(state.payChannelTabs.map { PayChannelTabItem(id = it.id, displayName = it.name) })
            }
            val index = tabs.indexOfFirst { it.id == state.selectedPayChannelId }.let { if (it == -1) 0 else it }
            state.copy(tabs = tabs, selectedTabIndex = index)
        }
    }

    /**
     * Picking the tab that is already active does nothing; any other tab changes the pay channel
     * flow, which swaps in a new pager.
     */
    fun selectTab(tab: PayChannelTabItem) {
        if (payChannelFlow.value != tab.id) {
            payChannelFlow.value = tab.id
            _uiState.update { it.copy(selectedPayChannelId = tab.id) }
            recomputeTabs()
        }
    }

    /**
     * The flag is set even when the same code is picked again, so later region loads keep the
     * user's choice rather than applying the default.
     */
    fun selectCountry(countryCode: String?) {
        // Remember that the user has interacted with the country selector
        userHasPickedCountry = true
        if (countryFlow.value != countryCode) {
            countryFlow.value = countryCode
            _uiState.update { it.copy(selectedCountry = countryCode) }
        }
    }

    /**
     * Does not reset the paging gate, so the list stays live and only changes if a reload drops
     * the current pay channel or country.
     */
    fun refresh() {
        loadFilters()
        loadRegions()
    }

    /**
     * Only the PAYROLL type returns the picked item to its caller; for every other type a click on
     * an item emits nothing.
     */
    fun userItemClicked(itemJson: String) {
        if (agentType == AgentType.PAYROLL) {
            viewModelScope.launch {
                _effect.send(AgentEvent.FinishWithSelectedUser(itemJson))
            }
        }
    }

    fun avatarClicked(userId: String) {
        viewModelScope.launch {
            _effect.send(AgentEvent.NavigateToUserPage(userId))
        }
    }

    fun contactClicked(contactId: String, contactAccount: String) {
        viewModelScope.launch {
            _effect.send(AgentEvent.OpenContact(contactId, contactAccount))
        }
    }

    fun loadRegions() {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoadingRegions = true, regionsError = null) }
            try {
                // Yields null if the repository call has not finished within REGIONS_TIMEOUT_MS.
                val result = withTimeoutOrNull(REGIONS_TIMEOUT_MS) { indexRepository.getRegions() }
                if (result != null) {
                    result.onSuccess { resp ->
                        if (resp.isSuccess) {
                            val list = resp.data ?: emptyList()
                            val currentCode = countryFlow.value
                            // On the first successful load with no user pick, the region whose
                            // isCurrent is 1 becomes the country, or null if none is marked. On
                            // later loads the current code is kept only while some region still
                            // has that code; otherwise it becomes null.
                            val newCode = when {
                                // After a user pick or the default has been applied, keep the current
                                // selection only while it is still in the region list.
                                userHasPickedCountry || hasAppliedDefaultCountry -> currentCode?.takeIf { code ->
                                    list.any { it.code == code }
                                }
                                // One-time default: pick the current country from the region list if available.
                                else -> list.firstOrNull { it.isCurrent == 1 }?.code
                            }.also {
                                // Set after either branch, so the default is applied at most once;
                                // a failed or timed-out first load leaves it false, so a later
                                // retry can still apply the default.
                                hasAppliedDefaultCountry = true
                            }
                            if (countryFlow.value != newCode) {
                                countryFlow.value = newCode
                            }
                            _uiState.update {
                                it.copy(
                                    isLoadingRegions = false,
                                    regionsError = null,
                                    regions = list,
                                    selectedCountry = newCode
                                )
                            }
                        } else {
                            _uiState.update {
                                it.copy(
                                    isLoadingRegions = false,
                                    regionsError = resp.message ?: "Failed to load regions"
                                )
                            }
                        }
                    }.onFailure { e ->
                        _uiState.update {
                            it.copy(
                                isLoadingRegions = false,
                                regionsError = e.message ?: "Failed to load regions"
                            )
                        }
                    }
                } else {
                    // Keep default country as is; just stop loading.
                    _uiState.update { it.copy(isLoadingRegions = false) }
                }
            } catch (e: Exception) {
                // Any exception thrown inside the try ends loading with its message as the region
                // error.
                _uiState.update { it.copy(isLoadingRegions = false, regionsError = e.message ?: "Failed to load regions") }
            } finally {
                // Runs on success, failure, timeout and exception alike, so the paged list never
                // waits forever for regions.
                regionsInitialized.value = true
            }
        }
    }

    private companion object {
        /**
         * Two seconds, in milliseconds, as withTimeoutOrNull expects.
         */
        const val REGIONS_TIMEOUT_MS = 2_000L
    }
}

/*
 * Backs a guild home screen in an intent-driven style, where the UI sends GuildIntent values to
 * onIntent, which dispatches each one to a private handler. Handlers write screen data into one
 * StateFlow through update, and send one-off events such as member clicks through a buffered
 * channel. The member list is a separate paging flow driven by the search query. currentGuildId is
 * set only by init and read by refresh and selectTab, so those two do nothing until InitIntent has
 * been handled.
 */
package com.dratera.biubiuclubchat.viewmodel.guild

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import com.dratera.biubiuclubchat.manager.UiEventManager
import com.dratera.biubiuclubchat.manager.room.RoomEntryManager
import com.dratera.biubiuclubchat.repository.GuildRepository
import app.analytics.AnalyticsManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class GuildViewModel4 @Inject constructor(
    private val guildRepository: GuildRepository,
    private val globalManager: UiEventManager,
    private val roomGateway: RoomEntryManager,
    private val analyticsManager: AnalyticsManager
) : ViewModel() {

    private val _uiState = MutableStateFlow(GuildMemberHomeUiState())
    val uiState: StateFlow<GuildMemberHomeUiState> = _uiState.asStateFlow()

    /**
     * Buffered so that send usually returns without waiting for a collector; receiveAsFlow hands
     * each effect to a single collector rather than replaying it.
     */
    private val _effect = Channel<GuildEffect>(Channel.BUFFERED)
    val effect: Flow<GuildEffect> = _effect.receiveAsFlow()

    /**
     * Stays null until init runs; refresh returns early and selectTab skips loading while it is
     * null.
     */
    private var currentGuildId: String? = null
    private val _searchQuery = MutableStateFlow("")
    /**
     * Typing "a" then "ab" within 500 ms queries only "ab"; flatMapLatest drops the previous pager
     * when a new keyword arrives, and cachedIn keeps loaded pages for as long as viewModelScope
     * lives.
     */
    val memberPagingData =
        _searchQuery
            .debounce(500)
            .flatMapLatest { keyword ->
                guildRepository.getGuildMemberPager(keyword)
            }
            .cachedIn(viewModelScope)
    fun onIntent(intent: GuildIntent) {
        when (intent) {
            is GuildIntent.InitIntent -> init(intent.guildId)
            is GuildIntent.RefreshIntent -> refresh()
            is GuildIntent.SelectTabIntent -> selectTab(intent.index)
            is GuildIntent.SearchMembersIntent -> searchMembers(intent.query)
            is GuildIntent.EnterRoomIntent -> enterRoom(intent.roomId)
            is GuildIntent.ClickMemberIntent -> clickMember(intent.memberId)
            is GuildIntent.CopyGuildIdIntent -> copyGuildId()
        }
    }

    private fun init(guildId: String) {
        currentGuildId = guildId
        // isLoading covers only the guild info request, because it is cleared before the rooms
        // request starts and rooms track their own isRoomsLoading flag.
        _uiState.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            loadGuildInfo(guildId)
            _uiState.update { it.copy(isLoading = false) }
            // Load rooms by default since room is the first tab
            if (_uiState.value.selectedTab == 0) {
                loadOnlineRooms(guildId)
            }
        }
    }

    private suspend fun loadGuildInfo(guildId: String) {
        guildRepository.getGuildInfo(guildId)
            .onSuccess { response ->
                if (response.isSuccess) {
                    _uiState.update { it.copy(guildInfo = response.data) }
                } else {
                    Timber.w("loadGuildInfo failed: ${response.message}")
                }
            }
            .onFailure { error ->
                Timber.e(error, "loadGuildInfo error")
            }
    }

    private suspend fun loadOnlineRooms(guildId: String) {
        _uiState.update { it.copy(isRoomsLoading = true) }
        guildRepository.getGuildOnlineRooms(guildId)
            .onSuccess { response ->
                if (response.isSuccess) {
                    // A successful response with null data is treated as an empty room list.
                    val rooms = response.data?.map { it.toPopularRoomResponse() } ?: emptyList()
                    _uiState.update {
                        it.copy(
                            rooms = rooms,
                            isRoomsLoading = false
                        )
                    }
                } else {
                    // Every outcome clears isRoomsLoading, which selectTab relies on to decide
                    // whether another load may start.
                    _uiState.update { it.copy(isRoomsLoading = false) }
                    Timber.w("loadOnlineRooms failed: ${response.message}")
                }
            }
            .onFailure { error ->
                _uiState.update { it.copy(isRoomsLoading = false) }
                Timber.e(error, "loadOnlineRooms error")
            }
    }

    private fun refresh() {
        val guildId = currentGuildId ?: return
        _uiState.update { it.copy(isRefreshing = true) }

        viewModelScope.launch {
            // Info and rooms load one after another in the same coroutine, so isRefreshing is
            // cleared only after both have finished.
            loadGuildInfo(guildId)
            if (_uiState.value.selectedTab == 0) {
                loadOnlineRooms(guildId)
            }
            _uiState.update { it.copy(isRefreshing = false) }
        }
    }

    private fun searchMembers(query: String) {
        // The paging flow reads this value, while the UI state copy lets the search field show the
        // text right away, before the 500 ms debounce passes.
        _searchQuery.value = query
        _uiState.update { it.copy(searchQuery = query) }
    }

    private fun selectTab(index: Int) {
        _uiState.update { it.copy(selectedTab = index) }

        // Load rooms when the Rooms tab is selected and none are loaded or loading
        if (index == 0 && _uiState.value.rooms.isEmpty() && !_uiState.value.isRoomsLoading) {
            currentGuildId?.let { guildId ->
                viewModelScope.launch {
                    loadOnlineRooms(guildId)
                }
            }
        }
    }

    private fun enterRoom(roomId: String) {

    }

    private fun clickMember(memberId: String) {
        // Launched because send is a suspend function and onIntent is not.
        viewModelScope.launch { _effect.send(GuildEffect.MemberClickEffect(memberId)) }
    }

    private fun copyGuildId() {
        viewModelScope.launch {
            globalManager.emitToast("Copied")
        }
    }
}

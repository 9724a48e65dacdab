/*
 * Exposes three paged user lists for one room (online users, noble users and player rankings)
 * along with a small UI state. initialize sets the room ID and a refresh timestamp. Each list
 * restarts its pager whenever either value changes, and it emits an empty page while no room is
 * set.
 */
package com.dratera.biubiuclubchat.viewmodel.room

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.dratera.biubiuclubchat.manager.GameSwitchManager
import com.dratera.biubiuclubchat.repository.StreamRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.update

/**
 * 房间用户列表 VM：管理在线用户、贵族用户与玩家排行分页流，
 * 所有分页数据基于 roomId Flow + refreshTrigger 合并，切换房间时自动生成新流。
 */
@HiltViewModel
class RoomOnlineUsersViewModel @Inject constructor(private val streamRepository: StreamRepository,
                                             private val gameManager: GameSwitchManager
) : ViewModel() {
    private val _uiState = MutableStateFlow(RoomOnlineUsersUiState())
    val uiState:StateFlow<RoomOnlineUsersUiState> = _uiState.asStateFlow()
    /**
     * Starts empty, so every list emits PagingData.empty() until initialize supplies a room.
     * Because this is a StateFlow, setting the same ID again emits nothing.
     */
    private val roomIdFlow = MutableStateFlow("")
    /**
     * Only a change in this value matters. initialize writes the current time here, so a repeat
     * call for the same room still rebuilds all three pagers.
     */
    private val refreshTrigger = MutableStateFlow(0L)

    /**
     * Example: after initialize("A") and then initialize("A") again, the outer flow stays idle,
     * but the new trigger value cancels the old pager and requests a fresh one. cachedIn keeps the
     * latest pages in viewModelScope, so new collectors receive them without reloading.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val onlineUsersPagingData = roomIdFlow
        .flatMapLatest { roomId ->
            refreshTrigger.flatMapLatest {
                if (roomId.isNotEmpty()) streamRepository.getOnlineUsersPager(roomId)
                else flowOf(PagingData.empty())
            }
        }
        .cachedIn(viewModelScope)

    /**
     * Uses the same pipeline as the online list, backed by the noble-user pager.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val nobleUsersPagingData = roomIdFlow
        .flatMapLatest { roomId ->
            refreshTrigger.flatMapLatest {
                if (roomId.isNotEmpty()) streamRepository.getNobleUsersPager(roomId)
                else flowOf(PagingData.empty())
            }
        }
        .cachedIn(viewModelScope)

    /**
     * Uses the same pipeline, backed by the player-ranking pager. Whether this tab is shown is
     * decided by showPlayerTab, not by this flow.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val playerRankingsPagingData = roomIdFlow
        .flatMapLatest { roomId ->
            refreshTrigger.flatMapLatest {
                if (roomId.isNotEmpty()) streamRepository.getPlayerRankingsPager(roomId)
                else flowOf(PagingData.empty())
            }
        }
        .cachedIn(viewModelScope)

    /**
     * 初始化当前房间号并触发数据加载。
     * 更新 roomIdFlow 与 refreshTrigger，Paging 流随之重建。
     *
     * @param roomId 房间 ID
     */
    fun initialize(roomId: String) {
        // Read before the update below, so this is true only when the state held no room yet.
        val isFirstLoad = _uiState.value.roomId.isEmpty()
        // Takes a snapshot of the game switch at call time. This method does not refresh
        // showPlayerTab if the switch changes later.
        val showPlayerTab = gameManager.isGameEnabled.value
        _uiState.update {
            it.copy(roomId = roomId, isFirstLoad = isFirstLoad, showPlayerTab = showPlayerTab)
        }
        // The room is written before the trigger. Both feed flatMapLatest, so the pagers settle on
        // the new room with a fresh trigger.
        roomIdFlow.value = roomId
        refreshTrigger.value = System.currentTimeMillis()
    }

    /**
     * Only records the chosen tab; none of the paging flows depend on it.
     */
    fun onTabSelected(tab: RoomUserFilter) {
        _uiState.update { it.copy(selectedTab = tab) }
    }
}

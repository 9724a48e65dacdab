/*
 * Keeps the guild's online-room list screen state and loads the rooms from GuildRepository. The
 * guild id comes from the repository's master-home flow, which is collected eagerly so that
 * refresh can read its current value without suspending. Each load first sets the loading flags,
 * then either replaces the rooms or sets an error message, and clears both spinner flags when it
 * finishes.
 */
package com.dratera.biubiuclubchat.viewmodel.guild

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dratera.biubiuclubchat.manager.UiEventManager
import com.dratera.biubiuclubchat.manager.room.RoomEntryManager
import com.dratera.biubiuclubchat.repository.GuildRepository
import app.analytics.AnalyticsManager
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * 公会语音房ViewModel
 */
@HiltViewModel
class GuildRoomsViewModel @Inject constructor(
    private val guildRepository: GuildRepository,
    private val globalManager: UiEventManager,
    private val roomGateway: RoomEntryManager,
    private val analyticsManager: AnalyticsManager
) : ViewModel() {

    /**
     * Only this class writes the state; observers get the read-only view below.
     */
    private val _uiState = MutableStateFlow(GuildOnlineRoomsUiState())
    val uiState: StateFlow<GuildOnlineRoomsUiState> = _uiState.asStateFlow()

    /**
     * 公会ID
     */
    val guildId: StateFlow<String?> = guildRepository.guildMasterHome
        .map { it?.guildInfo?.guildId }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * 加载公会在线房间列表
     *
     * @param guildId 公会ID
     * @param isRefresh 是否是下拉刷新（true时不显示全屏loading）
     */
    fun loadOnlineRooms(guildId: String, isRefresh: Boolean = false) {
        viewModelScope.launch {
            // Full-screen loading shows only on a non-refresh load with no rooms yet, such as the
            // first load. A refresh sets only isRefreshing. A non-refresh reload with rooms
            // already listed sets neither flag, so the old list stays visible. Any earlier error
            // is cleared.
            _uiState.update {
                it.copy(
                    isLoading = !isRefresh && it.rooms.isEmpty(),
                    isRefreshing = isRefresh,
                    errorMessage = null
                )
            }

            // onSuccess means the call returned a response; response.isSuccess is then checked to
            // tell the server's own failure from real data.
            guildRepository.getGuildOnlineRooms(guildId)
                .onSuccess { response ->
                    if (response.isSuccess) {
                        // Null data gives an empty list, which still replaces any rooms shown
                        // before.
                        val rooms = response.data?.map { it.toPopularRoomResponse() } ?: emptyList()
                        _uiState.update {
                            it.copy(
                                isLoading = false,
                                isRefreshing = false,
                                rooms = rooms
                            )
                        }
                    } else {
                        // The server reported failure, so the previous rooms stay in place and
                        // only the message is set.
                        _uiState.update {
                            it.copy(
                                isLoading = false,
                                isRefreshing = false,
                                errorMessage = response.message
                            )
                        }
                    }
                }
                .onFailure { e ->
                    // A thrown failure stops the spinners and shows the exception's message.
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            isRefreshing = false,
                            errorMessage = e.message ?: e.toString()
                        )
                    }
                }
        }
    }

    /**
     * 刷新数据
     */
    fun refresh() {
        // Does nothing until the repository has emitted a home with a guild id, because the value
        // starts as null.
        guildId.value?.let { loadOnlineRooms(it, isRefresh = true) }
    }

    fun enterRoom(roomId: String) {
    }
}

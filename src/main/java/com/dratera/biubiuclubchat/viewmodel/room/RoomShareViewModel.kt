/*
 * Lets the user share the current room to friends over IM and shows a searchable, paged friend
 * list per contact type. The room controller's current room is turned into an invite payload and
 * sent as a C2C message. On success the friend is recorded in the shared-user tracker, whose id
 * stream the init block mirrors into the UI state. Search text goes to the UI state immediately
 * and to a private query flow that each cached per-type pager debounces.
 */
package com.dratera.biubiuclubchat.viewmodel.room

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import app.rtc.StreamRoomController
import app.ui.resources.AppLocalizer
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.ContactType
import com.dratera.biubiuclubchat.data.model.RoomEvent
import com.dratera.biubiuclubchat.data.response.contact.UserFriend
import com.dratera.biubiuclubchat.data.response.stream.RoomInfo
import com.dratera.biubiuclubchat.manager.ImChatManager
import com.dratera.biubiuclubchat.manager.SharedUserTracker
import com.dratera.biubiuclubchat.manager.UiEventManager
import com.dratera.biubiuclubchat.repository.UserWalletRepository
import com.dratera.biubiuclubchat.viewmodel.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class RoomShareViewModel @Inject constructor(
    private val roomStore: StreamRoomController,
    private val userRepository: UserWalletRepository,
    private val imManager: ImChatManager,
    globalManager: UiEventManager,
    private val roomShareManager: SharedUserTracker
) : BaseViewModel(globalManager) {

    private val _uiState = MutableStateFlow(RoomShareUiState())
    val uiState = _uiState.asStateFlow()

    /**
     * Collects for as long as viewModelScope lives, replacing sharedUserIds with each emission
     * from the tracker.
     */
    init {
        viewModelScope.launch {
            roomShareManager.sharedUserIds.collect { ids ->
                _uiState.update { it.copy(sharedUserIds = ids) }
            }
        }
    }

    /**
     * Get room info from the room store
     */
    private fun getRoomInfo(): RoomInfo? {
        return roomStore.roomInfo
    }

    /**
     * Build InviteRoom from the current room's RoomInfo
     */
    private fun buildInviteRoom(): RoomEvent.InviteRoom? {
        // No current room means no invite; shareToFriend then returns without sending anything or
        // showing a toast.
        val roomInfo = getRoomInfo() ?: return null
        // gender is sent as sex, and autoUpMic is always false for invites built here.
        return RoomEvent.InviteRoom(
            roomId = roomInfo.roomId,
            roomCode = roomInfo.roomCode,
            roomName = roomInfo.roomName,
            roomCover = roomInfo.roomCover,
            roomUserId = roomInfo.roomUserId,
            roomUserCode = roomInfo.roomUserCode,
            nickname = roomInfo.nickname,
            avatarUrl = roomInfo.avatarUrl,
            sex = roomInfo.gender,
            ticket = roomInfo.ticket,
            autoUpMic = false
        )
    }

    fun getPagingData(type: ContactType): Flow<PagingData<UserFriendItem>> {
        return pagingDataFlows.getOrPut(type) {
            searchQueryFlow
                .debounce(500)
                .distinctUntilChanged()
                .flatMapLatest { keyword ->
                    userRepository.getUserFriendsPager(
                        type = type.value,
                        keyword = keyword
                    )
                }
                .map { pagingData ->
                    pagingData.map { userFriend ->
                        UserFriendItem(friend = userFriend)
                    }
                }
                .cachedIn(viewModelScope)
        }
    }

    fun onKeywordChange(keyword: String) {
        _uiState.update { it.copy(searchQuery = keyword) }
        _searchQuery.value = keyword
    }

    fun onTabSelected(type: ContactType) {
        _uiState.update { it.copy(selectedContactType = type) }
    }

    fun shareToFriend(friend: UserFriend) {
        val inviteRoom = buildInviteRoom() ?: return
        imManager.sendC2CMessage(
            imUserId = friend.imUserId,
            action = "ROOM",
            data = inviteRoom,
            onSuccess = {
                roomShareManager.markAsShared(friend.imUserId)
                showToast(R.string.share_success)
            },
            onError = { code, msg ->
                showToast("${msg ?: AppLocalizer.getString(R.string.share_failed)}($code)")
            }
        )
    }


    /**
     * Declared after init, but only read by methods that run once construction has finished.
     */
    private val _searchQuery = MutableStateFlow("")
    private val searchQueryFlow = _searchQuery.asStateFlow()
    /**
     * Holds one cached flow per ContactType, filled lazily by getPagingData and never cleared in
     * this class.
     */
    private val pagingDataFlows = mutableMapOf<ContactType, Flow<PagingData<UserFriendItem>>>()
}

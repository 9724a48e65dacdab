/*
 * Backs a room profile card by loading one user's profile into a single state flow and running
 * moderation (admin block, kick, mute, unmute) and follow actions through the stream and user
 * repositories. Each action sets its own loading flag in the state, runs in viewModelScope, clears
 * that flag on both success and transport failure, and reports the outcome through toasts from
 * BaseViewModel. Block and kick successes emit on a close-card event flow. Mute, unmute and follow
 * changes instead patch the cached user info, so the card stays open with updated menus and follow
 * state. The moderation actions need a room id from the shared room controller before they start,
 * and toggleFollow does nothing until loadUserInfo has stored a user.
 */
package com.dratera.biubiuclubchat.viewmodel.room

import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsBundles
import app.analytics.AnalyticsManager
import app.rtc.StreamRoomController
import app.ui.resources.AppLocalizer
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.VisitorPageType
import com.dratera.biubiuclubchat.data.enum_.VisitorSource
import com.dratera.biubiuclubchat.data.enums.AgentType
import com.dratera.biubiuclubchat.data.model.ErrorState
import com.dratera.biubiuclubchat.data.request.stream.BanSpeakRequest
import com.dratera.biubiuclubchat.data.request.stream.BlockUserRequest
import com.dratera.biubiuclubchat.data.request.stream.StreamAdminManageRequest
import com.dratera.biubiuclubchat.data.request.stream.UnbanSpeakRequest
import com.dratera.biubiuclubchat.data.request.user.UserFollowRequest
import com.dratera.biubiuclubchat.data.request.user.UserInfoRequest
import com.dratera.biubiuclubchat.manager.UiEventManager
import com.dratera.biubiuclubchat.repository.AgentRepository
import com.dratera.biubiuclubchat.repository.StreamRepository
import com.dratera.biubiuclubchat.repository.UserWalletRepository
import com.dratera.biubiuclubchat.repository.VisitorAnalyticsRepository
import com.dratera.biubiuclubchat.viewmodel.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Room profile card view model
 */
@HiltViewModel
class RoomProfileCardViewModel @Inject constructor(
    private val roomStore: StreamRoomController,
    private val userRepository: UserWalletRepository,
    private val analyticsRepository: VisitorAnalyticsRepository,
    private val streamRepository: StreamRepository,
    private val agentRepository: AgentRepository,
    globalManager: UiEventManager,
    private val analyticsManager: AnalyticsManager
) : BaseViewModel(globalManager) {

    /**
     * All writes go through update with copy, so each one changes only its own fields and leaves
     * the flags set by other running actions intact.
     */
    private val _uiState = MutableStateFlow(ProfileCardUiState())
    val uiState: StateFlow<ProfileCardUiState> = _uiState.asStateFlow()

    /**
     * Seller level data is passed straight through from the agent repository and is not part of
     * uiState.
     */
    val sellerLevelInfo = agentRepository.getAgentLevelsFlow(AgentType.SELLER)

    /**
     * There is no replay and no buffer, so an emit made while nothing is collecting is dropped
     * rather than delivered later.
     */
    private val _closeProfileCardEvent = MutableSharedFlow<Unit>()
    val closeProfileCardEvent: SharedFlow<Unit> = _closeProfileCardEvent.asSharedFlow()

    /**
     * Both ids are passed to the request unchanged, even when null. Results fail at two levels:
     * onFailure handles a failed call, and isSuccess false handles a business rejection, which is
     * stored as a business ErrorState.
     */
    fun loadUserInfo(userId: String?, roomId: String?) {
        viewModelScope.launch {
            // Any error from the previous load is cleared, so a retry does not keep showing the
            // old error while it loads.
            _uiState.update { it.copy(isLoading = true, errorState = null) }

            userRepository.getUserInfo(
                UserInfoRequest(userId, roomId)
            ).onSuccess { userInfo ->
                if (userInfo.isSuccess) {
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            userInfo = userInfo.data
                        )
                    }

                    val currentUserInfo = userInfo.data
                    // A visit is recorded only when someone else's profile with a non-empty id is
                    // opened, so viewing your own card is never counted.
                    if (currentUserInfo != null && !currentUserInfo.isMyself && currentUserInfo.userId.isNotEmpty()) {
                        analyticsRepository.recordVisitor(
                            currentUserInfo.userId,
                            VisitorSource.ROOM,
                            VisitorPageType.ROOM_CARD
                        )
                    }
                } else {
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            errorState = ErrorState.business(userInfo.errorMessage)
                        )
                    }
                }
            }.onFailure { error ->
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        errorState = ErrorState.from(error)
                    )
                }
            }
        }
    }

    /**
     * Returns early while an earlier block request is still marked as loading.
     */
    fun banUser(userId: String) {
        if (uiState.value.isBanLoading) return

        // The room id is only checked for presence here. The admin request itself carries just the
        // user id and the action type.
        val currentRoomId = roomStore.response?.roomId
        if (currentRoomId.isNullOrEmpty()) {
            showToast(R.string.profile_error_room_info_unavailable)
            return
        }

        viewModelScope.launch {
            _uiState.update { it.copy(isBanLoading = true) }

            val result = streamRepository.adminManage(
                StreamAdminManageRequest(
                    userId = userId,
                    type = RoomModerationAction.BLOCK_ANCHOR.type
                )
            )

            // The loading flag is cleared before the business result is checked, so both the
            // rejection branch and the success branch re-enable the action. A transport failure
            // shows no toast here.
            result.onSuccess { response ->
                _uiState.update { it.copy(isBanLoading = false) }
                if (!response.isSuccess) {
                    showToast(response.errorMessage)
                    return@onSuccess
                }
                // Falls back to a localized default name when no profile is loaded or it has no
                // nickname.
                val userName = uiState.value.userInfo?.nickname ?: AppLocalizer.getString(R.string.profile_default_user)
                showToast(R.string.profile_toast_ban_success, userName)
                // The onSuccess lambda is inline, so this suspending emit runs inside the launched
                // coroutine.
                _closeProfileCardEvent.emit(Unit)
            }.onFailure {
                _uiState.update { it.copy(isBanLoading = false) }
            }
        }
    }

    /**
     * duration is in minutes, and -1 means a permanent kick.
     */
    fun kickUser(userId: String, duration: Int) {
        if (uiState.value.isKickLoading) return

        val currentRoomId = roomStore.response?.roomId
        if (currentRoomId.isNullOrEmpty()) {
            showToast(R.string.profile_error_room_info_unavailable)
            return
        }

        viewModelScope.launch {
            _uiState.update { it.copy(isKickLoading = true) }

            // Converts minutes to the seconds the request expects. For example, 30 becomes 1800,
            // while -1 is passed through unchanged to mark a permanent kick.
            val durationSeconds = if (duration == -1) {
                -1
            } else {
                duration * 60
            }

            val result = streamRepository.blockUser(
                BlockUserRequest(
                    roomId = currentRoomId,
                    userId = userId,
                    expire = durationSeconds
                )
            )

            result.onSuccess { response ->
                _uiState.update { it.copy(isKickLoading = false) }
                if (!response.isSuccess) {
                    showToast(response.errorMessage)
                    return@onSuccess
                }
                val userName = uiState.value.userInfo?.nickname ?: AppLocalizer.getString(R.string.profile_default_user)

                // The toast wording follows the same -1 rule, and the timed message shows the
                // original minute value, not the seconds.
                if (duration == -1) {
                    showToast(R.string.profile_toast_kick_permanent, userName)
                } else {
                    showToast(R.string.profile_toast_kick_duration, userName, duration)
                }

                _closeProfileCardEvent.emit(Unit)
            }.onFailure {
                _uiState.update { it.copy(isKickLoading = false) }
            }
        }
    }

    /**
     * Uses the same minute-to-second conversion and -1 permanent rule as kickUser, but keeps the
     * card open on success.
     */
    fun muteUser(userId: String, duration: Int) {
        if (uiState.value.isMuteLoading) return

        val currentRoomId = roomStore.response?.roomId
        if (currentRoomId.isNullOrEmpty()) {
            showToast(R.string.profile_error_room_info_unavailable)
            return
        }

        viewModelScope.launch {
            _uiState.update { it.copy(isMuteLoading = true) }

            val durationSeconds = if (duration == -1) {
                -1
            } else {
                duration * 60
            }

            val result = streamRepository.banSpeak(
                BanSpeakRequest(
                    roomId = currentRoomId,
                    userId = userId,
                    banSpeakExpire = durationSeconds
                )
            )

            result.onSuccess { response ->
                _uiState.update { it.copy(isMuteLoading = false) }
                if (response.isSuccess) {
                    val userName = uiState.value.userInfo?.nickname ?: AppLocalizer.getString(R.string.profile_default_user)

                    if (duration == -1) {
                        showToast(R.string.profile_toast_mute_permanent, userName)
                    } else {
                        showToast(R.string.profile_toast_mute_duration, userName, duration)
                    }

                    // Swap the menu entry so the card offers unmuting next
                    _uiState.value.userInfo?.let { currentUserInfo ->
                        val updatedMenus = currentUserInfo.menus.toMutableList()
                        // remove drops only the first "ban_speak" entry, and the contains check
                        // stops "un_ban_speak" from being added twice if it is already in the
                        // list.
                        updatedMenus.remove("ban_speak")
                        if (!updatedMenus.contains("un_ban_speak")) {
                            updatedMenus.add("un_ban_speak")
                        }
                        // A new list and a new user info object are built instead of changing the
                        // cached list, so the state flow receives a new value.
                        val updatedUserInfo = currentUserInfo.copy(menus = updatedMenus)
                        _uiState.update { it.copy(userInfo = updatedUserInfo) }
                    }
                } else {
                    showToast(response.errorMessage)
                }
            }.onFailure {
                _uiState.update { it.copy(isMuteLoading = false) }
            }
        }
    }

    /**
     * Mirrors muteUser: same guard and room id check, no duration, and on success the menu entries
     * are swapped back the other way.
     */
    fun unmuteUser(userId: String) {
        if (uiState.value.isUnmuteLoading) return

        val currentRoomId = roomStore.response?.roomId
        if (currentRoomId.isNullOrEmpty()) {
            showToast(R.string.profile_error_room_info_unavailable)
            return
        }

        viewModelScope.launch {
            _uiState.update { it.copy(isUnmuteLoading = true) }

            val result = streamRepository.unbanSpeak(
                UnbanSpeakRequest(
                    roomId = currentRoomId,
                    userId = userId
                )
            )

            result.onSuccess { response ->
                _uiState.update { it.copy(isUnmuteLoading = false) }
                if (response.isSuccess) {
                    val userName = uiState.value.userInfo?.nickname ?: AppLocalizer.getString(R.string.profile_default_user)
                    showToast(R.string.profile_toast_unmute_success, userName)

                    // Swap the menu entry so the card offers muting next
                    _uiState.value.userInfo?.let { currentUserInfo ->
                        val updatedMenus = currentUserInfo.menus.toMutableList()
                        // Same dedupe rule as in muteUser, with the two menu keys reversed.
                        updatedMenus.remove("un_ban_speak")
                        if (!updatedMenus.contains("ban_speak")) {
                            updatedMenus.add("ban_speak")
                        }
                        val updatedUserInfo = currentUserInfo.copy(menus = updatedMenus)
                        _uiState.update { it.copy(userInfo = updatedUserInfo) }
                    }
                } else {
                    showToast(response.errorMessage)
                }
            }.onFailure {
                _uiState.update { it.copy(isUnmuteLoading = false) }
            }
        }
    }

    /**
     * Reads the follow direction from the loaded profile, where isFollow equal to 1 means already
     * following. The user info snapshot is taken here, before the request is launched.
     */
    fun toggleFollow() {
        val userInfo = uiState.value.userInfo ?: return
        val targetUserId = userInfo.userId
        val isFollowing = userInfo.isFollow == 1

        viewModelScope.launch {
            _uiState.update { it.copy(isFollowLoading = true) }

            // The same request shape is sent in both directions. Only the repository call differs.
            val result = if (isFollowing) {
                userRepository.cancelFollowUser(
                    UserFollowRequest(
                        userId = targetUserId,
                        channel = 1
                    )
                )
            } else {
                userRepository.followUser(
                    UserFollowRequest(
                        userId = targetUserId,
                        channel = 1
                    )
                )
            }

            result.onSuccess { response ->
                if (response.isSuccess) {
                    // Flips the stored flag. For example, 1 becomes 0 after an unfollow, and any
                    // value other than 1 becomes 1 after a follow.
                    val newIsFollow = if (isFollowing) 0 else 1
                    _uiState.update {
                        // Copies the snapshot taken before the request, so any changes made to
                        // userInfo while the request ran are replaced by this write.
                        it.copy(
                            userInfo = userInfo.copy(isFollow = newIsFollow),
                            isFollowLoading = false
                        )
                    }

                    // Mirrors the new follow state into the shared room controller, so room state
                    // outside this card matches the card.
                    roomStore.setFollowState(targetUserId, !isFollowing)

                    val toastRes = if (isFollowing) {
                        R.string.profile_toast_unfollow_success
                    } else {
                        R.string.profile_toast_follow_success
                    }
                    showToast(toastRes)

                    // The event name depends on the direction just applied, and the event is
                    // tagged with the target user and the ROOM_CARD channel.
                    analyticsManager.trackEvent(
                        if (isFollowing) "unfollow_user" else "follow_user",
                        AnalyticsBundles.targetChannel(targetUserId, "ROOM_CARD")
                    )
                } else {
                    // In this method the loading flag is cleared separately in each branch, not
                    // once before the success check.
                    _uiState.update { it.copy(isFollowLoading = false) }
                    showToast(response.errorMessage)
                }
            }.onFailure {
                _uiState.update { it.copy(isFollowLoading = false) }
            }
        }
    }

    /**
     * Always cancels the follow for the given id, regardless of what isFollow currently holds, and
     * uses its own loading flag separate from toggleFollow.
     */
    fun unfollowUser(userId: String) {
        if (uiState.value.isUnfollowLoading) return

        viewModelScope.launch {
            _uiState.update { it.copy(isUnfollowLoading = true) }

            val result = userRepository.cancelFollowUser(
                UserFollowRequest(
                    userId = userId,
                    channel = 1
                )
            )

            result.onSuccess { response ->
                _uiState.update { it.copy(isUnfollowLoading = false) }
                if (response.isSuccess) {
                    // If no profile is loaded, only the room controller and the toast are updated.
                    _uiState.value.userInfo?.let { userInfo ->
                        _uiState.update { it.copy(userInfo = userInfo.copy(isFollow = 0)) }
                    }

                    roomStore.setFollowState(userId, false)

                    showToast(R.string.profile_toast_unfollow_success)
                } else {
                    showToast(response.errorMessage)
                }
            }.onFailure {
                _uiState.update { it.copy(isUnfollowLoading = false) }
            }
        }
    }

    /**
     * Replaces the whole state with defaults, clearing the loaded user, any error and every
     * loading flag in one write.
     */
    fun reset() {
        _uiState.value = ProfileCardUiState()
    }
}

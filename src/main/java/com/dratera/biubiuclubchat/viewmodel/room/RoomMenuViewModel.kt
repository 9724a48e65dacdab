/*
 * Keeps the room menu's UI state in one flow and in step with outside sources: room snapshots from
 * the room controller set the role and capability flags, the shared-user set and the game switch
 * are collected into it, and display settings are read once at creation. Most click handlers set
 * one dialog flag, which stays set until its matching hide method clears it. Opening the menu
 * refreshes the game switch, then loads games if they are allowed and, for non-hosts, the friend
 * list. Sharing sends a room invite by direct message and marks the friend as shared on success.
 */
package com.dratera.biubiuclubchat.viewmodel.room

import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsManager
import app.rtc.StreamRoomController
import app.ui.resources.AppLocalizer
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.model.RoomEvent
import com.dratera.biubiuclubchat.data.response.contact.UserFriend
import com.dratera.biubiuclubchat.data.response.stream.supportVideo
import com.dratera.biubiuclubchat.manager.BroadcastManager
import com.dratera.biubiuclubchat.manager.GameSwitchManager
import com.dratera.biubiuclubchat.manager.ImChatManager
import com.dratera.biubiuclubchat.manager.PublicChatManager
import com.dratera.biubiuclubchat.manager.SharedUserTracker
import com.dratera.biubiuclubchat.manager.UiEventManager
import com.dratera.biubiuclubchat.manager.room.RtcFacade
import com.dratera.biubiuclubchat.repository.GameRepository
import com.dratera.biubiuclubchat.repository.UserWalletRepository
import com.dratera.biubiuclubchat.storage.DisplaySettings
import com.dratera.biubiuclubchat.viewmodel.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

// ==================== ViewModel ====================

/**
 * 房间菜单ViewModel
 *
 * 功能：
 * - 管理房间菜单状态
 */
@HiltViewModel
class RoomMenuViewModel @Inject constructor(
    private val roomStore: StreamRoomController,
    private val rtcController: RtcFacade,
    private val gameRepository: GameRepository,
    private val userRepository: UserWalletRepository,
    private val imManager: ImChatManager,
    globalManager: UiEventManager,
    private val gameManager: GameSwitchManager,
    private val roomShareManager: SharedUserTracker,
    private val publicChatManager: PublicChatManager,
    private val broadcastManager: BroadcastManager,
    private val analyticsManager: AnalyticsManager,
) : BaseViewModel(globalManager) {

    /**
     * Single source of truth for the menu; every change goes through update so that concurrent
     * collectors do not overwrite each other's fields.
     */
    private val _uiState = MutableStateFlow(RoomMenuUiState())
    val uiState = _uiState.asStateFlow()

    init {
        // 监听房间状态，同步角色与房间能力
        viewModelScope.launch {
            // Each snapshot rewrites the role and room-capability fields, so they always reflect
            // the latest room state and never accumulate stale values.
            roomStore.cloudState.collect { snap ->
                val role = snap.participantRole
                val isHost = role.isHost
                val info = snap.response?.roomInfo
                // A missing response counts as 0 here.
                val hasSuperAdmin = snap.response?.hasSuperAdmin ?: 0
                _uiState.update {
                    // The flip button needs both a video-capable room and a local video that is
                    // currently open; either one false hides it.
                    val isShowCameraFlip = info?.supportVideo == true && snap.isLocalVideoOpen
                    // Live is offered only when the category attribute, compared
                    // case-insensitively, is not "live". For example, "LIVE" becomes "live" and
                    // gives false, while a null cateInfo gives null != "live", so it counts as
                    // supported.
                    it.copy(
                        isHost = isHost,
                        isShowCameraFlip = isShowCameraFlip,
                        // 仅视频房且非直播类房间支持直播功能
                        isLiveSupported = (info?.supportVideo == true) && (info.cateInfo?.attr?.lowercase() != "live"),
                        isPassRoom =(info?.isPassRoom ?: 0)==1,
                        isMaster = info?.userInfo?.isMaster == true,
                        hasSuperAdmin = hasSuperAdmin
                    )
                }
            }
        }

        // 初始化显示设置
        _uiState.update {
            // Seeds both toggles from the persisted settings so that the menu shows them before
            // the user touches anything.
            it.copy(
                isOpenGiftEffects = DisplaySettings.isOpenGiftEffects,
                isShowPlatformBroadcast = DisplaySettings.isShowPlatformBroadcast
            )
        }
        // 同步平台跑马灯开关到 BroadcastManager
        broadcastManager.updatePlatformBroadcastEnabled(DisplaySettings.isShowPlatformBroadcast)

        // 监听「已分享用户」集合
        viewModelScope.launch {
            roomShareManager.sharedUserIds.collect { sharedSet ->
                _uiState.update { it.copy(sharedUserIds = sharedSet) }
            }
        }

        // 监听游戏权限变化，动态显示/隐藏游戏中心
        viewModelScope.launch {
            // On every emission the game tab is loaded or torn down, so switching it on or off
            // later is reflected without reopening the menu.
            gameManager.isGameEnabled.collect { enabled ->
                if (enabled) {
                    // 开启时：如果列表为空则加载
                    if (_uiState.value.popularGames.isEmpty() && _uiState.value.moreGames.isEmpty()) {
                        fetchGameList()
                    }
                } else {
                    // 关闭时：清空列表，隐藏游戏中心并回到首个标签页
                    _uiState.update { it.copy(selectedTabIndex = 0, showGameCenterTab = false, popularGames = emptyList(), moreGames = emptyList()) }
                }
            }
        }
    }
    
    /**
     * 构建当前房间的邀请链接信息
     */
    private fun buildInviteRoom(): RoomEvent.InviteRoom? {
        // Returns null when the controller has no room info, and shareToFriend then does nothing.
        val info = getRoomInfo() ?: return null
        return RoomEvent.InviteRoom(
            info.roomId,
            info.roomCode,
            info.roomName,
            info.roomCover,
            info.roomUserId,
            info.roomUserCode,
            info.nickname,
            info.avatarUrl,
            info.gender,
            info.ticket,
            false
        )
    }

    /**
     * 获取好友列表
     */
    private fun fetchFriendList() {
        viewModelScope.launch {
            // Only the success branch touches state, so a failed request leaves the previous
            // friends list in place.
            userRepository.getUserFriendList(3)
                .onSuccess { response ->
                    // 无数据时以空列表更新
                    val list = response.data?.list ?: emptyList()
                    _uiState.update {
                        it.copy(friends = list)
                    }
                }
        }
    }

    /** 拉取游戏列表 */
    private fun fetchGameList() {
        viewModelScope.launch {
            gameRepository.getGameList(2)
                .onSuccess { response ->
                    if (response.data != null && (response.data.recommendList.isNotEmpty() || response.data.list.isNotEmpty())) {
                        _uiState.update {
                            it.copy(
                                showGameCenterTab = true, // 只有成功获取且有数据时才显示
                                popularGames = response.data.recommendList,
                                moreGames = response.data.list
                            )
                        }
                    }
                }
        }
    }

    /**
     * 获取游戏列表
     * 仅当允许进入游戏中心时执行
     */
    private fun fetchGameListIfEnabled() {
        // Reads the switch's current value once and does not wait for a later change.
        if (gameManager.isGameEnabled.value) {
            fetchGameList()
        }
    }

    // ==================== 对外暴露方法 ====================

    private fun getRoomInfo() = roomStore.roomInfo

    fun clearPublicChat() {
        publicChatManager.clearMessages()
        showToast(R.string.room_public_chat_cleared)
    }
    /**
     * The hide and show methods below each change only their own dialog flag and leave the rest of
     * the state as it is.
     */
    fun hideBeautyDialog() {
        _uiState.update { it.copy(showBeautyDialog = false) }
    }

    fun hideChatSettingDialog() {
        _uiState.update { it.copy(showChatSettingDialog = false) }
    }

    fun hideCommentDialog() {
        _uiState.update { it.copy(showCommentDialog = false) }
    }

    fun hideLiveDialog() {
        _uiState.update { it.copy(showLiveDialog = false) }
    }

    fun hideMicGifDialog() {
        _uiState.update { it.copy(showMicGifDialog = false) }
    }

    fun hideMusicDialog() {
        _uiState.update { it.copy(showMusicDialog = false) }
    }

    fun hidePasswordManagerDialog() {
        _uiState.update { it.copy(showPasswordManagerDialog = false) }
    }

    fun hideReportDialog() {
        _uiState.update { it.copy(showReportDialog = false) }
    }

    fun hideSettingsDialog() {
        _uiState.update { it.copy(showSettingsDialog = false) }
    }

    fun hideShareDialog() {
        _uiState.update { it.copy(showShareDialog = false) }
    }

    fun hideSuperManagerDialog() {
        _uiState.update { it.copy(showSuperManagerDialog = false) }
    }

    fun hideThemeDialog() {
        _uiState.update { it.copy(showThemeDialog = false) }
    }

    /**
     * 处理评论按钮点击
     */
    fun onCommentClick() {
        _uiState.update { it.copy(showCommentDialog = true) }
    }

    /**
     * 处理直播按钮点击
     */
    fun onLiveClick() {
        _uiState.update { it.copy(showLiveDialog = true) }
    }

    /**
     * 处理上锁按钮点击，打开密码管理弹窗
     */
    fun onLockClick() {
        _uiState.update { it.copy(showPasswordManagerDialog = true) }
    }

    /**
     * 菜单打开时执行的数据刷新
     */
    fun onMenuOpened() {
        viewModelScope.launch {
            // This runs first, so the check that follows reads the refreshed switch value rather
            // than the previous one.
            gameManager.refreshGameSwitch()
            fetchGameListIfEnabled()
            // isHost comes from the room-state collector; friends are loaded only for non-hosts,
            // and a host keeps whatever list was there before.
            if (!_uiState.value.isHost) {
                fetchFriendList()
            }
        }
    }

    /**
     * 处理 MicGif 按钮点击
     */
    fun onMicGifClick() {
        _uiState.update { it.copy(showMicGifDialog = true) }
    }

    /**
     * 处理音乐按钮点击
     */
    fun onMusicClick() {
        _uiState.update { it.copy(showMusicDialog = true) }
    }

    /**
     * 处理设置按钮点击
     */
    fun onSettingsClick() {
        _uiState.update { it.copy(showSettingsDialog = true) }
    }

    /**
     * Tab 切换逻辑
     */
    fun onTabSelected(index: Int) {
        // The index is stored as given; the game-switch collector may later reset it to 0.
        _uiState.update { it.copy(selectedTabIndex = index) }
    }

    /**
     * 处理主题按钮点击
     */
    fun onThemeClick() {
        _uiState.update { it.copy(showThemeDialog = true) }
    }

    /**
     * 将当前房间邀请链接分享给指定好友（通过私信）
     * 发送成功后将该好友记入「已分享用户」集合。
     */
    fun shareToFriend(friend: UserFriend) {
        // Without room info nothing is sent and no toast is shown.
        val invite = buildInviteRoom() ?: return
        imManager.sendC2CMessage(
            friend.imUserId,
            "ROOM",
            invite,
            onSuccess = {
                roomShareManager.markAsShared(friend.imUserId)
                showToast(R.string.room_link_invite_sent)
            },
            onError = { code, desc ->
                showToast((desc ?: AppLocalizer.getString(R.string.room_link_invite_failed)) + "($code)")
            }
        )
    }

    fun showBeautyDialog() {
        _uiState.update { it.copy(showBeautyDialog = true) }
    }

    fun showChatSettingDialog() {
        _uiState.update { it.copy(showChatSettingDialog = true) }
    }

    fun showReportDialog() {
        _uiState.update { it.copy(showReportDialog = true) }
    }

    fun showShareDialog() {
        _uiState.update { it.copy(showShareDialog = true) }
    }

    fun showSuperManagerDialog() {
        _uiState.update { it.copy(showSuperManagerDialog = true) }
    }

    fun switchCamera() {
        rtcController.switchCamera()
    }

    fun toggleGiftEffects() {
        // Flips the persisted value rather than the UI copy, so the setting is stored before the
        // state shows it.
        val newValue = !DisplaySettings.isOpenGiftEffects
        DisplaySettings.isOpenGiftEffects = newValue
        _uiState.update { it.copy(isOpenGiftEffects = newValue) }
    }

    fun togglePlatformBroadcast() {
        val newValue = !DisplaySettings.isShowPlatformBroadcast
        // Persists the new value first, then tells the manager, then updates the UI, so all three
        // agree once the call returns.
        DisplaySettings.isShowPlatformBroadcast = newValue
        // 同步到 BroadcastManager
        broadcastManager.updatePlatformBroadcastEnabled(newValue)
        _uiState.update { it.copy(isShowPlatformBroadcast = newValue) }
    }
}

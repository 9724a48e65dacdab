/*
 * Merges three flows from PublicChatManager into one PublicChatUiState and handles the user
 * actions on public chat rows. An invite click passes a chain of guards: room loaded, no invite
 * already in flight for that user, more than one mic, target not on a mic, no pending invite, and
 * InviteManager quota. It then sets invitingUserId, builds an InviteUpMic event from the room info
 * and sends it through RoomSignalSender. The send callbacks clear invitingUserId, and on success
 * they record the invite in both managers. A welcome click sends a localized group text and marks
 * the user as welcomed. A retry click hands the message id back to PublicChatManager.
 */
package com.dratera.biubiuclubchat.viewmodel.room

import androidx.lifecycle.viewModelScope
import app.ui.resources.AppLocalizer
import com.dratera.biubiuclubchat.data.model.RoomEvent
import com.dratera.biubiuclubchat.manager.InviteManager
import com.dratera.biubiuclubchat.manager.PublicChatManager
import com.dratera.biubiuclubchat.manager.UiEventManager
import com.dratera.biubiuclubchat.manager.UserInfoProvider
import com.dratera.biubiuclubchat.manager.room.RoomSignalSender
import com.dratera.biubiuclubchat.manager.room.RoomStateManager
import com.dratera.biubiuclubchat.viewmodel.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 公屏聊天 ViewModel
 *
 * 功能：
 * 1. 收集 PublicChatManager 的状态
 * 2. 处理 UI 事件（邀请、打招呼）
 *
 * 数据源：直接观察 PublicChatManager
 */
@HiltViewModel
class PublicChatViewModel @Inject constructor(
    private val publicChatManager: PublicChatManager,
    private val messageSender: RoomSignalSender,
    private val roomStateManager: RoomStateManager,
    globalManager: UiEventManager,
    private val roomInviteManager: InviteManager,
    val userInfoProvider: UserInfoProvider
) : BaseViewModel(globalManager) {

    /**
     * Both the init collectors and the invite flow write here through update with copy, so each
     * writer replaces only its own fields and leaves the others intact.
     */
    private val _uiState = MutableStateFlow(PublicChatUiState())
    val uiState: StateFlow<PublicChatUiState> = _uiState.asStateFlow()

    /**
     * One coroutine per manager flow, tied to viewModelScope. A new message list therefore never
     * resets the welcomed or invited sets, or the current invitingUserId.
     */
    init {
        // 观察 PublicChatManager 状态
        // 消息列表
        viewModelScope.launch {
            publicChatManager.messages.collect { messages ->
                _uiState.update { it.copy(messages = messages) }
            }
        }

        // 已打招呼用户
        viewModelScope.launch {
            publicChatManager.welcomedUserIds.collect { welcomedIds ->
                _uiState.update { it.copy(welcomedUserIds = welcomedIds) }
            }
        }

        // 已邀请用户
        viewModelScope.launch {
            publicChatManager.invitedUserIds.collect { invitedIds ->
                _uiState.update { it.copy(invitedUserIds = invitedIds) }
            }
        }
    }

    /**
     * 处理邀请点击
     */
    fun onInviteClick(message: com.dratera.biubiuclubchat.data.model.PublicChatMessage.InviteToMic) {
        // Every guard below leaves the coroutine without touching state, so a rejected click never
        // sets invitingUserId.
        viewModelScope.launch {
            val userId = message.target.userId
            val imUserId = message.target.imUserId

            // If groupId or the room response is not loaded yet, the click is ignored without a
            // toast.
            val groupId = roomStateManager.groupId ?: return@launch
            val roomResponse = roomStateManager.response ?: return@launch
            // The next guard blocks a second tap on the same user while that user's invite is in
            // flight. A tap on a different user passes and replaces invitingUserId.
            val roomInfo = roomResponse.roomInfo

            // 检查是否正在邀请
            if (_uiState.value.invitingUserId == userId) return@launch

            // 检查 mic 列表大小
            if (roomInfo.micList.size <= 1) {
                // Reached when micList has 0 or 1 entries.
                showToast(com.dratera.biubiuclubchat.R.string.room_invite_not_supported_single_mic)
                return@launch
            }

            // 检查用户是否已在 mic 上
            val alreadyOnMic = roomInfo.micList.any { micInfo ->
                micInfo.userInfo.userId == userId && micInfo.userInfo.userId.isNotEmpty()
            }
            // The isNotEmpty check keeps a seat whose userId is empty from matching a target whose
            // userId is also empty.
            if (alreadyOnMic) {
                showToast(com.dratera.biubiuclubchat.R.string.user_already_on_mic)
                return@launch
            }

            // 检查是否在邀请上麦中
            if (roomInviteManager.isPendingInvite(imUserId)) {
                // Pending invites are keyed by imUserId, while the loading state and
                // PublicChatManager marks use userId.
                showToast(com.dratera.biubiuclubchat.R.string.room_invite_already_pending)
                return@launch
            }

            // 检查上麦邀请名额
            val (canInvite, reason) = roomInviteManager.canInvite()
            // canInvite returns a pair. When it refuses without a reason, a localized fallback
            // formatted with 5 is shown instead.
            if (!canInvite) {
                showToast(
                    reason ?: AppLocalizer.getString(com.dratera.biubiuclubchat.R.string.room_invite_max_limit, 5)
                )
                return@launch
            }

            // 开始发送邀请
            if (userId.isEmpty() && imUserId.isEmpty()) return@launch
            // The row uses this id for its loading indicator. The guard just above ensures at
            // least one of the two ids is non-empty.
            _uiState.update { it.copy(invitingUserId = userId) }

            if (userId.isNotEmpty() || imUserId.isNotEmpty()) {
                // 获取用户信息
                val targetUser = userInfoProvider.getUserInfo(userId, imUserId)
                // A missing profile gives an empty nickname and avatar, and the invite is still
                // sent.
                val targetNickname = targetUser?.nickname ?: ""
                val targetAvatarUrl = targetUser?.avatarUrl ?: ""

                // The inviter comes from roomResponse: userId, avatar and nickname from
                // roomInfo.userInfo, and imUserId from the response itself.
                val invitor = RoomEvent.SimpleUserInfo(
                    userId = roomResponse.roomInfo.userInfo.userId,
                    imUserId = roomResponse.imUserId,
                    avatarUrl = roomResponse.roomInfo.userInfo.avatarUrl,
                    nickname = roomResponse.roomInfo.userInfo.nickname
                )

                // Both ids are passed on as the message holds them, even if one is empty. Only the
                // nickname and avatar come from the lookup.
                val inviteeUser = RoomEvent.SimpleUserInfo(
                    userId = userId,
                    imUserId = imUserId,
                    avatarUrl = targetAvatarUrl,
                    nickname = targetNickname
                )

                // Room fields come from the current roomInfo, and autoUpMic is always
                // sent as true.
                val inviteContent = RoomEvent.InviteUpMic(
                    room = RoomEvent.InviteRoom(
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
                        autoUpMic = true
                    ),
                    invitee = inviteeUser,
                    inviter = invitor
                )

                // On success, InviteManager records imUserId with the nickname, and
                // PublicChatManager records userId, whose invitedUserIds flow then reaches uiState
                // through init. On error, msg and code are shown as "msg(code)", e.g. "busy(42)".
                // Both paths reset invitingUserId to null.
                messageSender.sendInviteUpMic(
                    imGroupId = groupId,
                    event = inviteContent,
                    onSuccess = {
                        // 标记已邀请
                        roomInviteManager.markAsInvited(imUserId, targetNickname)
                        publicChatManager.markInvited(userId)
                        _uiState.update { it.copy(invitingUserId = null) }
                        showToast(com.dratera.biubiuclubchat.R.string.invite_sent)
                    },
                    onError = { code, msg ->
                        _uiState.update { it.copy(invitingUserId = null) }
                        showToast(
                            AppLocalizer.getString(
                                com.dratera.biubiuclubchat.R.string.invite_send_failed,
                                "$msg($code)"
                            )
                        )
                    }
                )
            }
        }
    }

    /**
     * 处理重试点击
     */
    fun onRetryClick(message: com.dratera.biubiuclubchat.data.model.PublicChatMessage) {
        // 重试发送失败的消息
        publicChatManager.retryMessage(message.id)
    }

    /**
     * 处理打招呼点击
     */
    fun onWelcomeClick(message: com.dratera.biubiuclubchat.data.model.PublicChatMessage.UserEnterRoom) {
        // Unlike invite, this needs only groupId. There is no welcomed-already or in-flight check,
        // so repeated taps send repeated greetings.
        viewModelScope.launch {
            val userId = message.target.userId
            val imUserId = message.target.imUserId

            val groupId = roomStateManager.groupId ?: return@launch

            // When both ids are empty, nothing is sent or marked.
            if (userId.isNotEmpty() || imUserId.isNotEmpty()) {
                val targetUser = userInfoProvider.getUserInfo(userId, imUserId)
                // An unknown user still gets a greeting, formatted with an empty nickname.
                val targetNickname = targetUser?.nickname ?: ""

                val welcomeMessage = AppLocalizer.getString(
                    com.dratera.biubiuclubchat.R.string.room_public_chat_welcome_message,
                    targetNickname
                )
                // markWelcomed is called right after this call returns, keyed by userId, with no
                // success callback involved. The updated welcomedUserIds reaches uiState through
                // the collector in init.
                messageSender.sendGroupTextMessage(groupId, welcomeMessage)

                // 标记已打招呼
                publicChatManager.markWelcomed(userId)
            }
        }
    }
}

/*
 * Loads the room's dynamic emoji list into a StateFlow and sends a chosen emoji to the current
 * room. loadEmojis picks between a visible load, which sets isLoading around fetchEmojis, and a
 * background refresh once a successful, non-empty list exists. fetchEmojis is the only writer of
 * emojis, errorState and hasLoaded. sendEmoji reads the room id and own user from
 * roomStateManager, blocks a second send while isSending is true, and passes a
 * RoomEvent.DynamicEmoji to messageSender, whose callbacks clear isSending.
 */
package com.dratera.biubiuclubchat.viewmodel.room

import app.analytics.AnalyticsBundles
import app.analytics.AnalyticsManager
import androidx.lifecycle.viewModelScope
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.model.ErrorState
import com.dratera.biubiuclubchat.data.model.RoomEvent
import com.dratera.biubiuclubchat.data.response.stream.EmojiItem
import com.dratera.biubiuclubchat.manager.UiEventManager
import com.dratera.biubiuclubchat.manager.room.RoomSignalSender
import com.dratera.biubiuclubchat.manager.room.RoomStateManager
import com.dratera.biubiuclubchat.repository.StreamRepository
import com.dratera.biubiuclubchat.viewmodel.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 房间动态表情面板的 ViewModel
 *
 * 负责:
 * - 通过 streamRepository 获取表情列表
 * - 处理表情选择和发送逻辑
 *
 * @param streamRepository 流服务仓库,用于获取表情列表
 */
@HiltViewModel
class RoomEmojiViewModel @Inject constructor(
    private val streamRepository: StreamRepository,
    private val roomStateManager: RoomStateManager,
    private val messageSender: RoomSignalSender,
    globalManager: UiEventManager,
    private val analyticsManager: AnalyticsManager
) : BaseViewModel(globalManager) {

    private val _uiState = MutableStateFlow(RoomEmojiUiState())
    val uiState: StateFlow<RoomEmojiUiState> = _uiState.asStateFlow()

    /** 是否成功拉取过一次列表。失败/未拉取过时,下次打开面板要正式重试,不能走后台静默刷新。 */
    private var hasLoaded = false

    /**
     * 向后端请求表情列表
     */
    private suspend fun fetchEmojis() {
        // Both a transport failure and a business failure (isSuccess false) only set errorState
        // and leave the current emojis untouched, so a failed silent refresh keeps showing the old
        // list.
        streamRepository.getEmojis().fold(
            onSuccess = { res ->
                if (res.isSuccess) {
                    // A null payload becomes an empty list. hasLoaded is still set, but the next
                    // loadEmojis call takes the loading path again because it also requires a
                    // non-empty list.
                    _uiState.update { it.copy(emojis = res.data ?: emptyList(), errorState = null) }
                    hasLoaded = true
                } else {
                    _uiState.update { it.copy(errorState = ErrorState.business(res.message)) }
                }
            },
            onFailure = { e ->
                _uiState.update { it.copy(errorState = ErrorState.from(e)) }
            }
        )
    }

    /** 已有列表时的后台刷新:不打开 loading 状态 */
    private fun refreshSilently() {
        // Does nothing while a visible load is running, so the background fetch cannot overlap it.
        if (_uiState.value.isLoading) return
        viewModelScope.launch {
            fetchEmojis()
        }
    }

    /**
     * 加载表情列表
     */
    fun loadEmojis() {
        // Example: on first open hasLoaded is false, so a visible load runs. After it returns 20
        // items, later opens refresh in the background without a spinner.
        if (hasLoaded && _uiState.value.emojis.isNotEmpty()) {
            // 已拉取过且有数据:静默后台刷新
            refreshSilently()
            return
        }
        // Stops a second visible load from starting while the first is pending.
        if (_uiState.value.isLoading) return

        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, errorState = null) }

            fetchEmojis()

            // fetchEmojis reports both outcomes through fold and errorState, so isLoading is
            // cleared after either one.
            _uiState.update { it.copy(isLoading = false) }
        }
    }

    /**
     * 发送选中的表情
     *
     * 通过 messageSender 发送,成功后回调 onSuccess
     */
    fun sendEmoji(emoji: EmojiItem, onSuccess: () -> Unit = {}) {
        // The room and self checks run before the isSending check, so a missing room or user still
        // shows a toast while a send is pending.
        val roomId = roomStateManager.getGroupId()
        if (roomId.isNullOrEmpty()) {
            showToast(R.string.not_in_room)
            return
        }

        val selfUserInfo = roomStateManager.getSelf()
        if (selfUserInfo == null) {
            showToast(R.string.user_info_missing)
            return
        }
        if (_uiState.value.isSending) return

        // 如果选中的是带子项的分组，随机选一个；否则直接用本身
        val targetEmoji = when {
            // Example: a group with 3 children sends a random child on each tap, a group with 1
            // child always sends that child, and an item with no children is sent as is.
            emoji.child.size > 1 -> emoji.child.random()
            emoji.child.size == 1 -> emoji.child.first()
            else -> emoji
        }

        viewModelScope.launch {
            // isSending is reset only inside the onSuccess or onError callback below, so it stays
            // true until messageSender calls one of them.
            _uiState.update { it.copy(isSending = true) }

            // The analytics event and the event payload both use targetEmoji, so they record the
            // child actually sent rather than the group that was tapped.
            messageSender.sendDynamicEmoji(
                imGroupId = roomId,
                event = RoomEvent.DynamicEmoji(
                    userInfo = RoomEvent.EventUserInfo(
                        userId = selfUserInfo.userId,
                        imUserId = selfUserInfo.imUserId,
                        avatarUrl = selfUserInfo.avatarUrl,
                        nickname = selfUserInfo.nickname,
                    ),
                    emoji = RoomEvent.DynamicEmojiInfo(
                        id = targetEmoji.id,
                        staticUrl = targetEmoji.emoji,
                        dynamicUrl = targetEmoji.dynamicEmoji,
                        duration = targetEmoji.duration,
                        isPublic = targetEmoji.isPublic
                    )
                ),
                onSuccess = {
                    _uiState.update { it.copy(isSending = false) }
                    analyticsManager.trackEvent("room_emoji_send", AnalyticsBundles.emojiParams(targetEmoji.id))
                    onSuccess()
                },
                onError = { _, message ->
                    _uiState.update { it.copy(isSending = false) }
                    showToast(message)
                }
            )
        }
    }
}

/*
 * Exposes a room's chat settings to the UI as boolean flows and sends changes to them to the
 * server. Every read flow is derived from the room controller's cloudState: ChatSettingFlow pulls
 * the chat setting out of the room response, and each per-field flow maps one of its codes to true
 * only when it equals 1. Writes go through updateSetting, which posts one field of
 * UpdateChatSettingRequest in viewModelScope. The read flows change only when cloudState does, not
 * when a request finishes. Four of the five update methods set a per-field flag in loadingState
 * before sending and clear it when the request completes.
 */
package com.dratera.biubiuclubchat.viewmodel.room

import androidx.lifecycle.viewModelScope
import app.rtc.StreamRoomController
import com.dratera.biubiuclubchat.data.request.stream.UpdateChatSettingRequest
import com.dratera.biubiuclubchat.data.response.stream.ChatSetting
import com.dratera.biubiuclubchat.data.response.stream.supportVideo
import com.dratera.biubiuclubchat.manager.UiEventManager
import com.dratera.biubiuclubchat.manager.room.RoomState
import com.dratera.biubiuclubchat.repository.StreamRepository
import com.dratera.biubiuclubchat.viewmodel.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class RoomChatSettingViewModel @Inject constructor(
    private val roomStore: StreamRoomController,
    private val streamRepository: StreamRepository,
    globalManager: UiEventManager
) : BaseViewModel(globalManager) {

    /**
     * Holds one in-progress flag per setting; each flag is true from the start of its update
     * method until updateSetting's onDone runs.
     */
    private val _loadingState = MutableStateFlow(ChatSettingLoadingState())
    val loadingState = _loadingState.asStateFlow()

    /**
     * A cold flow: each collection subscribes to source anew and emits the chat setting for every
     * room state, or null while the response, room info or setting is missing.
     */
    private class ChatSettingFlow(private val source: StateFlow<RoomState>) : Flow<ChatSetting?> {
        override suspend fun collect(collector: FlowCollector<ChatSetting?>) {
            source.collect(object : FlowCollector<RoomState> {
                override suspend fun emit(value: RoomState) {
                    collector.emit(value.response?.roomInfo?.chatSetting)
                }
            })
        }
    }

    /**
     * Maps the setting to whether joining the mic needs an application; a null setting or any code
     * other than 1, such as 2, yields false.
     */
    private class NeedApplyFlow(private val source: Flow<ChatSetting?>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            source.collect(object : FlowCollector<ChatSetting?> {
                override suspend fun emit(value: ChatSetting?) {
                    // chatUpMicAccess: 1=需要上麦申请, 2=直接上麦
                    collector.emit(value?.chatUpMicAccess == 1)
                }
            })
        }
    }

    /**
     * Like the other per-field flows, this one emits false for a null setting, so "not loaded" and
     * "disabled" look the same.
     */
    private class AllowGiftFlow(private val source: Flow<ChatSetting?>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            source.collect(object : FlowCollector<ChatSetting?> {
                override suspend fun emit(value: ChatSetting?) {
                    // chatGiftEnabled: 1=开启, 2=关闭
                    collector.emit(value?.chatGiftEnabled == 1)
                }
            })
        }
    }

    /**
     * Example: chatVideoOpenAccess 2 gives false, 1 gives true, and no setting at all gives false.
     */
    private class AllowCameraFlow(private val source: Flow<ChatSetting?>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            source.collect(object : FlowCollector<ChatSetting?> {
                override suspend fun emit(value: ChatSetting?) {
                    // chatVideoOpenAccess: 1=允许开启摄像头, 2=禁止开启
                    collector.emit(value?.chatVideoOpenAccess == 1)
                }
            })
        }
    }

    private class DefaultVideoFlow(private val source: Flow<ChatSetting?>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            source.collect(object : FlowCollector<ChatSetting?> {
                override suspend fun emit(value: ChatSetting?) {
                    // chatVideoDefault: 1=默认开启视频, 2=默认关闭视频
                    collector.emit(value?.chatVideoDefault == 1)
                }
            })
        }
    }

    /**
     * True only when chatShutMicDefault is 1; a null setting gives false.
     */
    private class DefaultMuteFlow(private val source: Flow<ChatSetting?>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            source.collect(object : FlowCollector<ChatSetting?> {
                override suspend fun emit(value: ChatSetting?) {
                    collector.emit(value?.chatShutMicDefault == 1)
                }
            })
        }
    }

    /**
     * Reads supportVideo from the room info rather than from the chat setting, so it can be true
     * even while chatSetting emits null.
     */
    private class VideoTemplateFlow(private val source: StateFlow<RoomState>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            source.collect(object : FlowCollector<RoomState> {
                override suspend fun emit(value: RoomState) {
                    collector.emit(value.response?.roomInfo?.supportVideo == true)
                }
            })
        }
    }

    // 使用手动实现的Flow
    val chatSetting: Flow<ChatSetting?> = ChatSettingFlow(roomStore.cloudState)
    /**
     * These flows share no upstream: each collector of, say, allowGift starts its own collection
     * of chatSetting and so of cloudState, and the same boolean is emitted again whenever any
     * other part of the room state changes.
     */
    val needApply: Flow<Boolean> = NeedApplyFlow(chatSetting)
    val allowGift: Flow<Boolean> = AllowGiftFlow(chatSetting)
    val allowCamera: Flow<Boolean> = AllowCameraFlow(chatSetting)
    val defaultVideo: Flow<Boolean> = DefaultVideoFlow(chatSetting)
    val defaultMute: Flow<Boolean> = DefaultMuteFlow(chatSetting)
    val isVideoTemplate: Flow<Boolean> = VideoTemplateFlow(roomStore.cloudState)

    /**
     * Null while the controller has no response; each update method then returns before sending
     * anything.
     */
    private fun getRoomId(): String? {
        return roomStore.response?.roomId
    }

    private fun updateSetting(
        request: UpdateChatSettingRequest,
        onDone: (() -> Unit)? = null
    ) {
        // The request runs in viewModelScope, so it is cancelled if the view model is cleared, and
        // onDone is then skipped as well.
        viewModelScope.launch {
            streamRepository.updateChatSetting(request)
                .onSuccess { response ->
                    if (!response.isSuccess) {
                        // Only a delivered response whose isSuccess is false shows a toast, using
                        // its errorMessage.
                        showToast(response.errorMessage)
                    }
                }
            // Runs once the repository call has returned, after both accepted and rejected
            // responses, so the caller's loading flag is cleared either way.
            onDone?.invoke()
        }
    }

    fun updateAllowCamera(allow: Boolean) {
        _loadingState.update { it.copy(allowCamera = true) }
        val roomId = getRoomId() ?: return
        // 开启摄像头: 1=允许开启, 2=禁止开启
        val value = if (allow) "1" else "2"
        updateSetting(
            UpdateChatSettingRequest(roomId = roomId, chatVideoOpenAccess = value)
        ) {
            // Clears the flag raised at the top of this method.
            _loadingState.update { it.copy(allowCamera = false) }
        }
    }

    fun updateAllowGift(allow: Boolean) {
        _loadingState.update { it.copy(allowGift = true) }
        val roomId = getRoomId() ?: return
        // 礼物设置: 1=允许，2=禁止
        val value = if (allow) "1" else "2"
        updateSetting(
            UpdateChatSettingRequest(roomId = roomId, chatGiftEnabled = value)
        ) {
            _loadingState.update { it.copy(allowGift = false) }
        }
    }

    fun updateDefaultMute(enable: Boolean) {
        _loadingState.update { it.copy(defaultMute = true) }
        val roomId = getRoomId() ?: return
        // 默认禁麦: 1=开启默认禁麦, 2=关闭默认禁麦
        val value = if (enable) "1" else "2"
        updateSetting(
            UpdateChatSettingRequest(roomId = roomId, chatShutMicDefault = value)
        ) {
            _loadingState.update { it.copy(defaultMute = false) }
        }
    }

    fun updateDefaultVideo(enable: Boolean) {
        _loadingState.update { it.copy(defaultVideo = true) }
        val roomId = getRoomId() ?: return
        // 默认视频: 1=默认开启，2=默认关闭
        val value = if (enable) "1" else "2"
        updateSetting(
            UpdateChatSettingRequest(roomId = roomId, chatVideoDefault = value)
        ) {
            _loadingState.update { it.copy(defaultVideo = false) }
        }
    }

    /**
     * Unlike the other update methods, this one sets no loading flag and passes no onDone.
     */
    fun updateLinkApplyAccess(needApply: Boolean) {
        val roomId = getRoomId() ?: return
        // 麦位相关设置: 1=需要上麦申请, 2=直接上麦
        val value = if (needApply) "1" else "2"
        updateSetting(
            UpdateChatSettingRequest(roomId = roomId, chatUpMicAccess = value)
        )
    }
}

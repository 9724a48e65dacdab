package com.dratera.biubiuclubchat.manager.room

import com.dratera.biubiuclubchat.data.response.stream.RoomRestoredResponse
import com.dratera.biubiuclubchat.viewmodel.room.StreamOpenSource

/**
 * 副作用事件（一次性事件）
 */
sealed class RoomEffect {

    /**
     * 进房成功
     */
    data class EntrySuccess(
        val roomId: String?,
        ) : RoomEffect()

    /**
     * 需要展示房间密码 Dialog
     */
    data class ShowPasswordDialog(
        val request: StreamOpenSource,
        ) : RoomEffect()

    /**
     * 需要展示禁止进房提示Dialog
     */
    data class ShowBannedDialog(
        val expireSeconds: Int
    ) : RoomEffect()

    /**
     * 提示视频房主持人身份无法切换
     */
    data object ShowVideoHostCannotSwitch : RoomEffect()

    /**
     * Room 层：通知 UI 展示离开提示 Dialog
     */
    data class ShowLeaveMicConfirm(
        val request: StreamOpenSource,
        val autoUpMic: Boolean,
    ) : RoomEffect()

    /**
     * Room 层：通知 UI 展示进房恢复提示Dialog
     */
    data class ShowRestoreDialog(
        val response: RoomRestoredResponse,
    ) : RoomEffect()

    /**
     * 通用提示
     */
    data class ShowToast(
        val message: String,
    ) : RoomEffect()

    /**
     * 需要跳转创建直播配置页
     */
    data class NavigateToCreateConfig(
        val roomId: String,
        val roomUid: String = "",
        val canCreateVideoRoom: Boolean = false,
    ) : RoomEffect()
}

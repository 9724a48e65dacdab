/*
 * Mirrors each RoomState emission into RoomViewModel2's uiState as header, main-area and
 * bottom-bar slices. It writes the view model's _uiState and latestResponse directly. It also
 * reads _messageUnreadCount, so that rebuilding the bottom bar keeps the current unread count.
 * Emissions are ignored once shouldExitRoom is set. With roomInfo present, every slice is rebuilt
 * and isInitialized becomes true.
 */
package com.dratera.biubiuclubchat.viewmodel.room

import com.dratera.biubiuclubchat.manager.room.RoomState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import timber.log.Timber

/**
 * 收集 [RoomState] 并更新 [RoomViewModel2] 的 uiState。
 */
class RoomStreamCollector(
    private val viewModel: RoomViewModel2
) : FlowCollector<RoomState> {

    /**
     * Each collected value is handled in order inside the collecting coroutine.
     */
    override suspend fun emit(value: RoomState) {
        handleRoomState(value)
    }

    /** 处理 RoomState 更新 */
    private suspend fun handleRoomState(m: RoomState) {
        // After an exit is requested, later states update neither latestResponse nor the UI, so
        // the exiting screen is not repopulated.
        if (viewModel._uiState.value.shouldExitRoom) return
        // Stored before the roomInfo check, so latestResponse follows the latest state even when
        // roomInfo is null.
        viewModel.latestResponse = m.response
        val roomInfo = m.response?.roomInfo

        // A null roomInfo clears header, main and bottom, resets the role to NORMAL and sets
        // isInitialized to false.
        if (roomInfo != null) {
            Timber.d("handleRoomState: roomId=${roomInfo.roomId}, micCount=${roomInfo.micList.size}, " +
                    "cateInfo=${roomInfo.cateInfo}, chatLayout=${roomInfo.chatSetting?.chatLayout}, " +
                    "role=${m.participantRole}")
        } else {
            Timber.d("handleRoomState: roomInfo=null")
        }

        // 更新UI状态
        viewModel._uiState.update { curr ->
            if (roomInfo != null) {
                // roomName falls back to nickname when empty. followed is true only for
                // isFollowMaster == 1. userCount is parsed from a string, so non-numeric text
                // gives null. header and bottom are rebuilt fresh each time, but an existing main
                // is copied so its other MainAreaState fields survive. userRole prefers MASTER
                // over ADMIN. showEmoji instead comes from participantRole.isStreamerRole, so the
                // two can disagree.
                curr.copy(
                    header = HeaderState(
                        roomId = roomInfo.roomId,
                        roomUserId = roomInfo.roomUserId,
                        avatarUrl = roomInfo.avatarUrl,
                        roomName = roomInfo.roomName.ifEmpty { roomInfo.nickname },
                        roomCode = roomInfo.roomCode,
                        followed = roomInfo.isFollowMaster == 1,
                        topContributors = m.topContributors,
                        rank = roomInfo.rank,
                        redPacketRemainCount = m.redPacketRemainCount,
                        hot = roomInfo.hot,
                        likeCount = roomInfo.likeCount,
                        videoRankEntry = m.response?.videoRankEntry
                    ),
                    main = (curr.main?.copy(
                        micList = roomInfo.micList,
                        cateInfo = roomInfo.cateInfo,
                        backgroundUrl = roomInfo.roomBackground,
                        userCount = roomInfo.userCount.toIntOrNull(),
                        cornerActionsResponse = m.cornerActionsResponse
                    ) ?: MainAreaState(
                        micList = roomInfo.micList,
                        cateInfo = roomInfo.cateInfo,
                        backgroundUrl = roomInfo.roomBackground,
                        userCount = roomInfo.userCount.toIntOrNull(),
                        cornerActionsResponse = m.cornerActionsResponse,
                    )),
                    bottom = BottomBarState(
                        selfMic = m.selfMic,
                        isSoundMuted = m.muteAllRemoteAudio,
                        showEmoji = m.participantRole.isStreamerRole,
                        applyCount = m.micApplyCount,
                        messageUnreadCount = viewModel._messageUnreadCount.value
                    ),
                    userRole = if (roomInfo.userInfo.isMaster) RoomRole.MASTER
                    else if (roomInfo.userInfo.isAdmin) RoomRole.ADMIN else RoomRole.NORMAL,
                    chatSetting = roomInfo.chatSetting,
                    isInitialized = true
                )
            } else curr.copy(
                header = null, main = null, bottom = null,
                userRole = RoomRole.NORMAL, chatSetting = null, isInitialized = false
            )
        }
    }
}

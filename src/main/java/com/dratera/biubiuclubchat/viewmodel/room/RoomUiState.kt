/*
 * Holds the whole room screen's state in one immutable value. Every field has a default, so
 * RoomUiState() is a room with no header, main area or bottom bar, the NORMAL role, and every
 * feature flag and loading flag false. Since it is a data class, changes come from copy() and
 * equality compares every field.
 */
package com.dratera.biubiuclubchat.viewmodel.room

import com.dratera.biubiuclubchat.data.response.stream.ChatSetting
import com.dratera.biubiuclubchat.ui.components.room.PkResultDialogState

/**
 * Most optional parts are nullable and default to null, so "not shown" means null rather than an
 * empty object. The exceptions are overlay, which starts as OverlayState(), and pkInviteQueue,
 * which starts as an empty list. treasureChestTimeLeft starts at 0L, while
 * pkSwitchWaitingCountdown starts as null.
 */
data class RoomUiState(
    val header: HeaderState? = null,
    val main: MainAreaState? = null,
    val bottom: BottomBarState? = null,
    val overlay: OverlayState = OverlayState(),
    val userRole: RoomRole = RoomRole.NORMAL,
    val chatSetting: ChatSetting? = null,
    val shouldExitRoom: Boolean = false,
    val liveEndedRoomId: String? = null,
    val isMicLoading: Boolean = false,
    val isMicApplyLoading: Boolean = false,
    val isInitialized: Boolean = false,
    // 宝箱相关状态
    val isTreasureChestLoading: Boolean = false,
    val treasureChestConfig: BoxConfigState? = null,
    val treasureChestReward: Int? = null,
    val treasureChestTimeLeft: Long = 0L,
    val isTreasureBoxEnabled: Boolean = false,
    val isCornerActionsEnabled: Boolean = false,
    val isRocketEnabled: Boolean = false,
    val rocket: RocketState? = null,
    val isPkEntryEnabled: Boolean = false,
    val pkPanel: PkPanelState? = null,
    val pkAnchorPicker: PkAnchorPickerState? = null,
    val pkInviteQueue: List<Any> = emptyList(),
    val pkSwitchWaiting: Boolean = false,
    val pkSwitchWaitingCountdown: Int? = null,
    val pkSwitchWaitingTip: String? = null,
    val isPkCancelLoading: Boolean = false,
    val isPkActionLoading: Boolean = false,
    val pkResultDialog: PkResultDialogState? = null,
    val pkResultDialogClosed: Boolean = false,
    val pkEndPanel: PkEndPanelState? = null,
    val pkDecisionRequest: PkDecisionRequestState? = null,
    val pkSwitchModeBlocked: Boolean = false,
    val isRtcIdle: Boolean = false,
) {
    /** The room can be drawn: its header, main area and bottom bar have all arrived. */
    val isRoomReady: Boolean get() = header != null && main != null && bottom != null
}

/*
 * Holds the room menu's screen state as one immutable value: role flags, the selected tab, game
 * and friend lists, feature toggles, a loading flag and one visibility flag per dialog.
 */
package com.dratera.biubiuclubchat.viewmodel.room

/**
 * Every field has a default, so RoomMenuUiState() yields a non-host menu on tab 0 with all dialogs
 * hidden and gift effects and platform broadcast on; hasSuperAdmin is an Int, not a Boolean.
 */
data class RoomMenuUiState(
    val isHost: Boolean = false,
    val selectedTabIndex: Int = 0,
    val showGameCenterTab: Boolean = false,
    val popularGames: List<Any> = emptyList(),
    val moreGames: List<Any> = emptyList(),
    val friends: List<Any> = emptyList(),
    val isOpenGiftEffects: Boolean = true,
    val isShowPlatformBroadcast: Boolean = true,
    val hasSuperAdmin: Int = 0,
    val isShowCameraFlip: Boolean = false,
    val isShowMicBackground: Boolean = false,
    val isLoading: Boolean = false,
    val showSuperManagerDialog: Boolean = false,
    val showReportDialog: Boolean = false,
    val showShareDialog: Boolean = false,
    val showChatSettingDialog: Boolean = false,
    val showPasswordManagerDialog: Boolean = false,
    val showThemeDialog: Boolean = false,
    val showMicGifDialog: Boolean = false,
    val showMusicDialog: Boolean = false,
    val showLiveDialog: Boolean = false,
    val showSettingsDialog: Boolean = false,
    val showCommentDialog: Boolean = false,
    val showBeautyDialog: Boolean = false,
    val isLiveSupported: Boolean = false,
    val isPassRoom: Boolean = false,
    val isMaster: Boolean = false,
    val sharedUserIds: Set<Any> = emptySet(),
)

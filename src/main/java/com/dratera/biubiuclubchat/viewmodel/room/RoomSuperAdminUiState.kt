package com.dratera.biubiuclubchat.viewmodel.room

/**
 * UI 状态
 */
data class RoomSuperAdminUiState(
    // 弹窗显示
    val showSuperAdminConfirmDialog: RoomModerationAction? = null,
    // 房间置顶弹窗显示
    val showRoomTopDialog: Boolean = false,
    // 视频清晰度弹窗显示
    val showVideoClarityDialog: Boolean = false,
    
    // 加载状态
    val isLoading: Boolean = false,
    
    // 当前推荐置顶时长
    val currentRecommendTop: Int = 2,
    // 当前视频流清晰度
    val currentVideoClarity: Int = 1,
    
    // 超级管理员信息
    val superAdminLevel: Int = 0,
    val isVideoRoom: Boolean = false
)

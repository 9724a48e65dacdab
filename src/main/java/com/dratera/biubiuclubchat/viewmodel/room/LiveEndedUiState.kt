package com.dratera.biubiuclubchat.viewmodel.room

// ================== 房间关播页面 ==================
data class LiveEndedUiState(
    val avatarUrl: String = "",        // 主播头像
    val nickname: String = "",         // 主播昵称
    val masterId: String = "",         // 用户Id

    val isFollowed: Boolean = false,   // 是否关注
    val isFollowLoading: Boolean = false,

    val isLoading: Boolean = false,    // 是否加载
    val recommendedRooms: List<com.dratera.biubiuclubchat.data.response.home.PopularRoomResponse> = emptyList()
)

package com.dratera.biubiuclubchat.viewmodel.room

import com.dratera.biubiuclubchat.data.response.stream.MicInfo

// 麦位菜单的 UI 状态
data class MicMenuUiState(
    val micInfo: MicInfo? = null,
    val permission: MicMenuPermission = MicMenuPermission(),
    val loadingStates: MicMenuLoadingStates = MicMenuLoadingStates(),

    )

package com.dratera.biubiuclubchat.viewmodel.room

// PK 面板 UI 状态
data class PkPanelState(
    val isLoading: Boolean = false,
    val chatTemplates: List<PkChatTemplateItem> = emptyList(),
    val liveTemplates: List<PkLiveTemplateItem> = emptyList(),
    val isMatchRequestLoading: Boolean = false
)

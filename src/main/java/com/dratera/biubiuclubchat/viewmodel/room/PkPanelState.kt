package com.dratera.biubiuclubchat.viewmodel.room

import com.dratera.biubiuclubchat.data.response.stream.PkTemplateItem

// PK 面板 UI 状态
data class PkPanelState(
    val isLoading: Boolean = false,
    val chatTemplates: List<PkTemplateItem> = emptyList(),
    val liveTemplates: List<PkTemplateItem> = emptyList(),
    val isMatchRequestLoading: Boolean = false
)

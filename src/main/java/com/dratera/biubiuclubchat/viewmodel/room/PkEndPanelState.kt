package com.dratera.biubiuclubchat.viewmodel.room

import com.dratera.biubiuclubchat.data.response.stream.PkTemplateItem

/** PK 结束面板数据 */
data class PkEndPanelState(
    val changeModeTemplates: List<PkTemplateItem> = emptyList(),
    val hasPlayed: Boolean = true
)

package com.dratera.biubiuclubchat.viewmodel.room

/** PK 结束面板数据 */
data class PkEndPanelState(
    val changeModeTemplates: List<RoomTemplateItem> = emptyList(),
    val hasPlayed: Boolean = true
)

package com.dratera.biubiuclubchat.viewmodel.room

/** 房间模板数据项 */
data class RoomTemplateItem(
    val id: String,
    val name: String,
    val imageUrl: String = "",
    val tag: String,
    val micCount: Int,
    val isUsing: Boolean = false,
    val requireNobleTitle: String = ""
)

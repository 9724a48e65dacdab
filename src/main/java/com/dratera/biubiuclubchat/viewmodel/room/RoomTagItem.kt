/*
 * One room tag, with an icon that defaults to empty and an in-use flag.
 */
package com.dratera.biubiuclubchat.viewmodel.room

data class RoomTagItem(
    val id: String,
    val name: String,
    val icon: String = "",
    val isUsing: Boolean = false
)

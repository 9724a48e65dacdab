/*
 * Closed set of one-shot navigation signals: finish the screen, or open creation config.
 */
package com.dratera.biubiuclubchat.viewmodel.room

sealed interface RoomNavigationEvent {
    data object FinishEvent : RoomNavigationEvent
    data class NavigateToCreateConfig(
        val roomId: String,
        val roomUid: String,
        val canCreateVideoRoom: Boolean
    ) : RoomNavigationEvent
}

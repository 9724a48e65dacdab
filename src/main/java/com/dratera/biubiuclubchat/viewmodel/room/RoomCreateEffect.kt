package com.dratera.biubiuclubchat.viewmodel.room

/**
 * One-off effects of the create-room screen: an error to show, the created room to enter, or
 * leaving without creating.
 */
sealed class RoomCreateEffect {
    data class ShowErrorEffect(val message: String) : RoomCreateEffect()

    data class EnterRoomEffect(val roomKey: String) : RoomCreateEffect()

    data object CancelEffect : RoomCreateEffect()
}

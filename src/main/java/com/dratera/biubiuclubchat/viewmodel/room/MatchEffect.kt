package com.dratera.biubiuclubchat.viewmodel.room

/** One-off effects of the quick-match screen: enter the matched room, or close the screen. */
sealed class MatchEffect {
    data class EnterRoomEffect(val roomId: String) : MatchEffect()

    data object CloseRoomEffect : MatchEffect()
}

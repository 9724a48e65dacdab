package com.dratera.biubiuclubchat.viewmodel.room

/** One-off effects of the live-ended screen. */
sealed interface LiveEndedUiEffect {
    /** A short message to show. */
    data class ShowToast(val message: String) : LiveEndedUiEffect
}

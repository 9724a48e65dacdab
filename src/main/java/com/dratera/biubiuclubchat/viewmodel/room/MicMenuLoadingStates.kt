/*
 * Holds separate in-progress flags for mute, follow and kick, each defaulting to false.
 */
package com.dratera.biubiuclubchat.viewmodel.room

data class MicMenuLoadingStates(
    val isMicMuteLoading: Boolean = false,
    val isFollowLoading: Boolean = false,
    val isKickLoading: Boolean = false,
)

/*
 * Holds the immutable state of a user profile card: the loaded user info, a general loading flag
 * and error, and a separate in-progress flag for each follow, unfollow, mute, unmute, kick and ban
 * action.
 */
package com.dratera.biubiuclubchat.viewmodel.room

import com.dratera.biubiuclubchat.data.model.ErrorState
import com.dratera.biubiuclubchat.data.response.user.UserInfoResponse

data class ProfileCardUiState(
    val userInfo: UserInfoResponse? = null,
    val isLoading: Boolean = false,
    val errorState: ErrorState? = null,
    val isFollowLoading: Boolean = false,
    val isMuteLoading: Boolean = false,
    val isUnmuteLoading: Boolean = false,
    val isKickLoading: Boolean = false,
    val isBanLoading: Boolean = false,
    val isUnfollowLoading: Boolean = false
)

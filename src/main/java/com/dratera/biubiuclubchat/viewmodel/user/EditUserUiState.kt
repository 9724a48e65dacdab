/*
 * Holds the edit-profile screen state: loaded user info and profile, update progress with its
 * success or error message, and the region list with its own loading flag.
 */
package com.dratera.biubiuclubchat.viewmodel.user

import com.dratera.biubiuclubchat.data.model.RegionConfig
import com.dratera.biubiuclubchat.data.response.profile.UserProfile
import com.dratera.biubiuclubchat.data.response.user.UserInfoResponse

data class EditUserUiState(
    val userInfo: UserInfoResponse? = null,
    val userProfile: UserProfile? = null,
    val isUpdating: Boolean = false,
    val updateSuccessMessage: String? = null,
    val errorMessage: String? = null,
    val regions: List<RegionConfig> = emptyList(),
    val isLoadingRegions: Boolean = false
)

/*
 * User screen state: loaded info, load and update flags, an error message, and a close request.
 */
package com.dratera.biubiuclubchat.viewmodel.user

import com.dratera.biubiuclubchat.data.response.user.UserInfoResponse

data class UserUiState(
    val userInfo: UserInfoResponse? = null,
    val isLoading: Boolean = false,
    val isUpdating: Boolean = false,
    val errorMessage: String? = null,
    val shouldClose: Boolean = false
)

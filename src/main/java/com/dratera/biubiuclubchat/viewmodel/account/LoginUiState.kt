/*
 * Login screen state: a loading flag and a pending navigation event, null when there is none.
 */
package com.dratera.biubiuclubchat.viewmodel.account

data class LoginUiState(
    val isLoading: Boolean = false,
    val navigationEvent: LoginNavigationEvent? = null,
)

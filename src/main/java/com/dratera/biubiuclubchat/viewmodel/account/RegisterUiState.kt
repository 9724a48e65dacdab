/*
 * Immutable registration screen state, replaced as a whole through copy on every change.
 */
package com.dratera.biubiuclubchat.viewmodel.account

data class RegisterUiState(
    val isLoading: Boolean = false,
    val initialInviteCode: String = "",
    val navigationEvent: RegisterNavigationEvent? = null
)

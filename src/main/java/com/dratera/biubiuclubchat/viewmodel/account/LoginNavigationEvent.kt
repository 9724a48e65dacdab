/*
 * Navigation outcomes of a login attempt: NavigateToMain holds the backend login data for a known
 * user, and NavigateToRegister holds the provider token, platform and optional profile details for
 * a new user.
 */
package com.dratera.biubiuclubchat.viewmodel.account

import com.dratera.biubiuclubchat.data.response.account.LoginResponse
import com.dratera.biubiuclubchat.manager.SocialProvider

/**
 * Account login only emits NavigateToMain; NavigateToRegister carries social sign-in details.
 */
sealed class LoginNavigationEvent {
    data class NavigateToMain(val data: LoginResponse) : LoginNavigationEvent()
    data class NavigateToRegister(
        val idToken: String,
        val platform: SocialProvider,
        val nickname: String?,
        val avatarUrl: String?
    ) : LoginNavigationEvent()
}

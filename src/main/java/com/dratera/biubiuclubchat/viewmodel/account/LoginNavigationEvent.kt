package com.dratera.biubiuclubchat.viewmodel.account

import com.dratera.biubiuclubchat.data.response.account.LoginResponse
import com.dratera.biubiuclubchat.manager.SocialProvider

/**
 * login() only emits ToMain; ToRegister carries social sign-in details.
 */
sealed class LoginNavigationEvent {
    data class ToMain(val data: LoginResponse) : LoginNavigationEvent()
    data class ToRegister(
        val idToken: String,
        val platform: SocialProvider,
        val nickname: String?,
        val avatarUrl: String?
    ) : LoginNavigationEvent()
}

/*
 * Defines the single navigation outcome of registration, which carries the login response.
 */
package com.dratera.biubiuclubchat.viewmodel.account

import com.dratera.biubiuclubchat.data.response.account.LoginResponse

sealed class RegisterNavigationEvent {
    data class ToMain(val data: LoginResponse) : RegisterNavigationEvent()
}

package com.dratera.biubiuclubchat.domain.usecase

import com.dratera.biubiuclubchat.data.response.account.LoginResponse

sealed class LoginResult2 {
    data class LoginSuccess(val loginData: LoginResponse) : LoginResult2()

    /**
     * Carries a numeric error code; errorDesc may be null, unlike LoginError's message.
     */
    data class ImLoginFailed(val errorCode: Int, val errorDesc: String?) : LoginResult2()

    data class LoginError(val message: String) : LoginResult2()
}

package com.dratera.biubiuclubchat.domain.usecase

import com.dratera.biubiuclubchat.data.response.account.LoginResponse

sealed class LoginResult2 {
    data class Success(val loginData: LoginResponse) : LoginResult2()

    /**
     * Carries a numeric error code; errorDesc may be null, unlike Error's message.
     */
    data class ImLoginFailed(val errorCode: Int, val errorDesc: String?) : LoginResult2()

    data class Error(val message: String) : LoginResult2()
}

package com.dratera.biubiuclubchat.domain.usecase

/** IM 登录失败异常 */
internal class LoginException(
    val errorCode: Int,
    val errorDesc: String
) : Exception("IM login failed: errorCode=$errorCode, errorDesc=$errorDesc")

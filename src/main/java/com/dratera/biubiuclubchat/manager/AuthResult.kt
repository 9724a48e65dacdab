package com.dratera.biubiuclubchat.manager

/**
 * 认证结果
 */
sealed class AuthResult {
    /**
     * 成功
     * @param idToken 对于 Facebook 是 AccessToken，对于 Google 是 ID Token
     * @param platform 平台类型
     */
    data class Success(val idToken: String, val platform: SocialProvider) : AuthResult()

    /** 失败，errorType 标记失败原因 */
    data class Error(val errorType: LoginError, val message: String? = null) : AuthResult()

    /** 用户取消 */
    object Cancelled : AuthResult()
}

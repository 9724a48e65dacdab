/*
 * Builds a RegisterRequest from a RegisterType plus profile and device values, and copies the
 * token and platform only for a third-party sign-up; Java callers reach the function through the
 * class RegisterRequestKt.
 */
@file:JvmName("RegisterRequestKt")

package com.dratera.biubiuclubchat.data.request.account

/**
 * Every argument is passed unchanged to the field of the same name, in both branches.
 */
fun RegisterType.toRequest(
    nickname: String,
    gender: Int,
    avatarUrl: String?,
    inviteCode: String?,
    advertisingId: String,
    systemPlatform: String,
    channel: String,
    appVersion: String,
    phoneBrand: String,
    phoneModel: String
): RegisterRequest {
    // The when has no else branch, so it compiles only while ThirdParty and Phone cover every
    // RegisterType subtype; for Phone, idToken and platformType keep their null defaults.
    return when (this) {
        is RegisterType.ThirdParty -> RegisterRequest(
            idToken = this.idToken,
            platformType = this.platform,
            nickname = nickname,
            gender = gender,
            avatarUrl = avatarUrl,
            inviteCode = inviteCode,
            advertisingId = advertisingId,
            systemPlatform = systemPlatform,
            channel = channel,
            appVersion = appVersion,
            phoneBrand = phoneBrand,
            phoneModel = phoneModel
        )

        is RegisterType.Phone -> RegisterRequest(
            nickname = nickname,
            gender = gender,
            avatarUrl = avatarUrl,
            inviteCode = inviteCode,
            advertisingId = advertisingId,
            systemPlatform = systemPlatform,
            channel = channel,
            appVersion = appVersion,
            phoneBrand = phoneBrand,
            phoneModel = phoneModel
        )
    }
}

/*
 * Registration takes one of two shapes: a phone number with dial code and captcha, or a
 * third-party id token plus its platform.
 */
package com.dratera.biubiuclubchat.data.request.account

sealed class RegisterType {

    data class Phone(
        val dialCode: String,
        val phone: String,
        val captcha: String
    ) : RegisterType()

    data class ThirdParty(
        val idToken: String,
        val platform: String
    ) : RegisterType()
}

package com.dratera.biubiuclubchat.data.request.account

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field defaults to null. Callers fill only the fields they need, and nothing here checks
 * that a matching set is present.
 */
data class LoginRequest(
    @c_2("user_code")
    val userCode: String? = null,

    @c_2("pass")
    val password: String? = null,

    @c_2("id_token")
    val idToken: String? = null,

    @c_2("type")
    val platformType: String? = null,
)

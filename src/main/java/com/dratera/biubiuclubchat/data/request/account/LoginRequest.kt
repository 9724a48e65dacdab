/*
 * Login request body in which every field is nullable and defaults to null; Gson maps them to the
 * keys user_code, pass, id_token and type.
 */
package com.dratera.biubiuclubchat.data.request.account

import com.google.gson.annotations.SerializedName

data class LoginRequest(
    @SerializedName("user_code")
    val userCode: String? = null,

    @SerializedName("pass")
    val password: String? = null,

    @SerializedName("id_token")
    val idToken: String? = null,

    @SerializedName("type")
    val platformType: String? = null,
)

package com.dratera.biubiuclubchat.data.request.activity

import com.google.gson.annotations.SerializedName as c_2

/**
 * The token is not checked here; an empty string is sent as is.
 */
data class ResolveActivityTokenRequest(
    @c_2("token") val token: String
)

/*
 * Carries one activity token, under the JSON key token, for resolving.
 */
package com.dratera.biubiuclubchat.data.request.activity

import com.google.gson.annotations.SerializedName

data class ResolveActivityTokenRequest(
    @SerializedName("token") val token: String
)

/*
 * Wraps the JSON "user" object of a profile reply, which Gson parses into a UserProfile.
 */
package com.dratera.biubiuclubchat.data.response.profile

import com.google.gson.annotations.SerializedName

data class ProfileResponse(
    @SerializedName("user") val user: UserProfile
)

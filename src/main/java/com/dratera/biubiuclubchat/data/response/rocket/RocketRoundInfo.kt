/*
 * Carries a round's progress as an integer, zero when the key is absent.
 */
package com.dratera.biubiuclubchat.data.response.rocket

import com.google.gson.annotations.SerializedName

data class RocketRoundInfo(
    @SerializedName("progress")
    val progress: Int = 0
)

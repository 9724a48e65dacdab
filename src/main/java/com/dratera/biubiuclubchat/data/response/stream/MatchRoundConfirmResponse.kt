/*
 * Gson model pairing a confirmed count with an expected count, each zero when its key is missing.
 */
package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName

data class MatchRoundConfirmResponse(
    @SerializedName("confirmed_count")
    val confirmedCount: Int = 0,
    @SerializedName("expected_count")
    val expectedCount: Int = 0,
)

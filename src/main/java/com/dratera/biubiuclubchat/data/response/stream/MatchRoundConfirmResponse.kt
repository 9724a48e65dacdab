package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both counts default to 0, so expectedCount can be 0 when absent.
 */
data class MatchRoundConfirmResponse(
    @c_2("confirmed_count")
    val confirmedCount: Int = 0,
    @c_2("expected_count")
    val expectedCount: Int = 0,
)

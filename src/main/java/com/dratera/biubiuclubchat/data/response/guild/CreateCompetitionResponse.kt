/*
 * Reads the single competition_id value from the JSON reply to a create call.
 */
package com.dratera.biubiuclubchat.data.response.guild

import com.google.gson.annotations.SerializedName

data class CreateCompetitionResponse(
    @SerializedName("competition_id") val competitionId: Int = 0
)

/*
 * Claim-order result whose only field, remainingTip, is declared nullable.
 */
package com.dratera.biubiuclubchat.data.response.agent

import com.google.gson.annotations.SerializedName as SerialName

data class ClaimOrderResponse(
    @SerialName("remaining_tip") val remainingTip: String?
)

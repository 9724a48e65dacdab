package com.dratera.biubiuclubchat.data.response.agent

import json.SerialName

/**
 * The tip is nullable, so callers must handle a response without it.
 */
data class ClaimOrderResponse(
    @SerialName("remaining_tip") val remainingTip: String?
)

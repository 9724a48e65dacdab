/*
 * Asks for one page of available orders; page defaults to 1.
 */
package com.dratera.biubiuclubchat.data.request.agent

import com.google.gson.annotations.SerializedName

data class AvailableOrderRequest(
    @SerializedName("page") val page: Int = 1
)

/*
 * Gson model of the payment method nested under an available order's payment key.
 */
package com.dratera.biubiuclubchat.data.response.agent

import com.google.gson.annotations.SerializedName

data class AvailableOrderPayment(
    @field:SerializedName("id") val id: Int,
    @field:SerializedName("name") val name: String,
    @field:SerializedName("icon") val icon: String
)

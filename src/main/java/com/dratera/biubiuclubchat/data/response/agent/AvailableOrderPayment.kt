package com.dratera.biubiuclubchat.data.response.agent

import com.google.gson.annotations.SerializedName as c_2

/**
 * Read from "payment"; the order's field is nullable, so it may be absent.
 */
data class AvailableOrderPayment(
    @field:c_2("id") val id: Int,
    @field:c_2("name") val name: String,
    @field:c_2("icon") val icon: String
)

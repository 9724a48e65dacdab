package com.dratera.biubiuclubchat.data.request.agent

import com.google.gson.annotations.SerializedName as c_2

/**
 * Page defaults to 1; zero or negative values are not rejected here.
 */
data class AvailableOrderRequest(
    @c_2("page") val page: Int = 1
)

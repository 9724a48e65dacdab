package com.dratera.biubiuclubchat.data.response.auth

import com.google.gson.annotations.SerializedName

/** 获取 H5 票据 data */
data class H5TicketResponse(
    @SerializedName("ticket") val ticket: String,
)

package com.dratera.biubiuclubchat.data.response.auth

import com.google.gson.annotations.SerializedName as c_2

/** 获取 H5 票据 data */
data class H5TicketResponse(
    @c_2("ticket") val ticket: String,
)

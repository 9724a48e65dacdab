package com.dratera.biubiuclubchat.data.response.anchor

import com.google.gson.annotations.SerializedName as c_2

/**
 * adminLimit falls back to 20 when the response omits the key.
 */
data class AdminListResponse(
    @c_2("list") val list: List<AdminItem> = emptyList(),
    @c_2("total") val total: Int = 0,
    @c_2("room_admin_max_limit") val adminLimit: Int = 20
)

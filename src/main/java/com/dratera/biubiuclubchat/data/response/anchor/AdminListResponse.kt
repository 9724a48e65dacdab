/*
 * Wraps a list of admins with its total, plus the admin cap, which is 20 when that key is absent.
 */
package com.dratera.biubiuclubchat.data.response.anchor

import com.google.gson.annotations.SerializedName

data class AdminListResponse(
    @SerializedName("list") val list: List<AdminItem> = emptyList(),
    @SerializedName("total") val total: Int = 0,
    @SerializedName("room_admin_max_limit") val adminLimit: Int = 20
)

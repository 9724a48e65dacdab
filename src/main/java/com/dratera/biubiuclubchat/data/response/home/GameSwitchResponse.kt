/*
 * Gson flag that maps the integer "tab_switch" value to visible.
 */
package com.dratera.biubiuclubchat.data.response.home

import com.google.gson.annotations.SerializedName

data class GameSwitchResponse(
    @SerializedName("tab_switch")
    val visible: Int
)

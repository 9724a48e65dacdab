/*
 * Groups corner action items into three Gson-parsed lists, each empty when its key is absent.
 */
package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName

data class CornerActionsResponse(
    @SerializedName("box") val box: List<CornerActionItem> = emptyList(),
    @SerializedName("game") val game: List<CornerActionItem> = emptyList(),
    @SerializedName("active") val active: List<CornerActionItem> = emptyList()
)

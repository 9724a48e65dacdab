/*
 * Gson model of a child-list page: its items under list, plus message.
 */
package com.dratera.biubiuclubchat.data.response.agent

import com.google.gson.annotations.SerializedName as SerialName

data class ChildListResponse(
    @SerialName("list") val list: List<ChildListItemResponse>,
    @SerialName("message") val message: String
)

/*
 * Gson result of a combined search, holding one exact match plus lists of matching users and
 * rooms; absent keys fall back to an empty ExactMatch or empty lists.
 */
package com.dratera.biubiuclubchat.data.response.home

import com.google.gson.annotations.SerializedName

import com.dratera.biubiuclubchat.data.response.contact.ContactSearchUserResponse

data class AggregationSearchResponse(
    @SerializedName("exact") val exact: ExactMatch = ExactMatch(),
    @SerializedName("user") val users: List<ContactSearchUserResponse> = emptyList(),
    @SerializedName("rooms") val rooms: List<PopularRoomResponse> = emptyList()
)

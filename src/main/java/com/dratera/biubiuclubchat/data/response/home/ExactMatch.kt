/*
 * Gson holder for the single best user hit and room hit of a search; each defaults to a freshly
 * built empty object when its key is absent.
 */
package com.dratera.biubiuclubchat.data.response.home

import com.google.gson.annotations.SerializedName

import com.dratera.biubiuclubchat.data.response.contact.ContactSearchUserResponse

data class ExactMatch(
    @SerializedName("user") val user: ContactSearchUserResponse = ContactSearchUserResponse(),
    @SerializedName("room") val room: PopularRoomResponse = PopularRoomResponse()
)

package com.dratera.biubiuclubchat.data.request.stream

import com.google.gson.annotations.SerializedName as c_2
import java.io.Serializable

/**
 * Implements Serializable; every field is a nullable String defaulting to null.
 */
data class StreamOpenRequest(
    @c_2("room_id")
    val roomId: String? = null,
    @c_2("room_uid")
    val roomUserId: String? = null,
    @c_2("room_pass")
    val roomPass: String? = null,
    @c_2("room_ticket")
    val roomTicket: String? = null,
) : Serializable

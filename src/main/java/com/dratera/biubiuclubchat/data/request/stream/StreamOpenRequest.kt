/*
 * Gson body for opening a stream room; every field is optional.
 */
package com.dratera.biubiuclubchat.data.request.stream

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Implements Serializable, so instances can pass through Java serialization.
 */
data class StreamOpenRequest(
    @SerializedName("room_id")
    val roomId: String? = null,
    @SerializedName("room_uid")
    val roomUserId: String? = null,
    @SerializedName("room_pass")
    val roomPass: String? = null,
    @SerializedName("room_ticket")
    val roomTicket: String? = null,
) : Serializable

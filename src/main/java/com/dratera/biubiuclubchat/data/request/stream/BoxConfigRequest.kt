/*
 * Request body that holds only the room ID, sent under the JSON key room_id.
 */
package com.dratera.biubiuclubchat.data.request.stream

import com.google.gson.annotations.SerializedName as JsonName

data class BoxConfigRequest(
    @JsonName("room_id")
    val roomId: String
)

/*
 * Gson request body sending one channel string under the channel key.
 */
package com.dratera.biubiuclubchat.data.request.stream

import com.google.gson.annotations.SerializedName as JsonKey

import com.dratera.biubiuclubchat.data.enum_.SceneChannel

data class CornerActionsRequest(
    @field:JsonKey("channel") val channel: String
) {
    companion object {
        /**
         * Fills channel with SceneChannel.ROOM's value, so callers never hand-write the room
         * channel string.
         */
        fun forRoom(): CornerActionsRequest =
            CornerActionsRequest(SceneChannel.ROOM.value)
    }
}

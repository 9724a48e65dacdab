/*
 * Gson target wrapping old_room_info; an absent key leaves a default OldRoomInfo().
 */
package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName

data class RoomRestoredResponse(
    @SerializedName("old_room_info")
    val oldRoomInfo: OldRoomInfo = OldRoomInfo(),
)

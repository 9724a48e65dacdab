/*
 * Gson body for a PK shield call; targetUserId defaults to null, while both room ids, type and
 * action must be given.
 */
package com.dratera.biubiuclubchat.data.request.stream

import com.google.gson.annotations.SerializedName as JsonKey

data class PkShieldRequest(
    @field:JsonKey("room_id") val roomId: Int,
    @field:JsonKey("target_room_id") val targetRoomId: Int,
    @field:JsonKey("target_user_id") val targetUserId: Long? = null,
    @field:JsonKey("type") val type: Int,
    @field:JsonKey("action") val action: Int,
)

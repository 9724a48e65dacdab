/*
 * Gson request body pairing a room_id string with an integer like_count.
 */
package com.dratera.biubiuclubchat.data.request.stream

import com.google.gson.annotations.SerializedName as JsonKey

data class LikeCountIncRequest(
    @field:JsonKey("room_id") val roomId: String,
    @field:JsonKey("like_count") val likeCount: Int
)

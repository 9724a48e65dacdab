/*
 * Carries the id of the user to unlike, under the same target_user_id key as LikeRequest.
 */
package com.dratera.biubiuclubchat.data.request.match

import com.google.gson.annotations.SerializedName as JsonField

data class UnlikeRequest(
    @JsonField("target_user_id")
    val targetUserId:String
)

/*
 * Carries a profile view event: the target's id under target_id and an event string.
 */
package com.dratera.biubiuclubchat.data.request.match

import com.google.gson.annotations.SerializedName as JsonField

data class ProfileViewRequest
(
    @JsonField("target_id")
    val targetId: String,
    @JsonField("event")
    val event: String
)

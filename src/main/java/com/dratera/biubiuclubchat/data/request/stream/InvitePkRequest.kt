/*
 * Gson request body where category_id is required and both targets default to null; the single
 * target is a String, the list holds Longs.
 */
package com.dratera.biubiuclubchat.data.request.stream

import com.google.gson.annotations.SerializedName as JsonKey

data class InvitePkRequest(
    @field:JsonKey("target_anchor_id") val targetAnchorId: String? = null,
    @field:JsonKey("target_anchor_ids") val targetAnchorIds: List<Long>? = null,
    @field:JsonKey("category_id") val categoryId: Int
)

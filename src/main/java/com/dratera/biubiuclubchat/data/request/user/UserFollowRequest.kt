/*
 * Follow body: the required userId goes out as followed_user_id, and the optional channel as
 * source.
 */
package com.dratera.biubiuclubchat.data.request.user

import com.google.gson.annotations.SerializedName as JsonField

data class UserFollowRequest(
	@JsonField(value = "followed_user_id")
	val userId: String,
	@JsonField(value = "source")
	val channel: Int? = null,
)

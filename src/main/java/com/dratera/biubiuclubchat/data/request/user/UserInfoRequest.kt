/*
 * Identifies a user by user_id and/or im_user_id, each optional and null by default.
 */
package com.dratera.biubiuclubchat.data.request.user

import com.google.gson.annotations.SerializedName as JsonField

data class UserInfoRequest(
	@JsonField("user_id") val userId: String? = null,
	@JsonField("im_user_id") val imUserId: String? = null
)

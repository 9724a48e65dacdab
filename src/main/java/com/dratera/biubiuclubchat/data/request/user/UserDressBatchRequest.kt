/*
 * Holds two optional ID strings, which Gson writes as user_ids and im_user_ids.
 */
package com.dratera.biubiuclubchat.data.request.user

import com.google.gson.annotations.SerializedName as JsonField

data class UserDressBatchRequest(
	@JsonField("user_ids") val userIds: String? = null,
	@JsonField("im_user_ids") val imUserIds: String? = null,
)

/*
 * Describes a profile update that Gson maps to JSON, taking each key from the aliased
 * SerializedName annotations and never from the Kotlin property name.
 */
package com.dratera.biubiuclubchat.data.request.user

import com.google.gson.annotations.SerializedName as JsonField

/**
 * Every field is nullable and defaults to null. Several properties are renamed in the JSON: gender
 * is written as "sex" and regionCode as "country_code".
 */
data class UpdateUserInfoRequest(
	@JsonField("nickname")
	val nickname: String? = null,
	@JsonField("sex")
	val gender: Int?      = null,
	@JsonField("birthday")
	val birthday: String? = null,
	@JsonField("headimgurl")
	val avatarUrl: String? = null,
	@JsonField("signature")
	val signature: String? = null,
	@JsonField("country_code")
	val regionCode: String? = null,
	@JsonField("information")
	val information: UserInformationRequest? = null,
	@JsonField("mic_gif")
	val micGif: String? = null,
	@JsonField("mic_gif_switch")
	val micGifSwitch: Int? = null
)

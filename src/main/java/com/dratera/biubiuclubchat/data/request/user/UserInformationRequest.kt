package com.dratera.biubiuclubchat.data.request.user

import com.google.gson.annotations.SerializedName as c_2
import com.dratera.biubiuclubchat.data.response.user.InformationItem

/**
 * Every field defaults to null, so a request can be built naming only the fields being set. The
 * list fields reuse the response-side InformationItem type, so items read from a response can be
 * passed back directly.
 */
data class UserInformationRequest(
    @c_2("height") val height: String? = null,
    @c_2("edu") val edu: String? = null,
    @c_2("school") val school: String? = null,
    @c_2("company") val company: String? = null,
    @c_2("job") val job: String? = null,
    @c_2("annual_income") val annualIncome: String? = null,
    @c_2("estate") val estate: String? = null,
    @c_2("car") val car: String? = null,
    @c_2("marital") val marital: String? = null,
    @c_2("love_target") val loveTarget: String? = null,
    @c_2("weight") val weight: String? = null,
    @c_2("join_fellow") val joinFellow: String? = null,
    @c_2("my_idol") val myIdol: String? = null,
    @c_2("favorite_games") val favoriteGames: String? = null,
    @c_2("everyday") val everyday: List<InformationItem>? = null,
    @c_2("hobby") val hobby: List<InformationItem>? = null,
    @c_2("travel") val travel: List<InformationItem>? = null,
    @c_2("pet") val pet: List<InformationItem>? = null,
    @c_2("append") val append: List<InformationItem>? = null
)

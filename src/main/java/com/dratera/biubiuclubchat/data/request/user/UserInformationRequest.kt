/*
 * Describes a user-profile body that Gson turns into JSON, with single-value details as strings
 * and the everyday, hobby, travel, pet and append sections as lists of InformationItem; with
 * Gson's default settings, null properties are left out of the output.
 */
package com.dratera.biubiuclubchat.data.request.user

import com.google.gson.annotations.SerializedName
import com.dratera.biubiuclubchat.data.response.user.InformationItem

/**
 * Every property defaults to null, so a caller can name only the fields it sets; each
 * SerializedName gives the JSON key, e.g. annualIncome is written as "annual_income".
 */
data class UserInformationRequest(
    @SerializedName("height") val height: String? = null,
    @SerializedName("edu") val edu: String? = null,
    @SerializedName("school") val school: String? = null,
    @SerializedName("company") val company: String? = null,
    @SerializedName("job") val job: String? = null,
    @SerializedName("annual_income") val annualIncome: String? = null,
    @SerializedName("estate") val estate: String? = null,
    @SerializedName("car") val car: String? = null,
    @SerializedName("marital") val marital: String? = null,
    @SerializedName("love_target") val loveTarget: String? = null,
    @SerializedName("weight") val weight: String? = null,
    @SerializedName("join_fellow") val joinFellow: String? = null,
    @SerializedName("my_idol") val myIdol: String? = null,
    @SerializedName("favorite_games") val favoriteGames: String? = null,
    @SerializedName("everyday") val everyday: List<InformationItem>? = null,
    @SerializedName("hobby") val hobby: List<InformationItem>? = null,
    @SerializedName("travel") val travel: List<InformationItem>? = null,
    @SerializedName("pet") val pet: List<InformationItem>? = null,
    @SerializedName("append") val append: List<InformationItem>? = null
)

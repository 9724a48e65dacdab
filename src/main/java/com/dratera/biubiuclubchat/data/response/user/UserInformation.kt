/*
 * Maps a user-profile JSON response through Gson: fourteen text fields and five lists of
 * InformationItem, all named by their JSON keys. getAllImages collects the non-blank images across
 * the lists, and toRequest turns the whole profile into a UserInformationRequest.
 */
package com.dratera.biubiuclubchat.data.response.user

import com.dratera.biubiuclubchat.data.request.user.UserInformationRequest
import com.google.gson.annotations.SerializedName as Json

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor that Gson can
 * use; a key absent from the JSON then keeps its "" or empty-list default.
 */
data class UserInformation(
    @field:Json("height")
    val height: String = "",

    @field:Json("edu")
    val edu: String = "",

    @field:Json("school")
    val school: String = "",

    @field:Json("company")
    val company: String = "",

    @field:Json("job")
    val job: String = "",

    @field:Json("annual_income")
    val annualIncome: String = "",

    @field:Json("estate")
    val estate: String = "",

    @field:Json("car")
    val car: String = "",

    @field:Json("marital")
    val marital: String = "",

    @field:Json("love_target")
    val loveTarget: String = "",

    @field:Json("weight")
    val weight: String = "",

    @field:Json("join_fellow")
    val joinFellow: String = "",

    @field:Json("my_idol")
    val myIdol: String = "",

    @field:Json("favorite_games")
    val favoriteGames: String = "",

    @field:Json("everyday")
    val everyday: List<InformationItem> = emptyList(),

    @field:Json("hobby")
    val hobby: List<InformationItem> = emptyList(),

    @field:Json("travel")
    val travel: List<InformationItem> = emptyList(),

    @field:Json("pet")
    val pet: List<InformationItem> = emptyList(),

    @field:Json("append")
    val append: List<InformationItem> = emptyList()
) {
    // Non-blank images of all sections, in the order hobby, travel, pet, everyday, append
    fun getAllImages(): List<String> {
        // takeIf turns a blank image into null and mapNotNull drops it; for example, hobby images
        // "a" and "" plus travel image " " give just ["a"].
        return hobby.mapNotNull { it.image.takeIf { it.isNotBlank() } } +
               travel.mapNotNull { it.image.takeIf { it.isNotBlank() } } +
               pet.mapNotNull { it.image.takeIf { it.isNotBlank() } } +
               everyday.mapNotNull { it.image.takeIf { it.isNotBlank() } } +
               append.mapNotNull { it.image.takeIf { it.isNotBlank() } }
    }

    /**
     * Each field goes to the request parameter of the same name, and the lists are passed straight
     * through.
     */
    fun toRequest(): UserInformationRequest {
        return UserInformationRequest(
            height = height,
            weight = weight,
            edu = edu,
            school = school,
            company = company,
            job = job,
            annualIncome = annualIncome,
            estate = estate,
            car = car,
            marital = marital,
            loveTarget = loveTarget,
            joinFellow = joinFellow,
            myIdol = myIdol,
            favoriteGames = favoriteGames,
            everyday = everyday,
            hobby = hobby,
            travel = travel,
            pet = pet,
            append = append
        )
    }
}

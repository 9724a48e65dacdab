/*
 * Holds a list of parsed routes together with their environment and the time they were fetched.
 * Version defaults to 1.
 */
package com.dratera.biubiuclubchat.navigation.routeconfig

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RouteSnapshot(
    @SerializedName("version")
    val version: Int = 1,
    @SerializedName("environment")
    val environment: String,
    @SerializedName("fetched_at")
    val fetchedAt: Long,
    @SerializedName("routes")
    val routes: List<RouteConfig>,
)

/*
 * Describes one route entry: a page key and page type, an optional name and the jump data to open
 * it. Gson builds it through RouteConfigJsonAdapter.
 */
package com.dratera.biubiuclubchat.navigation.routeconfig

import androidx.annotation.Keep
import com.dratera.biubiuclubchat.data.model.JumpModel
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

@Keep
@JsonAdapter(RouteConfigJsonAdapter::class)
data class RouteConfig(
    @SerializedName("page_key")
    val pageKey: String,
    @SerializedName("name")
    val name: String?,
    @SerializedName("page_type")
    val pageType: String,
    @SerializedName("jump_data")
    val jumpData: JumpModel,
)

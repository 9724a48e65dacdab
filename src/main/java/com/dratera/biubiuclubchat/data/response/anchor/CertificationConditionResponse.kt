/*
 * Holds one condition row, and Gson maps every field as nullable.
 */
package com.dratera.biubiuclubchat.data.response.anchor

import com.google.gson.annotations.SerializedName
import com.dratera.biubiuclubchat.data.model.JumpModel
import com.google.gson.JsonElement

data class CertificationConditionResponse(
    @SerializedName("icon")
    val icon: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("satisfied")
    val satisfied: Int? = null,
    @SerializedName("status_text")
    val statusText: String? = null,
    @SerializedName(value = "jump_data", alternate = ["jump"])
    val jump: JumpModel? = null,
    @SerializedName("current")
    val current: JsonElement? = null,
    @SerializedName("threshold")
    val threshold: JsonElement? = null
)

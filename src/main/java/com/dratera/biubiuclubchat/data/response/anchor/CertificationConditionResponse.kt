package com.dratera.biubiuclubchat.data.response.anchor

import com.google.gson.annotations.SerializedName
import com.dratera.biubiuclubchat.data.model.JumpModel
import com.google.gson.JsonElement as i_2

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
    val current: i_2? = null,
    @SerializedName("threshold")
    val threshold: i_2? = null
)

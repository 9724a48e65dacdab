/*
 * Describes one mall category entry that Gson decodes from JSON.
 */
package com.dratera.biubiuclubchat.data.response.mall

import com.google.gson.annotations.SerializedName

import androidx.compose.runtime.internal.StabilityInferred

/**
 * Each property accepts its primary key or one alternate key; if both appear in one object, Gson
 * keeps whichever it reads last.
 */
@StabilityInferred(parameters = 1)
data class MallCategoryItem(
    @SerializedName(value = "type", alternate = ["key"])
    val type: Int = 0,

    @SerializedName(value = "name", alternate = ["title"])
    val name: String = "",

    @SerializedName(value = "icon", alternate = ["img"])
    val icon: String = ""
)

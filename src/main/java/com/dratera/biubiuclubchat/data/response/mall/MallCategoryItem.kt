package com.dratera.biubiuclubchat.data.response.mall

import com.google.gson.annotations.SerializedName as c_2

import androidx.compose.runtime.internal.StabilityInferred

/**
 * Alternate keys are listed per field; keep them when renaming a property.
 */
@StabilityInferred(parameters = 1)
data class MallCategoryItem(
    @c_2(value = "type", alternate = ["key"])
    val type: Int = 0,

    @c_2(value = "name", alternate = ["title"])
    val name: String = "",

    @c_2(value = "icon", alternate = ["img"])
    val icon: String = ""
)

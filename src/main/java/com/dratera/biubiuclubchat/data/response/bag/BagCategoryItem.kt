/*
 * Gson-mapped bag category with a type code, a name and an icon.
 */
package com.dratera.biubiuclubchat.data.response.bag

import com.google.gson.annotations.SerializedName

/**
 * On parsing, each field also accepts an alternate JSON key: key, title or img.
 */
data class BagCategoryItem(
    @SerializedName(alternate = ["key"], value = "type") val type: Int = 0,
    @SerializedName(alternate = ["title"], value = "name") val name: String = "",
    @SerializedName(alternate = ["img"], value = "icon") val icon: String = "",
)

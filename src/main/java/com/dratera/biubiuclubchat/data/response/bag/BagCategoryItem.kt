package com.dratera.biubiuclubchat.data.response.bag

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field defaults to zero or empty, so construction needs no arguments.
 */
data class BagCategoryItem(
    @c_2(alternate = ["key"], value = "type") val type: Int = 0,
    @c_2(alternate = ["title"], value = "name") val name: String = "",
    @c_2(alternate = ["img"], value = "icon") val icon: String = "",
)

package com.dratera.biubiuclubchat.data.model.core

import com.google.gson.annotations.SerializedName as c_2

/**
 * Property names differ from the annotated keys: title reads "name", jumpUrl "url", mode
 * "p_frame".
 */
data class OnePageConfig(
    @c_2("type")
    val type: String = "",
    @c_2("name")
    val title: String = "",
    @c_2("url")
    val jumpUrl: String = "",
    @c_2("p_frame")
    val mode: Int = 0
)

package com.dratera.biubiuclubchat.data.request

import com.google.gson.annotations.SerializedName as c_2

/**
 * type has no default, so every request must set it.
 */
public data class PageContentRequest(
    @c_2("type")
    val type: String
)

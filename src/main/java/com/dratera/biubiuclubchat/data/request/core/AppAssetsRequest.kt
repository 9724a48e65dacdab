package com.dratera.biubiuclubchat.data.request.core

import com.google.gson.annotations.SerializedName as c_2

/**
 * All fields default to null, so an argument-free instance can be built.
 */
data class AppAssetsRequest(
    @c_2("name")
    val name: String? = null,
    @c_2("group_code")
    val groupCode: String? = null,
    @c_2("grouped")
    val grouped: Int? = null
)

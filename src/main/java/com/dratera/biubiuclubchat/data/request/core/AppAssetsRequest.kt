/*
 * Holds the optional name, group code and grouped flag used to look up app assets.
 */
package com.dratera.biubiuclubchat.data.request.core

import com.google.gson.annotations.SerializedName

data class AppAssetsRequest(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("group_code")
    val groupCode: String? = null,
    @SerializedName("grouped")
    val grouped: Int? = null
)

/*
 * Carries an optional type filter and page number for a bag query.
 */
package com.dratera.biubiuclubchat.data.request.bag

import com.google.gson.annotations.SerializedName

data class BagRequest(
    @SerializedName("type")
    val type: Int? = null,

    @SerializedName("page")
    val page: Int? = null
)

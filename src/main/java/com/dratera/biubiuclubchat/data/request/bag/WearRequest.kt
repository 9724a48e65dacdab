/*
 * Names one item by id and type, and both fields are required.
 */
package com.dratera.biubiuclubchat.data.request.bag

import com.google.gson.annotations.SerializedName

data class WearRequest(
    @SerializedName("id")
    val id: String,
    @SerializedName("type")
    val type: Int,
)

/*
 * Holds a button's label and enabled flag; Gson leaves both null when the JSON lacks them.
 */
package com.dratera.biubiuclubchat.data.response.anchor

import com.google.gson.annotations.SerializedName

data class CertificationButtonResponse(
    @SerializedName("text")
    val text: String? = null,
    @SerializedName("enabled")
    val enabled: Int? = null
)

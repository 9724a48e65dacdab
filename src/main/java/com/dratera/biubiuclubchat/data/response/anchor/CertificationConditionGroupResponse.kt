/*
 * Bundles a title, condition rows, a button and a certified flag; all of them are nullable, so
 * missing parts stay null instead of empty.
 */
package com.dratera.biubiuclubchat.data.response.anchor

import com.google.gson.annotations.SerializedName

data class CertificationConditionGroupResponse(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("conditions")
    val conditions: List<CertificationConditionResponse>? = null,
    @SerializedName("button")
    val button: CertificationButtonResponse? = null,
    @SerializedName("certified")
    val certified: Int? = null
)

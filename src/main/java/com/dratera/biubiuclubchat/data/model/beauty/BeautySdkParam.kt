/*
 * Gson-mapped SDK parameters of one BeautyNode; a key missing from the JSON leaves effectValue at
 * 0 and the other fields null.
 */
package com.dratera.biubiuclubchat.data.model.beauty

import com.google.gson.annotations.SerializedName

data class BeautySdkParam(
    @SerializedName("effectName") val effectName: String? = null,
    @SerializedName("effectValue") val effectValue: Int = 0,
    @SerializedName("resourcePath") val resourcePath: String? = null,
    @SerializedName("extraInfo") val extraInfo: Map<String, String>? = null
)

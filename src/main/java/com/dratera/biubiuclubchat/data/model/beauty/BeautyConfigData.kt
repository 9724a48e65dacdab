/*
 * Gson-mapped root of the beauty config, holding four optional BeautyNode trees; any section
 * missing from the JSON stays null.
 */
package com.dratera.biubiuclubchat.data.model.beauty

import com.google.gson.annotations.SerializedName

data class BeautyConfigData(
    @SerializedName("beauty") val beauty: BeautyNode? = null,
    @SerializedName("lut") val lut: BeautyNode? = null,
    @SerializedName("makeup") val makeup: BeautyNode? = null,
    @SerializedName("motions") val motions: BeautyNode? = null
)

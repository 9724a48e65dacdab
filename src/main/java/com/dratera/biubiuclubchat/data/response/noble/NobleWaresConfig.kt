/*
 * Describes one wares item from JSON: its type, id, name and static image, all kept as strings.
 */
package com.dratera.biubiuclubchat.data.response.noble

import com.google.gson.annotations.SerializedName

data class NobleWaresConfig(
    @SerializedName("wares_type") val waresType: String,
    @SerializedName("wares_id") val waresId: String,
    @SerializedName("wares_name") val waresName: String,
    @SerializedName("static_img") val staticImg: String
)

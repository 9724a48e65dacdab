/*
 * Gson reads the JSON object under "menu_visible" into a string-to-string map.
 */
package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName

data class StreamConfigResponse(
    @SerializedName("menu_visible")
    val menuVisible: Map<String, String>
)

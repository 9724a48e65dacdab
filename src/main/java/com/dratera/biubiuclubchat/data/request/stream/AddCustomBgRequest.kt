/*
 * Gson request body that carries one image URL under the JSON key img_url.
 */
package com.dratera.biubiuclubchat.data.request.stream

import com.google.gson.annotations.SerializedName as JsonName

data class AddCustomBgRequest(
    @JsonName("img_url")
    val imgUrl: String
)

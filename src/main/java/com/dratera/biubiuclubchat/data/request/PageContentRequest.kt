/*
 * Request body with a single field, which Gson writes under the key "type".
 */
package com.dratera.biubiuclubchat.data.request

import com.google.gson.annotations.SerializedName

public data class PageContentRequest(
    @SerializedName("type")
    val type: String
)

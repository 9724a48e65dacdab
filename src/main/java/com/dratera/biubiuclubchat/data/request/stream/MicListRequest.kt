/*
 * Gson request body whose roomOwnerId property is written under the JSON key uid.
 */
package com.dratera.biubiuclubchat.data.request.stream

import com.google.gson.annotations.SerializedName as JsonField

data class MicListRequest(
    @JsonField("uid")
    val roomOwnerId: String
)

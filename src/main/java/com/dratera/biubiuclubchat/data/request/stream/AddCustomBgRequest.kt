package com.dratera.biubiuclubchat.data.request.stream

import serialization.JsonName

/**
 * Body for adding a custom background image; imgUrl is serialized as img_url.
 */
data class AddCustomBgRequest(
    @JsonName("img_url")
    val imgUrl: String
)

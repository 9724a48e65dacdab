package com.dratera.biubiuclubchat.data.request.stream

import json.JsonKey

/**
 * Request body naming the custom background to delete by "background_id".
 */
data class DeleteCustomBgRequest(
    @field:JsonKey("background_id") val backgroundId: String
)

package com.dratera.biubiuclubchat.data.request.match

import json.JsonField

/**
 * History page body; type is required, and page defaults to 1.
 */
data class HistoryRequest(
    @JsonField("type")
    val type: Int,
    @JsonField("page")
    val page: Int = 1,
)

package com.dratera.biubiuclubchat.data.response.stream

import json.JsonKey

import androidx.compose.runtime.Immutable

@Immutable
data class MicRoom(

    /** 房间 ID */
    @JsonKey("id")
    val roomId: String = ""
)

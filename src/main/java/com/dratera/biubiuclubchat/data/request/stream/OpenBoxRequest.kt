package com.dratera.biubiuclubchat.data.request.stream

import com.google.gson.annotations.SerializedName

/**
 * 开麦盲盒
 * @param roomId 房间id
 */
data class OpenBoxRequest(@SerializedName("room_id") val roomId: String)

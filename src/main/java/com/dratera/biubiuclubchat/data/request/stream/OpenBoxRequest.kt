package com.dratera.biubiuclubchat.data.request.stream

import com.google.gson.annotations.SerializedName as c_2

/**
 * 开麦盲盒
 * @param roomId 房间id
 */
data class OpenBoxRequest(@c_2("room_id") val roomId: String)

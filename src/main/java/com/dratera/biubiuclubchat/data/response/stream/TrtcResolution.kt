package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName as c_2

/**
 * Defaults 108 and 900 apply when constructed without arguments.
 */
data class TrtcResolution(
    @c_2("videoResolution")
    val videoResolution: Int = 108,
    @c_2("videoBitrate")
    val videoBitrate: Int = 900,
)

/*
 * Holds the video resolution and bitrate read from the resolution object, defaulting to 108 and
 * 900.
 */
package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName

data class TrtcResolution(
    @SerializedName("videoResolution")
    val videoResolution: Int = 108,
    @SerializedName("videoBitrate")
    val videoBitrate: Int = 900,
)

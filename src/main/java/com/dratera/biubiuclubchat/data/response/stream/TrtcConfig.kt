/*
 * Holds the TRTC audio and video settings read from the trtc_config object, with volume type and
 * audio quality defaulting to 2.
 */
package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName

data class TrtcConfig(
    @SerializedName("SystemVolumeType")
    val systemVolumeType: Int = 2,
    @SerializedName("AudioQuality")
    val audioQuality: Int = 2,
    @SerializedName("resolution")
    val resolution: TrtcResolution = TrtcResolution(),
)

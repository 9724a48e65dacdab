package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName as c_2

/**
 * resolution is non-null with a default instance, so callers need no null check.
 */
data class TrtcConfig(
    @c_2("SystemVolumeType")
    val systemVolumeType: Int = 2,
    @c_2("AudioQuality")
    val audioQuality: Int = 2,
    @c_2("resolution")
    val resolution: TrtcResolution = TrtcResolution(),
)

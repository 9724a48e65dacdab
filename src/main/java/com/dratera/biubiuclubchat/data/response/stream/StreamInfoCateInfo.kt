/*
 * Holds the "cate_info" object of StreamInfoResponse; Gson fills the two nested
 * StreamInfoCateLevel objects from "level_1" and "level_2".
 */
package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName

/**
 * Either level stays null when its key is absent from the JSON.
 */
data class StreamInfoCateInfo(
    @SerializedName("attr")
    val attr: String = "",
    @SerializedName("tag")
    val tag: String = "",
    @SerializedName("name")
    val name: String = "",
    @SerializedName("mic_num")
    val micNum: Int = 0,
    @SerializedName("level_1")
    val level1: StreamInfoCateLevel? = null,
    @SerializedName("level_2")
    val level2: StreamInfoCateLevel? = null
)

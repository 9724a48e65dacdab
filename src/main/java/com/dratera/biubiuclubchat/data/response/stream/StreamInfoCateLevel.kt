/*
 * Gson fills each nested level object of StreamInfoCateInfo from these snake_case keys, such as
 * "cate_cover" and "mic_num".
 */
package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName

/**
 * A missing key leaves zero or an empty string.
 */
data class StreamInfoCateLevel(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("attr")
    val attr: String = "",
    @SerializedName("name")
    val name: String = "",
    @SerializedName("tag")
    val tag: String = "",
    @SerializedName("mic_num")
    val micNum: Int = 0,
    @SerializedName("cate_cover")
    val cateCover: String = ""
)

/*
 * User sub-object of a PK anchor entry. Its id feeds PkAnchorItem.anchorId, and the default id of
 * 0 makes that anchor non-invitable.
 */
package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName

data class PkAnchorUserInfo(
    @SerializedName("id")
    val id: Long = 0,
    @SerializedName("user_code")
    val userCode: String = "",
    @SerializedName("nickname")
    val nickname: String = "",
    @SerializedName("headimgurl")
    val headimgurl: String = "",
    @SerializedName("sex")
    val sex: Int = 0
)

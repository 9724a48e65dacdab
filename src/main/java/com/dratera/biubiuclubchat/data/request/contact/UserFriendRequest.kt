/*
 * Carries a required type, keyword and page, and each Gson name sits on the backing field.
 */
package com.dratera.biubiuclubchat.data.request.contact

import com.google.gson.annotations.SerializedName

data class UserFriendRequest(

    @field:SerializedName("type")
    val type: Int,

    @field:SerializedName("keyword")
    val keyword: String,

    @field:SerializedName("page")
    val page: Int,
)

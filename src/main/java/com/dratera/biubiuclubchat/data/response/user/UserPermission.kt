/*
 * Gson mapping of two Int values, each 0 when its key is missing.
 */
package com.dratera.biubiuclubchat.data.response.user

import com.google.gson.annotations.SerializedName as Json

data class UserPermission(
    @field:Json("is_black")
    val isBlack: Int = 0,

    @field:Json("is_friends")
    val isFriends: Int = 0
)

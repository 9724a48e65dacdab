/*
 * Nests one user record under the JSON key "user_info", defaulting to an empty record.
 */
package com.dratera.biubiuclubchat.data.response.user

import com.google.gson.annotations.SerializedName

data class BlockedUserWrapper(
    @SerializedName("user_info") val userInfo: BlockedUser = BlockedUser(),
)

package com.dratera.biubiuclubchat.data.response.agent

import com.google.gson.annotations.SerializedName as SerialName

/**
 * The fallback key is tied to the object instance, so a copy or re-parsed item gets a different
 * key.
 */
data class ChildListItemResponse(
    @SerialName("user_info") val userInfo: ChildListUserInfo,
    @SerialName("agent_info") val agentInfo: ChildListAgentInfo
) {
    /** Uses the user id, or an identity-based key when the id is blank. */
    val listItemKey: String
        get() = userInfo.userId.ifBlank { "child_${System.identityHashCode(this)}" }
}

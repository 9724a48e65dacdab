/*
 * Gson model for one entry in a live room action log: the action code, the acting user and the
 * target user.
 */
package com.dratera.biubiuclubchat.data.response.anchor

import com.google.gson.annotations.SerializedName

data class LiveActionLogItem(
    @SerializedName(value = "action_type", alternate = ["anction_type"]) val actionType: Int = 0,
    @SerializedName("action_user") val actionUser: ActionUserInfo = ActionUserInfo(),
    @SerializedName("target_info") val targetInfo: ActionUserInfo = ActionUserInfo(),
    @SerializedName("created_at") val createdAt: String = ""
) {
    // 列表项 key：由对象的 identityHashCode 加前缀组成
    val listItemKey: String get() = "action_log_" + System.identityHashCode(this)
}

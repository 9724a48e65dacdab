/*
 * Holds the server's pre-chat check reply; the getters turn the access and reason codes into
 * flags, so callers don't compare raw numbers.
 */
package com.dratera.biubiuclubchat.data.response.contact

import com.google.gson.annotations.SerializedName

/**
 * 聊天前检查接口返回。
 */
data class ChatCheckResponse(
    /** 1=允许聊天 */
    @SerializedName("access")
    val access: Int = 1,

    /** 原因：1=次数耗尽，2=被拉黑，3=服务被拉黑 */
    @SerializedName("reason")
    val reason: Int = 0,

    /** 剩余聊天次数 */
    @SerializedName("remain_num")
    val remainNum: Int = 3
) {
    /**
     * Only an access value of exactly 1 allows sending; any other value blocks.
     */
    val canSend: Boolean get() = access == 1

    /**
     * Reason is read separately from access; the default of 0 makes all three flags false.
     */
    val isLimitReached: Boolean get() = reason == REASON_LIMIT_REACHED
    val isBlocked: Boolean get() = reason == REASON_BLOCKED
    val isServiceBlocked: Boolean get() = reason == REASON_SERVICE_BLOCKED

    companion object {
        const val REASON_LIMIT_REACHED = 1
        const val REASON_BLOCKED = 2
        const val REASON_SERVICE_BLOCKED = 3
    }
}

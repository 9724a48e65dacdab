/*
 * Backend snapshot of one task's progress and claim counts, which isClaimable gates.
 */
package com.dratera.biubiuclubchat.ads.rewarded

data class RewardedAdTaskSnapshot(
    val taskId: String,
    val finishCount: Int,
    val targetCount: Int,
    val claimed: Boolean,
    val maxClaims: Int,
    val currentClaims: Int
)  {

    /** 后端当前快照是否允许发起一次新的观看举证，这是激励发放前最后一道本地状态门禁。 */
    fun isClaimable(): Boolean {
        // finishCount must be from 0 to targetCount minus 1, and a maxClaims of zero or below
        // means there is no claim cap.
        return RewardedAdRequest.PARSER.isValidTaskId(taskId) &&
            targetCount > 0 &&
            finishCount in 0 until targetCount &&
            claimed.not() &&
            (maxClaims <= 0 || currentClaims < maxClaims)
    }
}

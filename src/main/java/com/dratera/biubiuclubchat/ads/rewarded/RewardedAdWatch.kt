/*
 * Bundles account, request, task ID and trace ID for one watch; toPayload sends the user ID and
 * the request's extra as custom_data.
 */
package com.dratera.biubiuclubchat.ads.rewarded

/**
 * 完整任务上下文。
 */
data class RewardedAdWatch(
    val account: RewardedAdAccount,
    val request: RewardedAdRequest,
    val taskId: String,
    val traceId: String
) {
    val customData: String get() = request.extra
    val userId: String get() = account.userId
    fun toPayload(): Map<String, String> = mapOf(
        "user_id" to userId,
        "custom_data" to customData,
    )
}

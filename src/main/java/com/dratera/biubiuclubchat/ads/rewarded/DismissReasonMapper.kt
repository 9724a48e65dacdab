/*
 * Maps a rewarded-ad state to the event reported when the ad closes, or null for phases it does
 * not map. Only the FAILED phase looks at the reason string.
 */
package com.dratera.biubiuclubchat.ads.rewarded

object DismissReasonMapper {
    fun toDismissReason(state: RewardedAdState): RewardedAdEvent? {
        return when (state.phase) {
            RewardedAdPhase.CONFIRMED -> RewardedAdEvent.PROGRESS_UPDATED
            RewardedAdPhase.PENDING -> RewardedAdEvent.PENDING
            RewardedAdPhase.CANCELLED -> RewardedAdEvent.SILENT
            RewardedAdPhase.FAILED -> {
                when {
                    state.reason in listOf("account_changed", "page_inactive") -> RewardedAdEvent.SILENT
                    // Matches any reason with the timeout prefix, so "timeout_show" gives TIMEOUT.
                    // A null reason fails every check and falls to UNAVAILABLE.
                    state.reason?.startsWith("timeout") == true -> RewardedAdEvent.TIMEOUT
                    state.reason == "in_room" -> RewardedAdEvent.IN_ROOM
                    state.reason == "task_finished" -> RewardedAdEvent.TASK_FINISHED
                    state.reason in listOf("privacy_unavailable", "privacy_required") -> RewardedAdEvent.PRIVACY_UNAVAILABLE
                    else -> RewardedAdEvent.UNAVAILABLE
                }
            }
            else -> null
        }
    }
}

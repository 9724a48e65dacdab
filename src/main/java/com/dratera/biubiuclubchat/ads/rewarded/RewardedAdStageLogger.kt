package com.dratera.biubiuclubchat.ads.rewarded

import android.content.Context

/**
 * Both methods discard their arguments, so calls from other classes record nothing.
 */
object RewardedAdStageLogger {

    // Intentionally a no-op.
    fun logStage(stage: String) {
    }

    // Intentionally a no-op.
    fun logStageWithContext(context: Context, stage: String) {
    }
}

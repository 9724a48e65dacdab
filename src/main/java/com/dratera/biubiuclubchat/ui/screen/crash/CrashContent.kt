/*
 * Shows the crash error screen and restarts from it: the restart callback clears the stored crash
 * info, relaunches MainActivity in a fresh task and finishes the crash activity.
 */
package com.dratera.biubiuclubchat.ui.screen.crash

import android.content.Intent
import androidx.compose.runtime.Composable
import com.dratera.biubiuclubchat.MainActivity
import com.dratera.biubiuclubchat.crash.CrashHandler

/**
 * Crash 错误页面内容
 */
internal class CrashContent(
    private val activity: CrashErrorActivity
) {

    @Composable
    operator fun invoke() {
        val onRestart = { restartMainActivity(activity) }
        CrashErrorScreen(kinesisLogManager = activity.kinesisLogManager, onRestart = onRestart)
    }

    companion object {
        /**
         * Crash info is cleared before startActivity runs, so it is gone by the time MainActivity
         * is launched.
         */
        fun restartMainActivity(activity: CrashErrorActivity) {
            // 清除崩溃信息
            CrashHandler.instance.clearCrashInfo()

            // 重新启动主Activity
            val intent = Intent(activity, MainActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                // CLEAR_TASK only works together with NEW_TASK, and it removes every activity in
                // the existing task, this one included, before MainActivity starts.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
            activity.startActivity(intent)
            activity.finish()
        }
    }
}

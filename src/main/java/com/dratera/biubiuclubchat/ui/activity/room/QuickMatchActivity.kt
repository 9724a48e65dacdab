/*
 * Hosts QuickMatchRoute with transparent, light-style status and navigation bars and finishes on
 * back. Launches go through start, which debounces repeated calls. It keeps the time of the last
 * accepted launch in the companion object, shared by every caller in the process, and only then
 * opens the screen through startActivitySafe.
 */
package com.dratera.biubiuclubchat.ui.activity.room

import android.content.Context
import android.content.Intent
import android.os.SystemClock
import androidx.activity.SystemBarStyle
import androidx.compose.runtime.Composable
import com.dratera.biubiuclubchat.ui.activity.base.BaseActivity as BaseComposeActivity
import com.dratera.biubiuclubchat.utils.startActivitySafe
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber
import ui.screen.room.QuickMatchRoute

/**
 * 快速匹配寻人页：Compose 壳，承载 [QuickMatchRoute]。通过 [start] 启动。
 */
@AndroidEntryPoint
class QuickMatchActivity : Hilt_QuickMatchActivity() {

    @Composable
    override fun Content() {
        QuickMatchRoute(
            onBack = { finish() }
        )
    }

    override val statusBarStyle: SystemBarStyle get() =
        SystemBarStyle.light(
            android.graphics.Color.TRANSPARENT,
            android.graphics.Color.TRANSPARENT
        )

    override val navigationBarStyle: SystemBarStyle get() =
        SystemBarStyle.light(
            android.graphics.Color.TRANSPARENT,
            android.graphics.Color.TRANSPARENT
        )

    companion object {
        // Holds the elapsedRealtime of the last accepted launch; it starts at 0, so the first call
        // passes unless the device booted less than 800 ms ago.
        private var lastLaunchMillis = 0L

        fun newIntent(context: Context): Intent =
            Intent(context, QuickMatchActivity::class.java)

        fun start(context: Context) {
            // elapsedRealtime is monotonic, so changing the wall clock cannot shrink or stretch
            // the debounce window.
            val now = android.os.SystemClock.elapsedRealtime()
            val sinceMs = now - lastLaunchMillis
            // 800ms 内的重复启动直接忽略
            if (sinceMs < 800L) {
                Timber.i("[quick-match][0-entry-skip] duplicate launch, sinceLastMs=%d", sinceMs)
                return
            }
            // The timestamp updates only for accepted launches. With calls at 1000, 1500 and 1900
            // ms, the second is skipped (500 ms since the last accepted launch) and the third
            // passes (900 ms since 1000).
            lastLaunchMillis = now
            Timber.i("[quick-match][0-entry]")
            context.startActivitySafe(newIntent(context))
        }
    }
}

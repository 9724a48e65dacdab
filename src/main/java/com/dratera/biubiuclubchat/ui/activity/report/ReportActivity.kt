/*
 * Opens a full-screen report page whose Compose content is ReportScreen, with a back action that
 * simply finishes the activity. newIntent packs the target type as an Int extra and the target id
 * as a String extra, and start launches that Intent through the given context.
 */
package com.dratera.biubiuclubchat.ui.activity.report

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import app.ui.report.ReportScreen
import com.dratera.biubiuclubchat.ui.activity.base.BaseActivity as BaseComposeActivity
import dagger.hilt.android.AndroidEntryPoint

/**
 * 举报页：Compose 壳，承载 [app.ui.report.ReportScreen]。通过 [start] 打开。
 * 参数 reportTargetType 与 targetId 由 Intent 传入。
 */
@AndroidEntryPoint
class ReportActivity : Hilt_ReportActivity() {

    @Composable
    override fun Content() {
        ReportScreen(onBack = { finish() })
    }

    companion object {
        fun newIntent(context: Context, targetType: Int, targetId: String): Intent {
            return Intent(context, ReportActivity::class.java).apply {
                // The keys "reportTargetType" and "targetId" are plain literals, so any reader of
                // these extras must use exactly this spelling and the same types, Int and String.
                putExtra("reportTargetType", targetType)
                putExtra("targetId", targetId)
            }
        }

        fun start(context: Context, targetType: Int, targetId: String) {
            context.startActivity(newIntent(context, targetType, targetId))
        }
    }
}

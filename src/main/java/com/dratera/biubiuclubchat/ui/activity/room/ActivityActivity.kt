/*
 * Hosts ActivityRoute as a standalone screen that finishes itself when the route asks to go back.
 * newIntent carries no extras, so the screen gets nothing from its caller, and start launches it
 * directly through the given context.
 */
package com.dratera.biubiuclubchat.ui.activity.room

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import com.dratera.biubiuclubchat.ui.activity.base.BaseActivity as BaseComposeActivity
import dagger.hilt.android.AndroidEntryPoint
import ui.screen.home.ActivityRoute

/**
 * 活动独立页面：Compose 壳，承载 [ActivityRoute]。
 */
@AndroidEntryPoint
class ActivityActivity : Hilt_ActivityActivity() {

    @Composable
    override fun Content() {
        // finish() is the only exit wired from the route; the activity holds no state of its own.
        ActivityRoute(onBack = { finish() })
    }

    companion object {
        fun newIntent(context: Context): Intent = Intent(context, ActivityActivity::class.java)

        fun start(context: Context) {
            context.startActivity(newIntent(context))
        }
    }
}

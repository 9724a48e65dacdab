/*
 * Hosts the crash screen: Hilt injects the logger, and onCreate renders CrashContent inside
 * BiuTheme, which passes that logger and a restart callback to CrashErrorScreen.
 */
package com.dratera.biubiuclubchat.ui.screen.crash

import android.content.Context
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.ui.theme.BiuTheme
import com.dratera.biubiuclubchat.manager.KinesisLogger
import com.dratera.biubiuclubchat.utils.ContextUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class CrashErrorActivity : Hilt_CrashErrorActivity() {

    override fun attachBaseContext(newBase: Context) {
        // The context returned by ContextUtils.asNormalScale replaces the one passed in for all
        // resource lookups here.
        super.attachBaseContext(ContextUtils.asNormalScale(newBase))
    }

    /**
     * CrashContent reads this field during composition, and reading it before Hilt injects it
     * throws.
     */
    @Inject
    lateinit var kinesisLogManager: KinesisLogger

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            BiuTheme {
                CrashContent(this)()
            }
        }
    }
}

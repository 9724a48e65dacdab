package com.dratera.biubiuclubchat.ui.activity.common

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.hasText
import com.dratera.biubiuclubchat.AppStart
import com.dratera.biubiuclubchat.AppStartRunner
import com.dratera.biubiuclubchat.BiuApplication
import com.dratera.biubiuclubchat.crash.CrashHandler
import java.security.Permission
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** P16 services from the program's start: crash screen, push, analytics, rewarded ad, upload, WebView, task centre. */
@RunWith(AppStartRunner::class)
@Config(application = BiuApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ServicesJobsTest {
    @get:Rule
    val start = AppStart()

    @Test
    fun anUncaughtExceptionShowsTheCrashScreen() {
        start.launch()
        // The app's handler ends the process after saving the crash: the test keeps its JVM.
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(permission: Permission) = Unit
            override fun checkExit(status: Int) = throw SecurityException("exit $status")
        })
        try {
            CrashHandler.instance.uncaughtException(Thread.currentThread(), IllegalStateException("tab state lost"))
        } catch (_: SecurityException) {
        } finally {
            System.setSecurityManager(null)
        }
        start.followStartedActivity()
        start.compose.onNodeWithText("Something went wrong").assertExists()
        start.compose.onNode(hasText("tab state lost", substring = true)).assertExists()
    }
}

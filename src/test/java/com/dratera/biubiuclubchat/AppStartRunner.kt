package com.dratera.biubiuclubchat

import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox
import java.lang.reflect.Method
import android.widget.Toast
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowToast

/**
 * Starts the app as Android does: the manifest's content providers (FirebaseInitProvider among them) are installed
 * before BiuApplication.onCreate. Robolectric leaves them out unless asked.
 */
class AppStartRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    init {
        // The app's crash handler ends the process (System.exit); under test its crash is reported instead.
        @Suppress("DEPRECATION")
        System.setSecurityManager(object : SecurityManager() {
            override fun checkExit(status: Int) { if (status != 0) throw SecurityException("exit $status") }
            override fun checkPermission(permission: java.security.Permission) = Unit
        })
    }

    /** Each test's app with [EndedAppToast]. */
    override fun buildGlobalConfig(): Config =
        super.buildGlobalConfig().let { Config.Builder(it).setShadows(*it.shadows.map { shadow -> shadow.java }.toTypedArray(), EndedAppToast::class.java).build() }

    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        val environment = (sandbox as AndroidSandbox).testEnvironment
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType)
            .invoke(environment, true)
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }
}

/**
 * Robolectric's Toast, for the apps of a test class's JVM: on a phone each start is a process of its own, here the
 * apps of the tests before keep their threads, and a toast one of them posts once its test has ended (a request to
 * its closed backend that failed) is dropped while the next test's app is not yet made, instead of failing its start.
 */
@Implements(Toast::class)
class EndedAppToast : ShadowToast() {
    @Implementation
    override fun show() {
        if (RuntimeEnvironment.getApplication() != null) super.show()
    }
}

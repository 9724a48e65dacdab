package com.dratera.biubiuclubchat

import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox
import java.lang.reflect.Method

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

    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        val environment = (sandbox as AndroidSandbox).testEnvironment
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType)
            .invoke(environment, true)
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }
}

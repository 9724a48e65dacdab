/*
 * Wraps an activity for credential requests: the credential service is looked up on the
 * application context, and every other service on the current base.
 */
package com.dratera.biubiuclubchat.manager

import android.app.Activity
import android.content.Context
import android.content.MutableContextWrapper

/**
 * 为 Credential Manager 请求注入稳定的 activity，并兜底应用级 system service。
 */
internal class CredentialContextWrapper(
    activity: Activity
) : MutableContextWrapper(activity) {
    private val appContext = activity.applicationContext

    override fun getSystemService(name: String): Any? {
        return if (name == Context.CREDENTIAL_SERVICE) {
            appContext.getSystemService(name)
        } else {
            super.getSystemService(name)
        }
    }

    fun release() {
        // Swaps the base to the application context, so the wrapper drops its reference to the
        // activity and later lookups no longer reach it.
        baseContext = appContext
    }
}

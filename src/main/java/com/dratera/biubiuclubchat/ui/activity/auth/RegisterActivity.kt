/*
 * Carries an ID token, a platform string and an optional nickname and avatar URL from the
 * launching Intent into the Compose registration screen. Callers build the Intent with newIntent
 * or start. The lazy properties read the extras back on first access. Back closes this activity,
 * and a successful registration returns to MainActivity.
 */
package com.dratera.biubiuclubchat.ui.activity.auth

import android.content.Context
import android.content.Intent

import androidx.compose.runtime.Composable

import com.dratera.biubiuclubchat.MainActivity

import dagger.hilt.android.AndroidEntryPoint

import account.screen.RegisterScreen

/**
 * 注册页面Activity
 */
@AndroidEntryPoint
class RegisterActivity : Hilt_RegisterActivity() {
    companion object {
        /**
         * The extra keys written here must match the ones read by the lazy properties below.
         * Nickname and avatar URL are only put when non-null, so an absent value reads back as
         * null.
         */
        fun newIntent(
            context: Context,
            idToken: String,
            platform: String,
            nickname: String? = null,
            avatarUrl: String? = null
        ): Intent = Intent(context, RegisterActivity::class.java).apply {
            putExtra("idToken", idToken)
            putExtra("platform", platform)
            nickname?.let { putExtra("nickname", it) }
            avatarUrl?.let { putExtra("avatarUrl", it) }
        }

        /**
         * Takes the same parameters as newIntent and launches the Intent right away with the given
         * context.
         */
        fun start(
            context: Context,
            idToken: String,
            platform: String,
            nickname: String? = null,
            avatarUrl: String? = null
        ) {
            context.startActivity(newIntent(context, idToken, platform, nickname, avatarUrl))
        }
    }

    // Intent 参数（idToken、platform 缺省为空字符串）
    private val idToken: String by lazy { intent.getStringExtra("idToken") ?: "" }
    private val platform: String by lazy { intent.getStringExtra("platform") ?: "" }
    /**
     * Unlike idToken and platform, these two have no default, so the screen receives null when the
     * caller did not supply them.
     */
    private val nickname: String? by lazy { intent.getStringExtra("nickname") }
    private val avatarUrl: String? by lazy { intent.getStringExtra("avatarUrl") }

    @Composable
    override fun Content() {
        RegisterScreen(
            idToken = idToken,
            platform = platform,
            nickname = nickname,
            avatarUrl = avatarUrl,
            onBack = { finish() },
            onRegisterSuccess = {
                startActivity(
                    Intent(this, MainActivity::class.java).apply {
                        // With CLEAR_TOP plus SINGLE_TOP, an existing MainActivity in the task is
                        // brought forward and the activities above it are cleared, rather than a
                        // second copy being created. If none exists, a new one is started.
                        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    }
                )
            }
        )
    }
}

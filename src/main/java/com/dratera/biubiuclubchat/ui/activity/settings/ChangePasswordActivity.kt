/*
 * Hosts the password change screen, whose back action finishes the activity. Callers must choose a
 * PasswordType, which the companion puts into the launch intent.
 */
package com.dratera.biubiuclubchat.ui.activity.settings

import android.content.Context
import android.content.Intent

import androidx.compose.runtime.Composable

import com.dratera.biubiuclubchat.data.enum_.PasswordType

import com.dratera.biubiuclubchat.ui.activity.base.BaseActivity as BaseComposeActivity
import dagger.hilt.android.AndroidEntryPoint

import ui.screen.settings.ChangePasswordScreen

@AndroidEntryPoint
class ChangePasswordActivity : Hilt_ChangePasswordActivity() {
    @Composable
    override fun Content() {
        ChangePasswordScreen(onBack = { finish() })
    }

    companion object {
        fun newIntent(context: Context, passwordType: PasswordType): Intent {
            return Intent(context, ChangePasswordActivity::class.java).apply {
                // The value is stored as the enum constant's name under the key passwordType. A
                // reader needs that key and PasswordType.valueOf, and renaming a constant changes
                // the stored string.
                putExtra("passwordType", passwordType.name)
            }
        }

        fun start(context: Context, passwordType: PasswordType) {
            context.startActivity(newIntent(context, passwordType))
        }
    }
}

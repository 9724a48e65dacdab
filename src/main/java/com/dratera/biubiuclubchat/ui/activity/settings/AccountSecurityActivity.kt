/*
 * Hosts the account security screen and turns its three callbacks into navigation. Back finishes
 * this activity. The password and delete actions start ChangePasswordActivity or
 * DeleteAccountActivity on top of it, so this activity stays in the back stack.
 */
package com.dratera.biubiuclubchat.ui.activity.settings

import android.content.Context
import android.content.Intent

import androidx.compose.runtime.Composable

import com.dratera.biubiuclubchat.ui.activity.base.BaseActivity as BaseComposeActivity
import dagger.hilt.android.AndroidEntryPoint

import ui.screen.settings.AccountSecurityScreen

@AndroidEntryPoint
class AccountSecurityActivity : Hilt_AccountSecurityActivity() {
    @Composable
    override fun Content() {
        AccountSecurityScreen(
            onBackClick = { finish() },
            onOpenPassword = { ChangePasswordActivity.start(this, it) },
            onDeleteAccount = { DeleteAccountActivity.start(this) }
        )
    }

    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, AccountSecurityActivity::class.java)
        }

        fun start(context: Context) {
            context.startActivity(newIntent(context))
        }
    }
}

/*
 * Wraps the account login screen in an activity. Back finishes the activity. A successful login
 * brings MainActivity to the front rather than stacking a new copy, and this handler does not
 * finish the login activity.
 */
package com.dratera.biubiuclubchat.ui.activity.auth

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import account.screen.AccountLoginScreen
import com.dratera.biubiuclubchat.MainActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AccountLoginActivity : Hilt_AccountLoginActivity() {

    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, AccountLoginActivity::class.java)
        }

        fun start(context: Context) {
            context.startActivity(newIntent(context))
        }
    }

    @Composable
    override fun Content() {
        AccountLoginScreen(
            onBackClick = ::onCloseClicked,
            onLoginSuccess = ::onMainClicked
        )
    }

    private fun onCloseClicked() {
        finish()
    }

    private fun onMainClicked() {
        val intent = Intent(this, MainActivity::class.java).apply {
            // If MainActivity is already in the task, CLEAR_TOP removes the activities above it
            // and SINGLE_TOP delivers this intent to that instance through onNewIntent instead of
            // recreating it. Otherwise a new MainActivity is created.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }
        startActivity(intent)
    }
}

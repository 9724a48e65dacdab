/*
 * Hosts the main login screen and turns its callbacks into navigation. Login success raises
 * MainActivity, and account login and register open their own activities. The two agreement links
 * look up a page entry in the injected global config and open it in WebViewActivity, or only log a
 * warning when no usable entry exists.
 */
package com.dratera.biubiuclubchat.ui.activity.auth

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import account.screen.LoginScreen
import com.dratera.biubiuclubchat.MainActivity
import com.dratera.biubiuclubchat.manager.GlobalConfigManager
import com.dratera.biubiuclubchat.ui.activity.common.WebViewActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import timber.log.Timber

@AndroidEntryPoint
class LoginActivity : Hilt_LoginActivity() {

  @Inject lateinit var coreConfigManager: GlobalConfigManager

  companion object {
    fun newIntent(context: Context): Intent = Intent(context, LoginActivity::class.java)

    fun start(context: Context) {
      context.startActivity(newIntent(context))
    }
  }

  @Composable
  override fun Content() {
    LoginScreen(
        onBack = ::onCloseClicked,
        onLoginSuccess = ::onMainClicked,
        onAccountLogin = ::onAccountLoginClicked,
        onNavigateToRegister = ::onRegisterRequested,
        onUserAgreement = ::onUserAgreementClicked,
        onPrivacyPolicy = ::onPrivacyPolicyClicked
    )
  }

  private fun onCloseClicked() {
    finish()
  }

  private fun onUserAgreementClicked() {
    openAgreement("user_agreement")
  }

  private fun onPrivacyPolicyClicked() {
    openAgreement("secret_protocol")
  }

  private fun onMainClicked() {
    val intent =
            Intent(this, MainActivity::class.java).apply {
              // If MainActivity is already in the task, it is reused and the activities above it
              // are cleared.
              addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }
    startActivity(intent)
  }

  private fun onAccountLoginClicked() {
    AccountLoginActivity.start(this)
  }

  private fun onRegisterRequested(
          idToken: String,
          platform: String,
          idToken2: String?,
          name: String?
  ) {
    RegisterActivity.start(this, idToken, platform, idToken2, name)
  }

  private fun openAgreement(type: String) {
    // Takes the first onePage entry whose type matches, e.g. "secret_protocol" for the privacy
    // link. A null config, a null onePage or no match all give null.
    val config = coreConfigManager.config?.onePage?.firstOrNull { it.type == type }
    // A blank jumpUrl counts as a missing entry, so the web view is never opened with an empty
    // address.
    if (config != null && config.jumpUrl.isNotBlank()) {
      WebViewActivity.start(
              this,
              config.jumpUrl,
              config.title,
              config.mode,
              "agreement"
      )
    } else {
      Timber.w("Agreement config not found for type: $type")
    }
  }
}

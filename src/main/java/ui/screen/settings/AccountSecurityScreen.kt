/*
 * Renders the account-security settings page and routes each tap either to a caller callback or to
 * the view model. AccountSecurityScreen collects the view model's UI state, reads its current
 * value and passes it, with wrapped callbacks, to a content composable that holds no state of its
 * own. It then draws a loading dialog driven by the same state's isLoading flag. Both password
 * rows go through one onOpenPassword callback with a different PasswordType. The Google row
 * resolves an Activity from the composition's Context before calling the view model.
 */
package ui.screen.settings

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.account.AccountSecurityUiState
import app.account.AccountSecurityViewModel
import app.ui.resources.SafeStringUtils
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.PasswordType
import com.dratera.biubiuclubchat.utils.findActivity
import ui.components.CustomTopBar
import ui.components.GlobalLoadingDialog
import ui.components.SettingItem
import ui.components.TrackPageView

/**
 * Every callback defaults to a no-op, so the screen can be placed with only the view model Hilt
 * supplies.
 */
@Composable
fun AccountSecurityScreen(
    viewModel: AccountSecurityViewModel = hiltViewModel(),
    onBackClick: () -> Unit = ::doNothing,
    onOpenPassword: (PasswordType) -> Unit = ::ignorePasswordType,
    onDeleteAccount: () -> Unit = ::noOpAction,
) {
    // Reports the page view with a fixed key and label before the page content is drawn.
    TrackPageView("account_security", "\u8d26\u53f7\u5b89\u5168")
    val context = LocalContext.current
    // collectAsStateWithLifecycle gathers updates only while the lifecycle is active, and reading
    // the value below makes this function recompose when it changes.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()

    AccountSecurityScreenContent(
        state = uiState.unwrapUiState(),
        onBackClick = onBackClick,
        onOpenLoginPassword = { openLoginPassword(onOpenPassword) },
        onOpenSecurityPassword = { openSecurityPassword(onOpenPassword) },
        onBindGoogle = { bindGoogleAccount(context = context, viewModel = viewModel) },
        onDeleteAccount = onDeleteAccount,
    )

    // Declared after the content, so the dialog sits on top of the page whenever isLoading is
    // true.
    GlobalLoadingDialog(
        isLoading = uiState.unwrapUiState().isLoading,
    )
}

/**
 * Everything shown comes from state and every action is a parameter, so this part can be previewed
 * or tested without a view model.
 */
@Composable
private fun AccountSecurityScreenContent(
    state: AccountSecurityUiState,
    onBackClick: () -> Unit,
    onOpenLoginPassword: () -> Unit,
    onOpenSecurityPassword: () -> Unit,
    onBindGoogle: () -> Unit,
    onDeleteAccount: () -> Unit,
) {
    Scaffold(
        topBar = {
            CustomTopBar(
                title = SafeStringUtils.safeStringResource(R.string.settings_account_security),
                onBackClick = onBackClick
            )
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 10.dp)
                    .background(Color(0xFFFFFFFF)),
            ) {
                SettingItem(
                    icon = R.drawable.ic_settings_change_password,
                    title = SafeStringUtils.safeStringResource(R.string.settings_change_password),
                    onClick = onOpenLoginPassword,
                )
                // The divider goes inside the condition with the row. When the flag is false, the
                // list reads login password, one divider, Google, with no doubled separator.
                if (state.canChangeSecurityPassword) {
                    HorizontalDivider(color = Color(0xFFEEEEEE))
                    SettingItem(
                        icon = R.drawable.ic_settings_change_security_password,
                        title = SafeStringUtils.safeStringResource(R.string.settings_change_security_password),
                        onClick = onOpenSecurityPassword,
                    )
                }
                HorizontalDivider(color = Color(0xFFEEEEEE))
                SettingItem(
                    icon = R.drawable.icon_google,
                    title = SafeStringUtils.safeStringResource(R.string.settings_bind_google),
                    subtitle = if (state.isGoogleBound) {
                        SafeStringUtils.safeStringResource(R.string.settings_bound)
                    } else {
                        SafeStringUtils.safeStringResource(R.string.settings_not_bound)
                    },
                    onClick = {
                        // Binding is only offered while no Google account is linked
                        if (!state.isGoogleBound) {
                            onBindGoogle()
                        }
                    }
                )
            }

            // Delete account sits in its own white block, set apart from the first block by the
            // parent column's 10 dp spacing.
            Column(
                modifier = Modifier.fillMaxWidth()
                    .background(Color(0xFFFFFFFF)),
                horizontalAlignment = Alignment.Start
            ) {
                SettingItem(
                    icon = R.drawable.ic_settings_delete_account,
                    title = SafeStringUtils.safeStringResource(R.string.settings_delete_account),
                    onClick = onDeleteAccount
                )
            }
        }
    }
}

/**
 * These no-op functions serve only as default parameter values for the screen's callbacks.
 */
private fun doNothing() = Unit

private fun noOpAction() = Unit

private fun ignorePasswordType(
    passwordType: PasswordType,
) {
}

/**
 * Both row handlers feed the same caller callback and differ only in the PasswordType they pass.
 */
private fun openSecurityPassword(
    onOpenPassword: (PasswordType) -> Unit,
) {
    onOpenPassword(PasswordType.SECURITY)
}

private fun openLoginPassword(
    onOpenPassword: (PasswordType) -> Unit,
) {
    onOpenPassword(PasswordType.LOGIN)
}

private fun bindGoogleAccount(
    context: Context,
    viewModel: AccountSecurityViewModel,
) {
    // When findActivity yields null, bindGoogle is never called and the tap has no effect.
    context.findActivity()?.let(viewModel::bindGoogle)
}

/**
 * Returns the current snapshot value, and reading it inside composition subscribes the caller to
 * later changes.
 */
private fun State<AccountSecurityUiState>.unwrapUiState(): AccountSecurityUiState {
    return this.value
}

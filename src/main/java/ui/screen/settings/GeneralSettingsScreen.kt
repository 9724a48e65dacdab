/*
 * Renders the general settings page: a top bar with a back action, one white group of three
 * setting rows (language, feedback, clear cache), and a confirmation dialog for clearing the
 * cache. The public entry gets its view model through Hilt, collects the UI state, and hands that
 * state and the callbacks to a stateless content composable. Language and feedback clicks go to
 * caller lambdas. The cache row and the dialog buttons call view model methods, and the view model
 * owns the dialog flag and the cache size text.
 */
package ui.screen.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.material3.Scaffold
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.account.GeneralSettingsUiState
import app.account.GeneralSettingsViewModel
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.R
import ui.components.ConfirmationDialog
import ui.components.CustomTopBar
import ui.components.SettingItem
import ui.components.TrackPageView

/**
 * Navigation callbacks default to no-ops, so back, language and feedback taps do nothing unless
 * the caller supplies them.
 */
@Composable
fun GeneralSettingsScreen(
    viewModel: GeneralSettingsViewModel = hiltViewModel(),
    onBackClick: () -> Unit = {},
    onLanguageClick: () -> Unit = {},
    onFeedbackClick: () -> Unit = {},
) {
    // Reports this screen to page tracking under a fixed id and display name.
    TrackPageView(pageId = "general_settings", pageName = "通用设置")

    // Collection pauses while the lifecycle is below STARTED, and each new state value recomposes
    // the content.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // The method references are bound to this view model instance, so the content composable needs
    // only plain lambdas.
    GeneralSettingsScreenContent(
        uiState = uiState,
        onBackClick = onBackClick,
        onLanguageClick = onLanguageClick,
        onFeedbackClick = onFeedbackClick,
        onClearCacheClick = viewModel::onClearCacheClick,
        onConfirmClearCache = viewModel::confirmClearCache,
        onDismissClearCacheDialog = viewModel::onDismissClearCacheDialog,
    )
}

/**
 * Holds no state of its own and draws only what it receives through its parameters.
 */
@Composable
private fun GeneralSettingsScreenContent(
    uiState: GeneralSettingsUiState,
    onBackClick: () -> Unit,
    onLanguageClick: () -> Unit,
    onFeedbackClick: () -> Unit,
    onClearCacheClick: () -> Unit,
    onConfirmClearCache: () -> Unit,
    onDismissClearCacheDialog: () -> Unit,
) {
    // The Scaffold's padding values are applied to the column so the rows start below the top bar.
    Scaffold(
        topBar = {
            CustomTopBar(
                title = safeStringResource(R.string.settings_general),
                onBackClick = onBackClick,
            )
        },
    ) { paddingValues ->
        Column(
            Modifier
                .fillMaxWidth()
                .padding(paddingValues),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // With the 10.dp spacedBy gap that follows it, the settings group starts 8 + 10 =
            // 18.dp below the top bar.
            Spacer(modifier = Modifier.height(8.dp))

            // The white background covers only this inner column, so the three rows form one
            // block, and the outer spacedBy does not separate them.
            Column(
                modifier = Modifier.background(Color.White), horizontalAlignment = Alignment.Start
            ) {
                SettingItem(
                    icon = R.drawable.ic_settings_language,
                    title = safeStringResource(R.string.settings_language),
                    onClick = onLanguageClick
                )

                SettingItem(
                    icon = R.drawable.ic_settings_feedback,
                    title = safeStringResource(R.string.settings_feedback),
                    onClick = onFeedbackClick
                )

                // A tap here only notifies the view model. The cache is cleared only through the
                // dialog's confirm button.
                SettingItem(
                    icon = R.drawable.ic_settings_clear_cache,
                    title = safeStringResource(R.string.settings_clear_cache),
                    subtitle = uiState.cacheSize,
                    onClick = onClearCacheClick
                )
            }
        }
    }

    // 确认弹窗（两按钮风格）
    if (uiState.showClearCacheDialog) {
        // Visibility depends only on showClearCacheDialog, so confirming or dismissing hides the
        // dialog only once the view model clears that flag.
        ConfirmationDialog(
            title = safeStringResource(R.string.clear_cache_confirmation_title),
            message = safeStringResource(R.string.clear_cache_confirmation_message),
            confirmText = safeStringResource(R.string.common_confirm),
            dismissText = safeStringResource(R.string.common_cancel),
            onConfirm = onConfirmClearCache,
            onDismiss = onDismissClearCacheDialog
        )
    }
}

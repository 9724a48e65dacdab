/*
 * Builds the Compose privacy settings screen. It records a page view, then lays out a scaffold
 * with a top bar carrying the back action and a body holding a single white blacklist row.
 * Navigation is left to the caller through the onBack and onBlacklist lambdas.
 */
package ui.screen.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.account.PrivacySettingsViewModel
import com.dratera.biubiuclubchat.R
import ui.components.CustomTopBar
import ui.components.SettingItem
import ui.components.TrackPageView
import app.ui.resources.safeStringResource

/**
 * 隐私设置页面：目前仅包含黑名单入口
 */
@Composable
fun PrivacySettingsScreen(
    viewModel: PrivacySettingsViewModel = hiltViewModel(),
    onBack: () -> Unit = {},
    onBlacklist: () -> Unit = {},
) {
    // Reports the page under the key "privacy_settings" with a Chinese display title, as part of
    // composing this screen.
    ui.components.TrackPageView(
        "privacy_settings",
        "隐私设置"
    )

    // The content lambda receives paddingValues for the top bar, and applying them to the column
    // keeps the rows from being drawn underneath it.
    Scaffold(
        topBar = {
            ui.components.CustomTopBar(
                onBackClick = onBack,
                title = safeStringResource(R.string.settings_privacy)
            )
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(paddingValues),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // This 8.dp spacer plus the 10.dp gap from spacedBy leaves 18.dp between the top bar
            // and the white section.
            Spacer(modifier = Modifier.height(8.dp))
            // 黑名单
            Column(
                modifier = Modifier.background(Color.White),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Taps go straight to onBlacklist. The white background comes from the wrapping
                // column, so any rows added beside this one share the same white block.
                ui.components.SettingItem(
                    title = safeStringResource(R.string.settings_blacklist),
                    onClick = onBlacklist
                )
            }
        }
    }
}

/*
 * Shows the settings screen and routes its actions. SettingsScreen gets LogoutViewModel through
 * Hilt, collects its SettingsUiState and passes that state, the caller's navigation lambdas and
 * the view model's logout handlers to the private SettingsScreenContent. The four list rows call
 * their caller-supplied lambdas directly. Logout goes through the view model instead: the button
 * calls onLogoutClick, and a confirmation dialog appears only while uiState.showLogoutDialog is
 * true, with its confirm and cancel wired to confirmLogout and onDismissLogoutDialog.
 */
package ui.screen.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.account.LogoutViewModel
import app.account.SettingsUiState
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.R
import ui.components.CustomTopBar
import ui.components.ConfirmationDialog
import ui.components.SettingItem
import ui.components.TrackPageView

/**
 * 设置页面
 * 使用Hilt进行依赖注入
 */
@Composable
fun SettingsScreen(
    viewModel: LogoutViewModel = hiltViewModel(),
    onBackClick: () -> Unit = {},
    onAccountClick: () -> Unit = {},
    onGeneralClick: () -> Unit = {},
    onPrivacyClick: () -> Unit = {},
    onAboutClick: () -> Unit = {}
) {
    // Passes the route key and the displayed page title to the page-view tracker.
    TrackPageView("settings", "设置")
    // The delegated state is collected only while the lifecycle is at least STARTED, and each new
    // value recomposes this screen, which is how the dialog flag reaches the content below.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    
    // The method references are bound to this view model instance, so the content composable gets
    // only plain lambdas and state and never touches the view model itself.
    SettingsScreenContent(
        uiState = uiState,
        onBackClick = onBackClick,
        onAccountClick = onAccountClick,
        onGeneralClick = onGeneralClick,
        onPrivacyClick = onPrivacyClick,
        onAboutClick = onAboutClick,
        onLogoutClick = viewModel::onLogoutClick,
        onConfirmLogout = viewModel::confirmLogout,
        onDismissLogoutDialog = viewModel::onDismissLogoutDialog
    )
}

/**
 * 设置页面内容
 */
@Composable
private fun SettingsScreenContent(
    uiState: SettingsUiState,
    onBackClick: () -> Unit,
    onAccountClick: () -> Unit,
    onGeneralClick: () -> Unit,
    onPrivacyClick: () -> Unit,
    onAboutClick: () -> Unit,
    onLogoutClick: () -> Unit,
    onConfirmLogout: () -> Unit,
    onDismissLogoutDialog: () -> Unit
) {
    // The Scaffold's paddingValues keep the column below CustomTopBar. spacedBy(10.dp) puts 10 dp
    // between children, so the zero-height spacer still leaves a 10 dp gap above the white list.
    // The weight(1f) spacer then takes the leftover height, which pushes the logout button to the
    // bottom.
    Scaffold(
        topBar = {
            CustomTopBar(
                title = safeStringResource(R.string.settings),
                onBackClick = onBackClick
            )
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Header空间
            Spacer(modifier = Modifier.height(0.dp))

            // 设置列表容器
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White),
                horizontalAlignment = Alignment.Start
            ) {
                // 账号与安全
                SettingItem(
                    icon = R.drawable.icon_setting_account,
                    title = safeStringResource(R.string.settings_account_security),
                    onClick = onAccountClick
                )

                // 通用
                SettingItem(
                    icon = R.drawable.icon_setting_general,
                    title = safeStringResource(R.string.settings_general),
                    onClick = onGeneralClick
                )

                // 隐私
                SettingItem(
                    icon = R.drawable.icon_setting_privacy,
                    title = safeStringResource(R.string.settings_privacy),
                    onClick = onPrivacyClick
                )

                // 关于
                SettingItem(
                    icon = R.drawable.icon_setting_about,
                    title = safeStringResource(R.string.settings_about),
                    onClick = onAboutClick
                )
            }

            // 弹性空间
            Spacer(modifier = Modifier.weight(1f))

            // 退出登录按钮
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 20.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // remember keeps one interaction source across recompositions; a fresh instance on
                // each pass would drop the press state the ripple is drawing.
                val interactionSource = remember { MutableInteractionSource() }
                // The 24 dp corner radius is half of the 48 dp height, so the ends are fully
                // rounded into a pill. The outer Box adds 16 dp of side margin and 20 dp of
                // vertical margin. The click only forwards to onLogoutClick; confirmLogout is
                // reached only through the dialog below.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp)
                        .background(
                            color = Color.White,
                            shape = RoundedCornerShape(24.dp)
                        )
                        .clickable(
                            interactionSource = interactionSource,
                            indication = ripple(),
                            onClick = { onLogoutClick() }
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    // The FF alpha byte makes the dark grey label fully opaque on the white pill.
                    Text(
                        text = safeStringResource(R.string.settings_logout),
                        color = Color(0xFF212121),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium
                    )
                }
            }
        }
    }
    
    // 退出登录确认对话框
    if (uiState.showLogoutDialog) {
        // The dialog sits after the Scaffold rather than inside it and is composed whenever the
        // flag is true. It leaves the screen only when the state turns the flag off, and both of
        // its buttons just forward to the view model. Its title reuses the logout button's string.
        ConfirmationDialog(
            title = safeStringResource(R.string.settings_logout),
            message = safeStringResource(R.string.logout_confirmation_message),
            confirmText = safeStringResource(R.string.common_confirm),
            cancelText = safeStringResource(R.string.common_cancel),
            onConfirm = onConfirmLogout,
            onCancel = onDismissLogoutDialog
        )
    }
}

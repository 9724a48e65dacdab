/*
 * Shows an edit form for a guild's name, introduction and recruitment notice, filled from the view
 * model's guild info and held as local state until saved. The screen loads the guild info if it is
 * missing, copies it into three remembered strings, and compares them with the loaded values to
 * decide whether back navigation must first ask before dropping edits. Saving sends the non-blank
 * fields to the view model. A success message then waits half a second and navigates back, and any
 * success or error message is shown as a toast and cleared. GuildEditContent draws a scrolling
 * column over a background, and its top bar turns opaque after 100 pixels of scroll.
 */
package ui.screen.guild

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import ui.components.guild.GuildInfoCard
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.model.GuildInfo
import com.dratera.biubiuclubchat.viewmodel.guild.GuildLeaderViewModel
import ui.components.ConfirmationDialog
import ui.components.CustomTopBar
import ui.components.CustomTopBarIcon
import ui.components.GlobalLoadingDialog
import ui.components.LimitedTextField
import ui.components.TrackPageView
import kotlinx.coroutines.delay
import app.ui.resources.safeStringResource

/**
 * By default the view model is obtained through Hilt, and onBack and onScrolled do nothing;
 * onScrolled is forwarded unchanged to GuildEditContent.
 */
@Composable
fun GuildEditScreen(
    viewModel: GuildLeaderViewModel = hiltViewModel(),
    onBack: () -> Unit = {},
    onScrolled: (Boolean) -> Unit = {}
) {
    TrackPageView("guild_edit", "编辑公会")
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val masterHome = uiState.masterHome
    // Stays null until masterHome has loaded, so every value derived from it below must cope with
    // null.
    val guildInfo = masterHome?.guildInfo

    // 尚未加载时只加载公会基础信息
    LaunchedEffect(Unit) {
        // Reads the state flow's current value directly, and the Unit key runs this only once per
        // entry into composition, so the info is not reloaded if it is already present.
        if (viewModel.uiState.value.masterHome == null) {
            viewModel.loadGuildInfoOnly()
        }
    }

    // These initial values are used only on the first composition, because remember has no key;
    // later changes to guildInfo reach these fields through the effect below.
    var guildName by remember { mutableStateOf(guildInfo?.guildName ?: "") }
    var introduction by remember { mutableStateOf(guildInfo?.introduction ?: "") }
    var notification by remember { mutableStateOf(guildInfo?.notification ?: "") }

    // 当 masterHome 数据变化时更新本地状态
    LaunchedEffect(guildInfo) {
        // Runs whenever guildInfo changes by equality and overwrites any unsaved edits. For
        // example, if a reload delivers a different GuildInfo, all three fields reset to the
        // loaded values.
        guildInfo?.let {
            guildName = it.guildName
            introduction = it.introduction
            notification = it.notification
        }
    }

    // Stays false while guildInfo is null, so back leaves without a dialog even if text was typed.
    // If the loaded name is "A" and the user types "AB", this is true; if they delete back to "A",
    // it is false again.
    val hasChanges = remember(guildInfo, guildName, introduction, notification) {
        guildInfo != null && (
            guildName != guildInfo.guildName ||
            introduction != guildInfo.introduction ||
            notification != guildInfo.notification
        )
    }

    var showExitDialog by remember { mutableStateOf(false) }

    // Shared by the system back handler and the top bar back button, so both paths show the same
    // unsaved-changes check.
    fun onBackPressed() {
        if (hasChanges) {
            showExitDialog = true
        } else {
            onBack()
        }
    }

    BackHandler { onBackPressed() }

    // 监听保存成功消息
    val updateSuccessMessage = uiState.updateSuccessMessage
    // A success message sets a remembered flag, so clearing the message afterwards does not cancel
    // the pending delay before leaving.
    var saveSucceeded by remember { mutableStateOf(false) }
    LaunchedEffect(updateSuccessMessage) {
        if (updateSuccessMessage != null) {
            saveSucceeded = true
        }
    }
    // The flag is never reset to false, so this navigates back at most once per composition. If
    // the screen leaves composition during the delay, the effect is cancelled and onBack is not
    // called from here.
    LaunchedEffect(saveSucceeded) {
        if (saveSucceeded) {
            delay(500)
            onBack()
        }
    }

    // onSave converts blank strings to null, so an introduction of "   " is sent as null rather
    // than as spaces.
    GuildEditContent(
        info = guildInfo,
        guildName = guildName,
        onGuildNameEdited = { guildName = it },
        introduction = introduction,
        onIntroductionEdited = { introduction = it },
        notification = notification,
        onNotificationEdited = { notification = it },
        isUpdating = uiState.isUpdating,
        onSave = {
            viewModel.updateGuildInfo(
                guildName = guildName.takeIf { it.isNotBlank() },
                introduction = introduction.takeIf { it.isNotBlank() },
                notification = notification.takeIf { it.isNotBlank() }
            )
        },
        onBack = ::onBackPressed,
        onScrolled = onScrolled
    )

    // The dialog appears only when a back press found changes. Confirming drops the local edits,
    // and dismissing keeps the user on the form.
    if (showExitDialog) {
        ConfirmationDialog(
            title = safeStringResource(R.string.common_tips),
            text = safeStringResource(R.string.guild_unsaved_changes_message),
            confirmText = safeStringResource(R.string.guild_exit_without_save),
            dismissText = safeStringResource(R.string.common_cancel),
            onConfirm = {
                showExitDialog = false
                onBack()
            },
            onDismiss = { showExitDialog = false }
        )
    }

    // 加载动画弹窗（复用全局 GlobalLoadingDialog）
    GlobalLoadingDialog(visible = uiState.isUpdating)

    // Toast提示（保存成功/失败）
    val toastUpdateSuccess = uiState.updateSuccessMessage
    // The success message is read twice, here and at the save-success effect above. Both effects
    // see it before it is cleared.
    val toastError = uiState.errorMessage
    // The success message takes priority over the error. Suppose both "S" and "E" are set: toast S
    // is shown and the success message is cleared. The key change restarts this effect, which then
    // shows toast E and clears the error.
    LaunchedEffect(toastUpdateSuccess, toastError) {
        val toastMessage = uiState.updateSuccessMessage ?: uiState.errorMessage
        toastMessage?.let { message ->
            viewModel.showToast(message)
            if (uiState.updateSuccessMessage != null) {
                viewModel.clearUpdateSuccessMessage()
            } else {
                viewModel.clearError()
            }
        }
    }

}

@Composable
private fun GuildEditContent(
    info: GuildInfo?,
    guildName: String,
    onGuildNameEdited: (String) -> Unit,
    introduction: String,
    onIntroductionEdited: (String) -> Unit,
    notification: String,
    onNotificationEdited: (String) -> Unit,
    isUpdating: Boolean,
    onSave: () -> Unit,
    onBack: () -> Unit,
    onScrolled: (Boolean) -> Unit = {}
) {
    // The boolean derived from this scroll state changes only when the 100-pixel threshold is
    // crossed, so the top bar recomposes on a flip and not on every pixel.
    val scrollState = rememberScrollState()
    // 滚动超过 100 像素后顶栏切换为不透明样式
    val scrolledPast by remember { derivedStateOf { scrollState.value > 100 } }

    // Reports the initial false on first composition, then each later flip, to the parent.
    LaunchedEffect(scrolledPast) {
        onScrolled(scrolledPast)
    }

    // imePadding shrinks the box above the keyboard. The background is drawn first, under a
    // Scaffold with a transparent container.
    Box(modifier = Modifier.fillMaxSize().imePadding()) {
        GuildHomeBackground()

        // Once scrolled past, the top bar gets a white background and null tint, title and icon
        // colors; before that it is transparent with white colors. The save icon is disabled while
        // isUpdating is true, so a second update cannot be started while one is running.
        Scaffold(
            containerColor = Color.Transparent,
            topBar = {
                CustomTopBar(
                    title = safeStringResource(R.string.guild_management),
                    onBackClick = onBack,
                    actions = {
                        CustomTopBarIcon(
                            iconRes = R.drawable.icon_save,
                            tint = if (scrolledPast) null else Color.White,
                            onClick = onSave,
                            enabled = !isUpdating
                        )
                    },
                    backgroundColor = if (scrolledPast) Color.White else Color.Transparent,
                    isTransparent = !scrolledPast,
                    titleColor = if (scrolledPast) null else Color.White,
                    iconColor = if (scrolledPast) null else Color.White
                )
            }
        ) { padding ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding)
                    .padding(horizontal = 16.dp)
                    .verticalScroll(scrollState),
                horizontalAlignment = Alignment.Start
            ) {
                // 公会信息卡片
                GuildInfoCard(
                    info = info,
                    rankClickable = false
                )

                Spacer(modifier = Modifier.height(8.dp))

                // Receives only values and callbacks; all edit state stays in GuildEditScreen.
                GuildEditForm(
                    guildName = guildName,
                    onGuildNameEdited = onGuildNameEdited,
                    introduction = introduction,
                    onIntroductionEdited = onIntroductionEdited,
                    notification = notification,
                    onNotificationEdited = onNotificationEdited
                )
            }
        }
    }
}

/**
 * Stateless form with three limited text fields capped at 20, 300 and 500 characters. The two
 * longer fields get a 120dp minimum height, and the third field edits the notification under the
 * recruitment title.
 */
@Composable
private fun GuildEditForm(
    guildName: String,
    onGuildNameEdited: (String) -> Unit,
    introduction: String,
    onIntroductionEdited: (String) -> Unit,
    notification: String,
    onNotificationEdited: (String) -> Unit
) {
    Column(horizontalAlignment = Alignment.Start) {
        SectionTitle(safeStringResource(R.string.guild_name))
        LimitedTextField(
            value = guildName,
            onValueChange = onGuildNameEdited,
            placeholder = safeStringResource(R.string.guild_enter_name),
            maxLength = 20,
            textColor = Color.White,
            placeholderColor = Color(0xFF979797),
            modifier = Modifier.fillMaxWidth()
        )

        Spacer(modifier = Modifier.height(16.dp))

        SectionTitle(safeStringResource(R.string.guild_introduction))
        LimitedTextField(
            value = introduction,
            onValueChange = onIntroductionEdited,
            placeholder = safeStringResource(R.string.guild_enter_content),
            maxLength = 300,
            textColor = Color.White,
            placeholderColor = Color(0xFF979797),
            minHeight = 120.dp,
            modifier = Modifier.fillMaxWidth()
        )

        Spacer(modifier = Modifier.height(16.dp))

        SectionTitle(safeStringResource(R.string.guild_anchor_recruitment))
        LimitedTextField(
            value = notification,
            onValueChange = onNotificationEdited,
            placeholder = safeStringResource(R.string.guild_enter_content),
            maxLength = 500,
            textColor = Color.White,
            placeholderColor = Color(0xFF979797),
            minHeight = 120.dp,
            modifier = Modifier.fillMaxWidth()
        )

        Spacer(modifier = Modifier.height(16.dp))
    }
}

/**
 * Draws a 4 by 16dp rounded accent bar, an 8dp gap and bold 16sp white text, centred vertically in
 * a row with 12dp vertical padding.
 */
@Composable
private fun SectionTitle(text: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .width(4.dp)
                .height(16.dp)
                .background(
                    color = Color(0xFF8AF2E2),
                    shape = RoundedCornerShape(2.dp)
                )
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = text,
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )
    }
}

/**
 * Renders GuildEditContent with null info, fixed sample text, no-op callbacks and the default
 * onScrolled, so the info card gets no guild data.
 */
@Composable
private fun GuildEditContentPreview() {
    GuildEditContent(
        info = null,
        guildName = "Sample Guild",
        onGuildNameEdited = {},
        introduction = "Sample Introduction",
        onIntroductionEdited = {},
        notification = "Sample Notification",
        onNotificationEdited = {},
        isUpdating = false,
        onSave = {},
        onBack = {}
    )
}

/*
 * Shows a room chat settings bottom sheet whose values come from RoomChatSettingViewModel flows
 * and whose edits go straight back to that view model. RoomChatSetting is the only stateful
 * composable: it collects the flows, keeps three local flags that decide which extra dialog is
 * open, and passes plain values and callbacks down to the private, stateless composables below.
 * Those composables only report taps; the view model update methods run inside the callbacks built
 * in RoomChatSetting. Per-setting loading flags from loadingState grey out the matching titles and
 * are passed to each BiuSwitch.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.resources.SafeStringUtils
import app.ui.theme.BiuTheme
import app.ui.theme.custom
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.viewmodel.room.RoomChatSettingViewModel
import ui.components.BiuSwitch
import ui.components.ConfirmationDialog
import ui.components.CustomBottomDialogWithTopBar

@Composable
fun RoomChatSetting(
    onDismiss: () -> Unit,
    viewModel: RoomChatSettingViewModel = hiltViewModel()
) {
    // The initial values are what the sheet shows before each flow first emits, so link apply,
    // gift and camera start as on and default video and mute start as off.
    val needApply by viewModel.needApply.collectAsStateWithLifecycle(initialValue = true)
    val allowGift by viewModel.allowGift.collectAsStateWithLifecycle(initialValue = true)
    val allowCamera by viewModel.allowCamera.collectAsStateWithLifecycle(initialValue = true)
    val defaultVideo by viewModel.defaultVideo.collectAsStateWithLifecycle(initialValue = false)
    val defaultMute by viewModel.defaultMute.collectAsStateWithLifecycle(initialValue = false)
    val isVideoTemplate by viewModel.isVideoTemplate.collectAsStateWithLifecycle(initialValue = false)
    // No initial value is passed, which this overload only accepts for a StateFlow, so a current
    // value is always available; its Boolean fields track each setting separately.
    val loadingState by viewModel.loadingState.collectAsStateWithLifecycle()

    // These flags use remember, not rememberSaveable, so any open sub-dialog closes when
    // RoomChatSetting leaves composition or the activity is recreated.
    var showLinkApplyDialog by remember { mutableStateOf(false) }
    var showVoiceVideoDialog by remember { mutableStateOf(false) }
    var showConfirmDialog by remember { mutableStateOf(false) }

    // The main sheet is always composed; only the gift loading flag reaches it, because the other
    // loading flags belong to switches inside the voice and video dialog.
    ChatRoomSettingDialog(
        linkApplyRequired = needApply,
        allowGift = allowGift,
        loading = loadingState.allowGift,
        onDismiss = onDismiss,
        onLinkApplyClick = { showLinkApplyDialog = true },
        onVoiceVideoClick = { showVoiceVideoDialog = true },
        onAllowGiftChange = { newValue ->
            if (!newValue) {
                // Turning gifts off does not write anything yet; the switch stays on because
                // checked comes from the allowGift flow, until the user confirms in the dialog
                // below.
                showConfirmDialog = true
            } else {
                // Turning gifts back on needs no confirmation and is written at once.
                viewModel.updateAllowGift(true)
            }
        }
    )

    // Link Apply Permission Dialog
    if (showLinkApplyDialog) {
        // Picking an option saves it and closes this dialog in one step, so there is no separate
        // save button.
        LinkApplyPermissionDialog(
            linkApplyRequired = needApply,
            onDismiss = { showLinkApplyDialog = false },
            onChange = { required ->
                viewModel.updateLinkApplyAccess(required)
                showLinkApplyDialog = false
            }
        )
    }

    // Voice & Video Permission Dialog
    if (showVoiceVideoDialog) {
        // This dialog stays open after each toggle; every switch writes its new value at once and
        // shows its own loading flag while that value is pending.
        VoiceVideoPermissionDialog(
            allowCamera = allowCamera,
            defaultVideo = defaultVideo,
            defaultMute = defaultMute,
            isVideoTemplate = isVideoTemplate,
            allowCameraLoading = loadingState.allowCamera,
            defaultVideoLoading = loadingState.defaultVideo,
            defaultMuteLoading = loadingState.defaultMute,
            onDismiss = { showVoiceVideoDialog = false },
            onAllowCameraChange = { viewModel.updateAllowCamera( it) },
            onDefaultVideoChange = { viewModel.updateDefaultVideo(it) },
            onDefaultMuteChange = { viewModel.updateDefaultMute(it) }
        )
    }

    // Confirmation Dialog for disabling gift
    if (showConfirmDialog) {
        // Only onConfirm writes false; dismissing or cancelling just closes, so allowGift keeps
        // its current value.
        ConfirmationDialog(
            title = SafeStringUtils.safeStringResource(R.string.chat_room_setting_gift_confirm_title),
            message = SafeStringUtils.safeStringResource(R.string.chat_room_setting_gift_confirm_message),
            confirmText = SafeStringUtils.safeStringResource(R.string.common_confirm_close),
            dismissText = SafeStringUtils.safeStringResource(R.string.common_cancel),
            onConfirm = {
                viewModel.updateAllowGift(false)
                showConfirmDialog = false
            },
            onDismiss = {
                showConfirmDialog = false
            }
        )
    }
}

/**
 * Wraps the settings list in the shared bottom sheet with a title; closing the sheet goes straight
 * to the caller's onDismiss.
 */
@Composable
private fun ChatRoomSettingDialog(
    linkApplyRequired: Boolean,
    allowGift: Boolean,
    loading: Boolean = false,
    onDismiss: () -> Unit,
    onLinkApplyClick: () -> Unit,
    onVoiceVideoClick: () -> Unit,
    onAllowGiftChange: (Boolean) -> Unit,
) {
    CustomBottomDialogWithTopBar(
        onDismiss = onDismiss,
        title = SafeStringUtils.safeStringResource(R.string.chat_room_setting_title),
        content = {
            ChatRoomSettingDialogContent(
                linkApplyRequired = linkApplyRequired,
                allowGift = allowGift,
                loading = loading,
                onLinkApplyClick = onLinkApplyClick,
                onVoiceVideoClick = onVoiceVideoClick,
                onAllowGiftChange = onAllowGiftChange
            )
        }
    )
}

@Composable
private fun ChatRoomSettingDialogContent(
    linkApplyRequired: Boolean,
    allowGift: Boolean,
    loading: Boolean = false,
    onLinkApplyClick: () -> Unit,
    onVoiceVideoClick: () -> Unit,
    onAllowGiftChange: (Boolean) -> Unit,
) {
    // The rows appear in a fixed order: link apply, voice and video, then the gift switch.
    Column (
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The subtitle repeats the current link apply choice, for example "not required" when
        // linkApplyRequired is false.
        SettingItemWithArrow(
            title = SafeStringUtils.safeStringResource(R.string.chat_room_setting_link_apply),
            subtitle = if (linkApplyRequired)
                SafeStringUtils.safeStringResource(R.string.chat_room_setting_link_apply_required)
                else
                SafeStringUtils.safeStringResource(R.string.chat_room_setting_link_apply_not_required),
            onClick = onLinkApplyClick
        )

        // With a null subtitle this row shows only its title and the arrow.
        SettingItemWithArrow(
            title = SafeStringUtils.safeStringResource(R.string.chat_room_setting_voice_video),
            subtitle = null,
            onClick = onVoiceVideoClick
        )

        // This is the only switch on the main sheet; its tap goes to onAllowGiftChange, which may
        // open a confirmation instead of saving.
        SettingItemWithSwitch(
            title = SafeStringUtils.safeStringResource(R.string.chat_room_setting_allow_gift),
            checked = allowGift,
            onCheckedChange = onAllowGiftChange,
            loading = loading
        )
    }
}

@Composable
private fun LinkApplyPermissionDialog(
    linkApplyRequired: Boolean,
    onDismiss: () -> Unit,
    onChange: (Boolean) -> Unit
) {
    // Keyed on linkApplyRequired, so the local choice resets whenever the saved value changes,
    // while a tap still moves the radio at once, before the flow emits the saved value.
    var selectedRequired by remember(linkApplyRequired) { mutableStateOf(linkApplyRequired) }

    CustomBottomDialogWithTopBar(
        onDismiss = onDismiss,
        title = SafeStringUtils.safeStringResource(R.string.chat_room_setting_link_apply),
        content = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Tapping the option that is already selected still calls onChange with the same
                // value, which in RoomChatSetting writes it again and closes the dialog.
                SelectableItem(
                    title = SafeStringUtils.safeStringResource(R.string.chat_room_setting_link_apply_required),
                    selected = selectedRequired,
                    onClick = {
                        selectedRequired = true
                        onChange(true)
                    }
                )

                SelectableItem(
                    title = SafeStringUtils.safeStringResource(R.string.chat_room_setting_link_apply_not_required),
                    selected = !selectedRequired,
                    onClick = {
                        selectedRequired = false
                        onChange(false)
                    }
                )
            }
        }
    )
}

@Composable
private fun VoiceVideoPermissionDialog(
    allowCamera: Boolean,
    defaultVideo: Boolean,
    defaultMute: Boolean,
    isVideoTemplate: Boolean,
    allowCameraLoading: Boolean = false,
    defaultVideoLoading: Boolean = false,
    defaultMuteLoading: Boolean = false,
    onDismiss: () -> Unit,
    onAllowCameraChange: (Boolean) -> Unit,
    onDefaultVideoChange: (Boolean) -> Unit,
    onDefaultMuteChange: (Boolean) -> Unit
) {
    // The string is read once here and reused as the camera row subtitle when the room is not a
    // video template.
    val templateNotSupport = SafeStringUtils.safeStringResource(R.string.chat_room_setting_template_not_support)
    CustomBottomDialogWithTopBar(
        onDismiss = onDismiss,
        title = SafeStringUtils.safeStringResource(R.string.chat_room_setting_voice_video),
        content = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White)
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The camera switch is only usable in video templates
                SettingItemWithSwitch(
                    title = SafeStringUtils.safeStringResource(R.string.chat_room_setting_allow_camera),
                    checked = allowCamera,
                    onCheckedChange = onAllowCameraChange,
                    enabled = isVideoTemplate,
                    loading = allowCameraLoading,
                    subtitle = if (!isVideoTemplate) templateNotSupport else null
                )

                // Default video and default mute have no enabled argument, so they stay usable in
                // every template and are only affected by their loading flags.
                SettingItemWithSwitch(
                    title = SafeStringUtils.safeStringResource(R.string.chat_room_setting_default_video),
                    checked = defaultVideo,
                    onCheckedChange = onDefaultVideoChange,
                    loading = defaultVideoLoading
                )

                SettingItemWithSwitch(
                    title = SafeStringUtils.safeStringResource(R.string.chat_room_setting_default_mute),
                    checked = defaultMute,
                    onCheckedChange = onDefaultMuteChange,
                    loading = defaultMuteLoading
                )
            }
        }
    )
}

/**
 * Because clickable comes before padding, the tap target covers the whole padded row, not just the
 * text and arrow.
 */
@Composable
private fun SettingItemWithArrow(
    title: String,
    subtitle: String? = null,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .padding(vertical = 14.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = title,
            color = MaterialTheme.colorScheme.custom.textPrimary,
            fontSize = 15.sp
        )
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With no subtitle only the arrow sits on the right, without the 4 dp gap.
            subtitle?.let {
                Text(
                    text = it,
                    color = MaterialTheme.colorScheme.custom.textSecondary,
                    fontSize = 14.sp,
                    modifier = Modifier.padding(end = 4.dp)
                )
            }
            // The arrow has no content description; the title text is what describes the row.
            Icon(
                painter = painterResource(R.drawable.icon_arrow_right),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = MaterialTheme.colorScheme.custom.textSecondary
            )
        }
    }
}

/**
 * The row itself is not clickable; only BiuSwitch takes taps and reports the new value through
 * onCheckedChange.
 */
@Composable
private fun SettingItemWithSwitch(
    title: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    enabled: Boolean = true,
    loading: Boolean = false,
    subtitle: String? = null
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the text column all the width left over after the switch, so long
        // titles wrap instead of pushing the switch off the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The title turns secondary-coloured when the row is disabled or loading, for example
            // the camera row in a non-video template.
            Text(text = title,
                color = if (!enabled || loading) {
                    MaterialTheme.colorScheme.custom.textSecondary
                } else {
                    MaterialTheme.colorScheme.custom.textPrimary
                },
                fontSize = 15.sp)

            subtitle?.let {
                Text(
                    text = it,
                    color = MaterialTheme.colorScheme.custom.textSecondary,
                    fontSize = 12.sp
                )
            }
        }
        // The enabled and loading flags are passed to BiuSwitch unchanged.
        BiuSwitch(
            checked = checked,
            enabled = enabled,
            loading = loading,
            onCheckedChange = onCheckedChange
        )

    }
}

/**
 * A radio row for a choice between options; the row tap and the radio button tap both call the
 * same onClick.
 */
@Composable
private fun SelectableItem(
    title: String,
    selected: Boolean,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .padding(vertical = 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = title,
            color = MaterialTheme.colorScheme.custom.textPrimary,
            fontSize = 15.sp
        )
        // Only the selected colour is themed; the other radio colours keep the Material defaults.
        RadioButton(
            selected = selected,
            colors = RadioButtonDefaults.colors(
                selectedColor = MaterialTheme.colorScheme.custom.primary,
            ),
            onClick = onClick
        )
    }
}

/**
 * Uses the default loading value of false, so the gift switch appears idle.
 */
@Preview(name = "No Preview",  showBackground = true)
@Composable
private fun ChatRoomSettingDialogPreview() {
    BiuTheme {
        ChatRoomSettingDialog(
            linkApplyRequired = true,
            allowGift = true,
            onDismiss = {},
            onLinkApplyClick = {},
            onVoiceVideoClick = {},
            onAllowGiftChange = {}
        )
    }
}

@Preview(name = "No Preview",  showBackground = true)
@Composable
private fun LinkApplyPermissionDialogPreview() {
    BiuTheme {
        // With linkApplyRequired false the second option, not required, is the selected one.
        LinkApplyPermissionDialog(
            linkApplyRequired = false,
            onDismiss = {},
            onChange = {}
        )
    }
}

@Preview(name = "No Preview",  showBackground = true)
@Composable
private fun VoiceVideoPermissionDialogPreview() {
    BiuTheme {
        // All loading arguments are left at false, and isVideoTemplate is true, so the camera
        // switch is enabled and has no subtitle.
        VoiceVideoPermissionDialog(
            allowCamera = true,
            defaultVideo = true,
            defaultMute = false,
            isVideoTemplate = true,
            onDismiss = {},
            onAllowCameraChange = {},
            onDefaultVideoChange = {},
            onDefaultMuteChange = {}
        )
    }
}

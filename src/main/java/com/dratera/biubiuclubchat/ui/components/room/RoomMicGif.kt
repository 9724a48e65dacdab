/*
 * Shows a bottom dialog where a room's mic animation image can be picked and its display toggled,
 * with the data held by a Hilt-provided view model. RoomMicGif collects the view model's UI state
 * and asks it to load the stored values once. It then maps that state onto RoomMicGifDialog, which
 * draws the layout and only forwards user actions through callbacks. Tapping the add tile opens
 * ImagePickerBottomSheet, and the chosen image goes back to the view model as a local URI string.
 * The view model's save call and its shouldDismiss flag decide when the dialog closes.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.viewmodel.room.RoomMicGifViewModel
import app.ui.resources.safeStringResource
import app.ui.theme.BiuTheme
import ui.components.BiuSwitch
import ui.components.ButtonSize
import ui.components.ButtonType
import ui.components.CustomBottomDialogWithTopBar
import ui.components.CustomButton
import ui.components.ImagePickerBottomSheet
import ui.components.NormalImage

/**
 * Stateful entry point. The picker's visibility is kept here with remember instead of in the view
 * model, so it survives recomposition but is reset whenever this composable leaves composition.
 */
@Composable
fun RoomMicGif(
    onDismiss: () -> Unit,
    viewModel: RoomMicGifViewModel = hiltViewModel()
) {
    // Collection pauses while the lifecycle is below STARTED, so the UI only reacts to state
    // updates while it is visible.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val showImagePicker = remember { mutableStateOf(false) }

    // The Unit key runs this once each time RoomMicGif enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.loadInitialValues()
    }

    // The effect restarts each time shouldDismiss changes, and only a true value closes the
    // dialog. Going from true back to false does nothing.
    LaunchedEffect(uiState.shouldDismiss) {
        if (uiState.shouldDismiss) {
            onDismiss()
        }
    }

    // A freshly picked local image takes precedence over the saved one
    val displayMicGif = uiState.localUri.ifEmpty { uiState.micGif }

    // For example, with localUri empty and micGif holding a saved image, the saved image is shown.
    // Once a URI is picked, that URI is passed as micGif instead.
    RoomMicGifDialog(
        onDismiss = onDismiss,
        micGif = displayMicGif,
        micGifSwitch = uiState.micGifSwitch,
        isSaving = uiState.isSaving,
        isSaveEnabled = uiState.isSaveEnabled,
        onSwitchChange = viewModel::onSwitchChange,
        onSave = { viewModel.save(onDismiss) },
        onAdd = { showImagePicker.value = true }
    )

    // The sheet is hidden before the URI is handed to the view model, so one selection closes the
    // picker in a single step.
    if (showImagePicker.value) {
        ImagePickerBottomSheet(
            onDismiss = { showImagePicker.value = false },
            onImageSelected = { uriString: String ->
                showImagePicker.value = false
                viewModel.setLocalUri(uriString)
            }
        )
    }
}

/**
 * A stateless layout. Every parameter except onDismiss has a default, so it can render with no
 * view model, as the preview does.
 */
@Composable
fun RoomMicGifDialog(
    onDismiss: () -> Unit,
    micGif: String = "",
    micGifSwitch: Boolean = true,
    isSaving: Boolean = false,
    isSaveEnabled: Boolean = false,
    onSwitchChange: (Boolean) -> Unit = {},
    onAdd: () -> Unit = {},
    onSave: () -> Unit = {}
) {

    // This slot is passed as the top bar's actions. The button's enabled state depends only on
    // isSaving, so it shows a spinner and ignores taps while a save is running.
    val saveButton: @Composable () -> Unit = {
        val saveText = safeStringResource(R.string.common_save)
        CustomButton(
            text = saveText,
            onClick = onSave,
            type = ButtonType.TEXT,
            size = ButtonSize.SMALL,
            enabled = !isSaving,
            loading = isSaving
        )
    }

    CustomBottomDialogWithTopBar(
        onDismiss = onDismiss,
        title = safeStringResource(R.string.room_mic_gif_title),
        actions = saveButton
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
                .padding(16.dp)
        ) {

            Text(
                text = safeStringResource(R.string.room_mic_gif_background_setting),
                modifier = Modifier.padding(bottom = 12.dp),
                color = Color.Gray,
                fontSize = 14.sp
            )

            Row(
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {

                // With an empty string, no preview tile is drawn and the row holds only the add
                // tile.
                if (micGif.isNotEmpty()) {
                    NormalImage(
                        modifier = Modifier
                            .size(134.dp)
                            .clip(RoundedCornerShape(8.dp))
                            .border(1.dp, Color(0xFFE0E0E0), RoundedCornerShape(8.dp)),
                        model = micGif,
                        contentDescription = null,
                        contentScale = ContentScale.Crop
                    )
                }

                // The add tile is always present, next to the preview when there is one. Its clip
                // comes before background, so the grey fill keeps the rounded corners.
                Box(
                    modifier = Modifier
                        .size(134.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .border(1.dp, Color(0xFFE0E0E0), RoundedCornerShape(8.dp))
                        .background(Color(0xFFF5F5F5))
                        .clickable { onAdd() },
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.icon_add),
                        contentDescription = safeStringResource(R.string.room_mic_gif_add),
                        modifier = Modifier.size(32.dp),
                        tint = Color.Gray
                    )
                }
            }

            Text(
                text = safeStringResource(R.string.room_mic_gif_background_status),
                modifier = Modifier.padding(top = 24.dp, bottom = 12.dp),
                color = Color.Gray,
                fontSize = 14.sp
            )

            // When isSaveEnabled is false, the background is transparent and the padding is zero,
            // so the switch row lines up with the section text. When it is true, the row is
            // highlighted in amber with inner padding.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(8.dp))
                    .background(if (isSaveEnabled) Color(0xFFFFF3E0) else Color.Transparent)
                    .padding(
                        horizontal = if (isSaveEnabled) 12.dp else 0.dp,
                        vertical = if (isSaveEnabled) 8.dp else 0.dp
                    )
            ) {
                Column {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // This label turns the same amber as the hint whenever isSaveEnabled is
                        // true.
                        Text(
                            text = safeStringResource(R.string.room_mic_gif_enable),
                            color = if (isSaveEnabled) Color(0xFFFF6F00) else Color.Black,
                            fontSize = 16.sp
                        )
                        BiuSwitch(
                            checked = micGifSwitch,
                            onCheckedChange = onSwitchChange
                        )
                    }

                    // Unlike the other labels, this hint is a literal string rather than a
                    // safeStringResource lookup, so it is not localized.
                    if (isSaveEnabled) {
                        Text(
                            text = "💡 Please enable to display the animation",
                            modifier = Modifier.padding(top = 4.dp),
                            color = Color(0xFFFF6F00),
                            fontSize = 12.sp
                        )
                    }
                }
            }
        }
    }
}

/**
 * Renders the defaults: no image, switch on, not saving and no highlight.
 */
@Preview
@Composable
private fun RoomMicGifDialogPreview() {
    BiuTheme {
        RoomMicGifDialog(
            onDismiss = {}
        )
    }
}

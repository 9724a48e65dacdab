/*
 * Renders the room settings bottom sheet and connects it to RoomEditViewModel. RoomSettings
 * collects the view model's state, loads starting values once and forwards edits to the view
 * model. RoomSettingsDialog holds no state: it draws the cover, name, code, tag chips and template
 * cards from a RoomSettingsUiState and reports taps through callbacks. Two local flags open a name
 * editor and an image picker, and their results go back through setRoomName and setLocalCoverUri.
 * Wherever the name or cover is shown, a pending edit takes the place of the saved value, and the
 * sheet closes once shouldDismiss turns true.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.resources.safeStringResource
import app.ui.theme.BiuTheme
import ui.components.ButtonStyle
import ui.components.ComponentSize
import ui.components.CustomBottomDialogWithTopBar
import ui.components.CustomButton
import ui.components.CustomLoading
import ui.components.ImagePickerBottomSheet
import ui.components.LimitedTextField
import ui.components.NormalImage
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.viewmodel.room.RoomEditViewModel
import com.dratera.biubiuclubchat.viewmodel.room.RoomSettingsUiState
import com.dratera.biubiuclubchat.viewmodel.room.RoomTagItem
import com.dratera.biubiuclubchat.viewmodel.room.RoomTemplateItem

/**
 * Stateful entry point that owns the view model link and the two child sheets, and passes a state
 * snapshot down to RoomSettingsDialog.
 */
@Composable
fun RoomSettings(
    onDismiss: () -> Unit,
    viewModel: RoomEditViewModel = hiltViewModel(),
) {
    // State is collected only while the lifecycle is at least STARTED, and each new
    // RoomSettingsUiState recomposes the whole sheet.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // These flags are UI-only and live in remember, so they survive recomposition but reset to
    // false if RoomSettings leaves composition.
    var showEditNameDialog by remember { mutableStateOf(false) }
    var showCoverPicker by remember { mutableStateOf(false) }

    // A Unit key makes this run once per entry into composition, so recompositions caused by state
    // updates do not call loadInitialValues again.
    LaunchedEffect(Unit) {
        viewModel.loadInitialValues()
    }

    // Close the sheet once the state asks for it
    LaunchedEffect(uiState.shouldDismiss) {
        // The effect restarts each time shouldDismiss changes, so the check skips the false case;
        // resetState is called before the caller is told to close.
        if (uiState.shouldDismiss) {
            viewModel.resetState()
            onDismiss()
        }
    }

    // A dismiss request from the sheet itself calls onDismiss directly and does not go through
    // resetState; only the state-driven close at the effect above resets the view model.
    RoomSettingsDialog(
        uiState = uiState,
        onDismiss = onDismiss,
        onSave = { viewModel.save() },
        onEditName = { showEditNameDialog = true },
        onEditCover = { showCoverPicker = true },
        onTagSelected = { viewModel.selectTag(it) },
        onTemplateSelected = { viewModel.selectTemplate(it) },
    )

    if (showEditNameDialog) {
        // The editor starts from the pending name when there is one, e.g. editedRoomName "" and
        // roomName "Lobby" gives "Lobby", and after an edit to "Party" it gives "Party".
        EditRoomNameDialog(
            currentName = uiState.editedRoomName.ifEmpty { uiState.roomName },
            onDismiss = { showEditNameDialog = false },
            onSave = { newName ->
                viewModel.setRoomName(newName)
                showEditNameDialog = false
            },
        )
    }

    if (showCoverPicker) {
        // The picker flag is cleared before the URI is handed on, so the sheet closes whether or
        // not the view model accepts the image.
        ImagePickerBottomSheet(
            onDismiss = { showCoverPicker = false },
            onImageSelected = { uriString ->
                showCoverPicker = false
                viewModel.setLocalCoverUri(uriString)
            },
        )
    }
}

/**
 * Has no state of its own: everything shown comes from uiState. The callbacks default to no-ops,
 * so a preview can pass only uiState and onDismiss.
 */
@Composable
fun RoomSettingsDialog(
    uiState: RoomSettingsUiState,
    onDismiss: () -> Unit,
    onSave: () -> Unit = {},
    onEditName: () -> Unit = {},
    onEditCover: () -> Unit = {},
    onTagSelected: (String) -> Unit = {},
    onTemplateSelected: (String) -> Unit = {},
) {
    // While isSaving is true the Save button shows its loading state and is disabled, so a save in
    // flight cannot be started a second time from here.
    CustomBottomDialogWithTopBar(
        onDismissRequest = onDismiss,
        title = safeStringResource(R.string.room_settings_title),
        actions = {
            CustomButton(
                text = safeStringResource(R.string.common_save),
                onClick = onSave,
                style = ButtonStyle.TEXT,
                size = ComponentSize.SMALL,
                loading = uiState.isSaving,
                enabled = !uiState.isSaving,
            )
        },
    ) {
        // The outer Box exists so the loading overlay further down can stack over the scrolling
        // column and match its size.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White),
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .padding(16.dp),
            ) {
                // The hint fades in or out whenever hasUnsavedChanges flips, and it takes no space
                // while hidden.
                AnimatedVisibility(visible = uiState.hasUnsavedChanges()) {
                    Text(
                        text = safeStringResource(R.string.room_settings_unsaved_hint),
                        color = Color(0xFF1976D2),
                        fontSize = 14.sp,
                        modifier = Modifier.padding(bottom = 8.dp),
                    )
                }

                Text(
                    text = safeStringResource(R.string.room_settings_basic_info),
                    fontSize = 16.sp,
                    color = Color(0xFF212121),
                    modifier = Modifier.padding(bottom = 12.dp),
                )

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(12.dp))
                        .background(Color(0xFFF6F6F6)),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The whole 84dp tile opens the cover picker. Image, dark overlay and upload
                    // icon are stacked in this order, so the icon draws on top.
                    Box(
                        modifier = Modifier
                            .size(84.dp)
                            .clip(RoundedCornerShape(12.dp))
                            .then(Modifier.clickable { onEditCover() }),
                        contentAlignment = Alignment.Center,
                    ) {
                        // A locally picked cover shows in place of roomCover. The saved
                        // roomCover shows while nothing has been picked.
                        NormalImage(
                            url = uiState.localCoverUri.ifEmpty { uiState.roomCover },
                            modifier = Modifier
                                .size(84.dp)
                                .clip(RoundedCornerShape(12.dp)),
                            contentScale = ContentScale.Crop,
                        )
                        // Dark overlay so the upload icon stays visible
                        Box(
                            modifier = Modifier
                                .size(84.dp)
                                .clip(RoundedCornerShape(12.dp))
                                .background(Color(0x59000000)),
                        )
                        Icon(
                            painter = painterResource(R.drawable.icon_upload),
                            contentDescription = null,
                            tint = Color.White,
                            modifier = Modifier.size(24.dp),
                        )
                    }
                    Spacer(modifier = Modifier.width(12.dp))
                    // weight(1f) gives this column the width left beside the cover and the edit
                    // icon, so a long name is cut with an ellipsis instead of pushing the icon
                    // out.
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.spacedBy(4.dp),
                    ) {
                        // Same rule as the editor's starting value: the edited name is shown when
                        // it is non-empty, and roomName otherwise.
                        Text(
                            text = uiState.editedRoomName.ifEmpty { uiState.roomName },
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Medium,
                            color = Color(0xFF212121),
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                        )
                        Text(
                            text = "ID: ${uiState.roomCode}",
                            fontSize = 12.sp,
                            color = Color(0xFF979797),
                        )
                    }
                    // Padding comes before clickable here, so the tap area is just the 24dp icon
                    // and the 16dp end gap is not clickable.
                    Icon(
                        painter = painterResource(R.drawable.icon_edit),
                        contentDescription = safeStringResource(R.string.common_edit),
                        tint = Color(0xFF212121),
                        modifier = Modifier
                            .padding(end = 16.dp)
                            .size(24.dp)
                            .clickable { onEditName() },
                    )
                }

                Spacer(modifier = Modifier.height(24.dp))

                Text(
                    text = safeStringResource(R.string.room_settings_room_tag),
                    fontSize = 16.sp,
                    color = Color(0xFF212121),
                    modifier = Modifier.padding(bottom = 12.dp),
                )
                // Each horizontal row has its own remembered scroll state, so scrolling tags does
                // not move templates.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .horizontalScroll(rememberScrollState()),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    // Selection is decided by id equality. If selectedTagId matches no tag, no
                    // chip is selected, and tags that share an id would all show as selected.
                    uiState.tags.forEach { tag ->
                        RoomTagChip(
                            tag = tag,
                            selected = tag.id == uiState.selectedTagId,
                            onClick = { onTagSelected(tag.id) },
                        )
                    }
                }

                Spacer(modifier = Modifier.height(24.dp))

                Text(
                    text = safeStringResource(R.string.room_settings_room_template),
                    fontSize = 16.sp,
                    color = Color(0xFF212121),
                    modifier = Modifier.padding(bottom = 12.dp),
                )
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .horizontalScroll(rememberScrollState()),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    uiState.templates.forEach { template ->
                        RoomTemplateCard(
                            template = template,
                            selected = template.id == uiState.selectedTemplateId,
                            onClick = { onTemplateSelected(template.id) },
                        )
                    }
                }
            }

            // Drawn after the column, so it covers the content; matchParentSize takes the Box's
            // size without affecting how the Box measures itself.
            if (uiState.isLoading) {
                Box(
                    modifier = Modifier.matchParentSize(),
                    contentAlignment = Alignment.Center,
                ) {
                    CustomLoading()
                }
            }
        }
    }
}


/**
 * Sample state for the design preview. The "eng" tag is in use but not selected, so it shows the
 * half-alpha border, while "general" is selected and shows the full border.
 */
@Preview
@Composable
private fun RoomSettingsDialogPreview() {
    BiuTheme {
        RoomSettingsDialog(
            uiState = RoomSettingsUiState(
                roomName = "Sample Room",
                roomCode = "10000001",
                roomCover = "",
                selectedTagId = "general",
                selectedTemplateId = "template_1",
                tags = listOf(
                    RoomTagItem("general", "聊天", ""),
                    RoomTagItem("cp_game", "CP房", ""),
                    RoomTagItem("eng", "英", "", isUsing = true),
                ),
                templates = listOf(
                    RoomTemplateItem("template_1", "模板1", "", " | ", 8, isUsing = true),
                    RoomTemplateItem("template_2", "模板2", "", "", 9),
                    RoomTemplateItem("template_3", "模板3", "", "", 8),
                    RoomTemplateItem("template_4", "模板4", "", "", 8),
                ),
            ),
            onDismiss = {},
        )
    }
}

/**
 * Shows one tag as a pill. It is highlighted (light background, accent text) when the tag is in
 * use or selected. A selected tag gets a solid accent border, and a tag only in use gets a 50%
 * alpha one; e.g. isUsing=true and selected=false gives a light background, accent text and a
 * faded border.
 */
@Composable
private fun RoomTagChip(tag: RoomTagItem, selected: Boolean, onClick: () -> Unit) {
    val accentColor = Color(0xFF6FDDCC)
    val highlighted = tag.isUsing || selected
    val backgroundColor = if (highlighted) Color(0xFFEEFDFF) else Color(0xFFF6F6F6)
    // The selected check comes first, so a tag that is both selected and in use gets the solid
    // border.
    val borderModifier = if (selected) {
        Modifier.border(1.dp, accentColor, RoundedCornerShape(30.dp))
    } else if (tag.isUsing) {
        Modifier.border(1.dp, accentColor.copy(alpha = 0.5f), RoundedCornerShape(30.dp))
    } else
        Modifier

    // Modifier order matters: clip before background rounds the fill, border after background
    // draws over it, and clickable before padding makes the ripple cover the full chip.
    Row(
        modifier = Modifier
            .height(30.dp)
            .widthIn(min = 72.dp)
            .clip(RoundedCornerShape(30.dp))
            .background(backgroundColor)
            .then(borderModifier)
            .clickable { onClick() }
            .padding(horizontal = 12.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon and its 4dp gap appear only for a non-empty icon URL; otherwise the chip holds
        // only centred text.
        if (tag.icon.isNotEmpty()) {
            NormalImage(
                url = tag.icon,
                modifier = Modifier.size(20.dp),
            )
            Spacer(modifier = Modifier.width(4.dp))
        }
        Text(
            text = tag.name,
            fontSize = 15.sp,
            color = if (highlighted) accentColor else Color(0xFF666666),
        )
    }
}

/**
 * Shows one template as a 128x205 card with a bottom band, a mic-count caption and an optional
 * badge. The border follows selection, but the band's colour and label follow isUsing, so a
 * selected template not yet in use still shows the "use" label.
 */
@Composable
private fun RoomTemplateCard(
    template: RoomTemplateItem,
    selected: Boolean,
    onClick: () -> Unit,
) {
    val accentColor = Color(0xFF6FDDCC)
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            modifier = Modifier
                .width(128.dp)
                .height(205.dp)
                .clip(RoundedCornerShape(12.dp))
                .then(
                    if (selected) Modifier.border(
                        2.dp,
                        accentColor,
                        RoundedCornerShape(12.dp)
                    )
                    else Modifier
                )
                .clickable { onClick() },
        ) {

            // The image fills the card and is clipped to the card's corners.
            NormalImage(
                url = template.imageUrl,
                crossfade = false,
                modifier = Modifier
                    .width(128.dp)
                    .height(205.dp)
                    .clip(RoundedCornerShape(12.dp)),
            )

            // The band is aligned to the bottom inside the card and rounds only its lower corners
            // so it matches the card outline.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .width(128.dp)
                    .height(30.dp)
                    .clip(RoundedCornerShape(bottomStart = 12.dp, bottomEnd = 12.dp))
                    .background(if (template.isUsing) accentColor else Color(0x80FFFFFF)),
                contentAlignment = Alignment.Center,
            ) {

                Text(
                    text = if (template.isUsing) safeStringResource(R.string.room_settings_template_using)
                    else safeStringResource(R.string.room_settings_template_use),
                    color = Color.White,
                    fontSize = 14.sp,
                )

            }
            // Blank or whitespace-only tags show no badge; the preview's " | " is not blank, so
            // that card shows one.
            if (template.tag.isNotBlank()) {
                NobleTitleBadge(
                    text = template.tag,
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .fillMaxWidth(),
                )
            }
        }
        Spacer(modifier = Modifier.height(8.dp))
        // The mic count is formatted into the localized string as an argument and does not go
        // through the template's own text.
        Text(
            text = safeStringResource(R.string.room_settings_mic_count, template.micCount),
            fontSize = 12.sp,
            color = Color(0xFF979797),
        )
    }
}

/**
 * Sheet for editing the name. It keeps its own text state, starts it from currentName and only
 * reports the value when Save is pressed.
 */
@Composable
private fun EditRoomNameDialog(
    currentName: String,
    onDismiss: () -> Unit,
    onSave: (String) -> Unit,
) {
    // remember has no key, so if currentName changes while the sheet is open the text does not
    // follow; it is seeded again only when the dialog re-enters composition.
    var text by remember { mutableStateOf(currentName) }
    CustomBottomDialogWithTopBar(
        onDismissRequest = onDismiss,
        title = safeStringResource(R.string.room_settings_edit_name_title),
        actions = {
            CustomButton(
                text = safeStringResource(R.string.common_save),
                onClick = { onSave(text) },
                style = ButtonStyle.TEXT,
                size = ComponentSize.SMALL,
                enabled = text.isNotBlank(),
            )
        },
    ) {
        // imePadding keeps the field above the on-screen keyboard while typing.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
                .imePadding(),
        ) {
            // Both \n and \r are removed, which also covers pasted Windows line endings, e.g.
            // "My\r\nRoom" becomes "MyRoom". maxLength 20 is left to LimitedTextField, and a blank
            // result keeps Save disabled.
            LimitedTextField(
                value = text,
                onValueChange = {
                    // Room names stay on a single line
                    text = it.replace("\n", "").replace("\r", "")
                },
                modifier = Modifier.fillMaxWidth(),
                placeholder = safeStringResource(R.string.room_settings_edit_name_hint),
                maxLength = 20,
                maxLines = 1,
                minHeight = 48.dp,
            )
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

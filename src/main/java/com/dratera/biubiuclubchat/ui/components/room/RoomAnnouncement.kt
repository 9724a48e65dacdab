/*
 * Lets the user edit a room's announcement in a bottom dialog. RoomAnnouncement connects the view
 * model's state to the stateless RoomAnnouncementDialog. The dialog's text starts from the stored
 * announcement, and Save passes the edited text to saveAnnouncement. When the state's saveSuccess
 * flag turns true, the flag is cleared and the dialog closes. Dismissing without saving calls
 * reset on the view model before onDismiss.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.viewmodel.room.RoomAnnouncementViewModel
import ui.components.ButtonSize
import ui.components.ButtonVariant
import ui.components.CustomBottomDialogWithTopBar
import ui.components.CustomButton
import ui.components.LimitedTextField
import app.ui.resources.safeStringResource
import app.ui.theme.BiuTheme

@Composable
fun RoomAnnouncement(
    onDismiss: () -> Unit,
    viewModel: RoomAnnouncementViewModel = hiltViewModel()
) {
    // Collection pauses while the lifecycle is below STARTED, so state changes made in that time
    // are seen only when the screen is visible again.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    
    // Handle save success
    LaunchedEffect(uiState.saveSuccess) {
        if (uiState.saveSuccess) {
            // Clearing the flag before dismissing keeps a later display backed by the same view
            // model from starting with a stale true and closing at once.
            viewModel.resetSaveSuccess()
            onDismiss()
        }
    }
    
    RoomAnnouncementDialog(
        currentValue = uiState.announcement,
        isLoading = uiState.isLoading,
        onDismiss = {
            viewModel.reset()
            onDismiss()
        },
        onSave = { announcement ->
            viewModel.saveAnnouncement(announcement)
        }
    )
}

/**
 * Room announcement editing dialog with 200 character limit
 */
@Composable
fun RoomAnnouncementDialog(
    currentValue: String,
    isLoading: Boolean = false,
    onDismiss: () -> Unit,
    onSave: (String) -> Unit
) {
    // Keyed on currentValue, so local edits are discarded and restarted from the new value
    // whenever the stored announcement changes, for example when loading finishes after the dialog
    // opened.
    var announcementText by remember(currentValue) { mutableStateOf(currentValue) }
    
    // Typing a character and then deleting it makes the text equal currentValue again, so Save is
    // disabled once more.
    val hasChanges = announcementText != currentValue
    
    CustomBottomDialogWithTopBar(
        onDismiss = onDismiss,
        title = safeStringResource(R.string.room_announcement_title),
        topBarActions = {
            CustomButton(
                text = safeStringResource(R.string.room_announcement_save),
                onClick = { onSave(announcementText) },
                variant = ButtonVariant.TEXT,
                size = ButtonSize.SMALL,
                enabled = hasChanges && !isLoading,
                isLoading = isLoading
            )
        }
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
                .imePadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The 200-character cap is passed to LimitedTextField, and this dialog does no length
            // check of its own, so onSave gets whatever text that field accepted.
            LimitedTextField(
                value = announcementText,
                onValueChange = { newText ->
                    announcementText = newText
                },
                modifier = Modifier.fillMaxWidth(),
                placeholder = safeStringResource(R.string.room_announcement_placeholder),
                maxLength = 200,
                minHeight = 150.dp
            )
            
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun RoomAnnouncementDialogPreview() {
    BiuTheme {
        // With an empty current value and no edits, hasChanges is false, so the preview shows Save
        // disabled.
        RoomAnnouncementDialog(
            currentValue = "",
            onDismiss = {},
            onSave = {}
        )
    }
}

/*
 * Renders the feedback form from a single uiState flow and sends every user action back to
 * FeedbackViewModel. Typing goes to onContentChanged, the button to submitFeedback, and the
 * dialog's buttons to confirmSubmit or dismissConfirmationDialog. One effect turns queued messages
 * into toasts, calls onEventHandled, and leaves the page when the event was Dismissed. When the
 * dialog shows and when isLoading is set are both decided in the view model; the screen only
 * mirrors those flags.
 */
package ui.screen.settings

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.account.FeedbackEvent
import app.account.FeedbackViewModel
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.R
import ui.components.ConfirmationDialog
import ui.components.CustomButton
import ui.components.CustomTopBar
import ui.components.GlobalLoadingDialog
import ui.components.TrackPageView

/**
 * Feedback form: up to 200 characters, confirmed in a dialog before sending. Messages from the
 * view model show as toasts; a successful send closes the page.
 */
@Composable
fun FeedbackScreen(
    viewModel: FeedbackViewModel = hiltViewModel(),
    onBack: () -> Unit = {},
) {
    TrackPageView("feedback", "意见反馈")
    val context = LocalContext.current
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // This restarts whenever the message list or the event changes. An empty list with no event
    // means nothing is pending, so it returns at once.
    LaunchedEffect(uiState.userMessages, uiState.event) {
        if (uiState.userMessages.isEmpty() && uiState.event == null) return@LaunchedEffect
        // Every message is shown as one short toast, in list order.
        uiState.userMessages.forEach { Toast.makeText(context, it.message, Toast.LENGTH_SHORT).show() }
        // Whether to leave is captured before onEventHandled, so clearing the event in the view
        // model cannot change the onBack decision.
        val dismissed = uiState.event == FeedbackEvent.Dismissed
        viewModel.onEventHandled()
        // onBack runs only after the event has been reported as handled.
        if (dismissed) onBack()
    }

    Scaffold(
        topBar = { CustomTopBar(title = safeStringResource(R.string.settings_feedback_title), onBackClick = onBack) }
    ) { paddingValues ->
        Column(
            modifier = Modifier.fillMaxSize().padding(paddingValues).padding(16.dp),
            horizontalAlignment = Alignment.End,
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // The field is controlled: it shows uiState.content, so typed text appears only once
            // onContentChanged updates the state.
            OutlinedTextField(
                value = uiState.content,
                onValueChange = viewModel::onContentChanged,
                placeholder = { Text(safeStringResource(R.string.feedback_content_hint)) },
                modifier = Modifier.fillMaxWidth().height(200.dp)
            )
            // The counter compares the current length with a fixed 200. The field sets no
            // maxLength here, so input beyond that is handled only by onContentChanged.
            Text(text = "${uiState.content.length}/200", fontSize = 12.sp, color = Color.Gray)
            // Tapping calls submitFeedback. The dialog below appears only once
            // uiState.showConfirmationDialog turns true.
            CustomButton(
                text = safeStringResource(R.string.feedback_submit_button),
                onClick = viewModel::submitFeedback,
                enabled = !uiState.isLoading,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }

    // The dialog stays in composition until the view model clears showConfirmationDialog,
    // whichever button was used.
    if (uiState.showConfirmationDialog) {
        ConfirmationDialog(
            title = safeStringResource(R.string.feedback_confirmation_title),
            contentText = safeStringResource(R.string.feedback_confirmation_message),
            confirmButtonText = safeStringResource(R.string.common_confirm),
            cancelButtonText = safeStringResource(R.string.common_cancel),
            onConfirm = viewModel::confirmSubmit,
            onDismiss = viewModel::dismissConfirmationDialog
        )
    }
    // The same isLoading flag that disables the button also drives the loading dialog.
    GlobalLoadingDialog(uiState.isLoading)
}

/*
 * Renders the account-deletion screen: a scrollable list of warnings, an agreement checkbox and a
 * confirm button, all driven by a DeleteAccountViewModel. DeleteAccountScreen keeps the checkbox
 * state itself and turns the confirm click into one of two view-model calls.
 * DeleteAccountScreenContent holds no state and draws everything from DeleteAccountUiState and the
 * callbacks it receives. The confirmation dialog appears while uiState.showConfirmationDialog is
 * true, and its confirm action calls deleteAccount. The global loading dialog and the button's
 * enabled flag both follow uiState.isLoading.
 */
package ui.screen.settings

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.account.DeleteAccountUiState
import app.account.DeleteAccountViewModel
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.R
import ui.components.ButtonSize
import ui.components.ButtonVariant
import ui.components.ConfirmationDialog
import ui.components.CustomButton
import ui.components.CustomTopBar
import ui.components.GlobalLoadingDialog
import ui.components.TrackPageView

@Composable
fun DeleteAccountScreen(
    viewModel: DeleteAccountViewModel = hiltViewModel(),
    onBack: () -> Unit = {},
) {
    TrackPageView(pageId = "delete_account", pageName = "注销账号")
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, and the
    // delegate recomposes this screen on each new state.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // The checkbox value lives here rather than in the view model, and remember is not saved
    // state. It starts unchecked and resets if this composable leaves composition or the activity
    // is recreated.
    var isAgreementChecked by remember { mutableStateOf(false) }

    // The agreement is read when the button is clicked, so the dialog can open only while the box
    // is checked. An unchecked click calls onAgreementNotChecked instead.
    DeleteAccountScreenContent(
        uiState = uiState,
        agreementChecked = isAgreementChecked,
        onAgreementChange = { isAgreementChecked = it },
        onBack = onBack,
        onConfirmClick = {
            if (isAgreementChecked) {
                viewModel.showConfirmationDialog()
            } else {
                viewModel.onAgreementNotChecked()
            }
        },
        onDeleteAccount = { viewModel.deleteAccount() },
        onDismissDialog = { viewModel.dismissConfirmationDialog() },
    )
    // Placed after the content, so it is composed on top of the Scaffold whenever
    // uiState.isLoading is true.
    GlobalLoadingDialog(isLoading = uiState.isLoading)
}

/**
 * Stateless: it renders the state passed in and reports every user action through the callbacks,
 * leaving all decisions to the caller.
 */
@Composable
private fun DeleteAccountScreenContent(
    uiState: DeleteAccountUiState,
    agreementChecked: Boolean,
    onAgreementChange: (Boolean) -> Unit,
    onBack: () -> Unit,
    onConfirmClick: () -> Unit,
    onDeleteAccount: () -> Unit,
    onDismissDialog: () -> Unit,
) {
    Scaffold(
        topBar = {
            CustomTopBar(
                title = safeStringResource(com.dratera.biubiuclubchat.R.string.settings_delete_account),
                onBackClick = onBack,
            )
        },
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // weight(1f) gives the list all the height the checkbox row and button leave over, so
            // those two stay at the bottom while the warnings scroll.
            LazyColumn(
                modifier = Modifier.weight(1f),
                contentPadding = PaddingValues(horizontal = 24.dp, vertical = 32.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The title and all five warnings sit in a single item, so the list composes them
                // as one block rather than one at a time.
                item {
                    Text(
                        text = safeStringResource(com.dratera.biubiuclubchat.R.string.delete_account_warning_title),
                        style = MaterialTheme.typography.headlineSmall,
                        fontWeight = FontWeight.Bold,
                        color = MaterialTheme.colorScheme.error,
                        textAlign = TextAlign.Center,
                        modifier = Modifier.fillMaxWidth(),
                    )

                    Spacer(modifier = Modifier.height(16.dp))

                    WarningItem(safeStringResource(com.dratera.biubiuclubchat.R.string.delete_account_warning_1))
                    WarningItem(safeStringResource(com.dratera.biubiuclubchat.R.string.delete_account_warning_2))
                    WarningItem(safeStringResource(com.dratera.biubiuclubchat.R.string.delete_account_warning_3))
                    WarningItem(safeStringResource(com.dratera.biubiuclubchat.R.string.delete_account_warning_4))
                    WarningItem(safeStringResource(com.dratera.biubiuclubchat.R.string.delete_account_warning_5))
                }
            }

            // Both the row and the checkbox image are clickable, and each flips the
            // agreementChecked value it was given. A tap on the image is taken by the image's own
            // clickable, so the state toggles only once.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp, vertical = 8.dp)
                    .clickable { onAgreementChange(!agreementChecked) },
                verticalAlignment = Alignment.Top,
            ) {
                // Shows the selected or unselected drawable to match agreementChecked.
                // contentDescription is null, so the image has no description of its own.
                Image(
                    painter = painterResource(id = if (agreementChecked) R.drawable.ic_checkbox_selected else R.drawable.ic_checkbox_unselected),
                    contentDescription = null,
                    modifier = Modifier
                        .size(18.dp)
                        .clickable { onAgreementChange(!agreementChecked) },
                )
                Text(
                    text = safeStringResource(com.dratera.biubiuclubchat.R.string.delete_account_agreement_checkbox),
                    modifier = Modifier.padding(start = 8.dp),
                    fontSize = 12.sp,
                    color = Color.Gray,
                    lineHeight = 16.sp,
                )
            }

            // Disabled only while loading, which blocks repeat taps during deletion. The checkbox
            // does not disable it, so an unchecked tap still reaches onConfirmClick.
            CustomButton(
                text = safeStringResource(com.dratera.biubiuclubchat.R.string.delete_account_confirm),
                onClick = onConfirmClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, top = 8.dp, end = 24.dp, bottom = 16.dp),
                variant = ButtonVariant.PRIMARY,
                size = ButtonSize.LARGE,
                enabled = !uiState.isLoading,
            )
        }
    }

    // The dialog stays up for as long as the view model keeps showConfirmationDialog true, because
    // confirm and dismiss only forward to the callbacks. Its confirm label reuses the
    // delete_account_confirm string from the button.
    if (uiState.showConfirmationDialog) {
        ConfirmationDialog(
            title = safeStringResource(com.dratera.biubiuclubchat.R.string.delete_account_dialog_title),
            message = safeStringResource(com.dratera.biubiuclubchat.R.string.delete_account_dialog_message),
            confirmText = safeStringResource(com.dratera.biubiuclubchat.R.string.delete_account_confirm),
            cancelText = safeStringResource(com.dratera.biubiuclubchat.R.string.common_cancel),
            onConfirm = onDeleteAccount,
            onDismiss = onDismissDialog,
        )
    }
}

/**
 * Draws one grey bullet line. It is internal, so other files in the module can reuse it.
 */
@Composable
internal fun WarningItem(text: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 8.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // The bullet is a separate Text, so when a long warning wraps, its lines stay aligned
        // under the text rather than under the bullet.
        Text(
            text = "• ",
            color = Color.Gray,
            fontSize = 14.sp,
        )
        Text(
            text = text,
            color = Color.Gray,
            fontSize = 14.sp,
            lineHeight = 20.sp,
        )
    }
}

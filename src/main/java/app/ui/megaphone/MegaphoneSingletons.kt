/*
 * Holds two fixed composable lambdas that show MegaphoneDialog with a preset message and no-op
 * callbacks, once idle and once loading.
 */
package app.ui.megaphone

import androidx.compose.runtime.Composable
import app.megaphone.MegaphoneUiState

object MegaphoneSingletons {
    /**
     * Built once with the object, so every read returns the same lambda instance.
     */
    val messageDialogLambda: @Composable () -> Unit = {
        MegaphoneDialog(
            uiState = MegaphoneUiState(message = "Hello everyone!"),
            onSendClick = {},
            onMessageChange = {},
            onDismiss = {}
        )
    }

    /**
     * Loading variant of messageDialogLambda.
     */
    val loadingDialogLambda: @Composable () -> Unit = {
        MegaphoneDialog(
            uiState = MegaphoneUiState(isLoading = true, message = "Hello everyone!"),
            onSendClick = {},
            onMessageChange = {},
            onDismiss = {}
        )
    }
}

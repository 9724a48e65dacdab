/*
 * Suspends while the given host shows the message as a short-duration snackbar, so callers must
 * invoke it from a coroutine.
 */
package ui.components

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState

suspend fun showSnackbarCoroutine(snackbarHostState: SnackbarHostState, message:String){
        snackbarHostState.showSnackbar(
            message = message, duration = SnackbarDuration.Short
        )
}

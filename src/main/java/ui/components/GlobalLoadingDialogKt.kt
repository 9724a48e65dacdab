/*
 * Shows a full-screen loading dialog while any of the four merged flags is true, optionally only
 * after `timeout` milliseconds. A `LaunchedEffect` keyed on the merged flag and the timeout writes
 * the remembered `showDialog` state, and the dialog is composed only while that state is true. The
 * dialog's content fills the screen, centers `CustomLoading`, and takes no clicks.
 * `GlobalLoadingDialogPreview` renders that content inside `BiuTheme`.
 */
@file:JvmName("GlobalLoadingDialogKt")

package ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import app.ui.theme.BiuTheme

import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

// Shows the loading dialog while loading; with a positive timeout it only appears after that delay
@Composable
fun GlobalLoadingDialog(
    loading: Boolean = false,
    timeout: Long = 0,
    isLoading: Boolean = false,
    isVisible: Boolean = false,
    visible: Boolean = false,
) {
    // Callers name the flag in several ways.
    val loading = loading || isLoading || isVisible || visible
    var showDialog by remember { mutableStateOf(false) }

    // A change to either key cancels the running effect and starts a new one, so a pending delay
    // never finishes. For example, with timeout 500 and loading ending at 300 ms, the false branch
    // runs and the dialog never appears.
    LaunchedEffect(loading, timeout) {
        if (loading) {
            if (timeout > 0) {
                delay(timeout)
                if (isActive) {
                    showDialog = true
                }
            } else {
                showDialog = true
            }
        } else {
            showDialog = false
        }
    }

    if (showDialog) {
        // The empty dismiss callback and the disabled back and outside-click dismissal mean that
        // only `loading` turning false hides the dialog.
        Dialog(onDismissRequest = {}, properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false,
            decorFitsSystemWindows = false
        )) {
            GlobalLoadingDialogContent()
        }
    }
}

// Full-screen box that swallows clicks while the loading indicator is shown
@Composable
private fun GlobalLoadingDialogContent() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clickable(enabled = false) { },
        contentAlignment = Alignment.Center
    ) {
        CustomLoading()
    }
}

@Composable
@Preview
private fun GlobalLoadingDialogPreview() {
    BiuTheme {
        GlobalLoadingDialogContent()
    }
}

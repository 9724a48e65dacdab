/*
 * Holds one composable lambda that shows PkRequestDialogContent with fixed resource strings inside
 * a Box padded by 16dp and aligned top-start.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.R

object PkMatchedDialogSingletons {
    /**
     * The lambda is built once, when the object is first used. Each invocation composes the dialog
     * again, and because onGo and onTipsClick are empty, taps on them have no effect.
     */
    val pkMatchedDialogLambda: @Composable () -> Unit = {
        Box(
            modifier = Modifier.padding(16.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The text comes from the pk_matched, pk_go and pk_tips_cancel resources, and
            // timeoutSeconds is fixed at 5.
            PkRequestDialogContent (
                title = safeStringResource(R.string.pk_matched),
                goText = safeStringResource(R.string.pk_go),
                onGo = {},
                onTipsClick = {},
                cancelText = safeStringResource(R.string.pk_tips_cancel),

                timeoutSeconds = 5,
                initialSeconds = 0.dp
            )
        }
    }
}

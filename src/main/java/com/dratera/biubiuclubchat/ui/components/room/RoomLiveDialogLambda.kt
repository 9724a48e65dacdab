package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.runtime.Composable
import kotlin.collections.emptyList

internal object RoomLiveDialogLambda {
    @Composable
    operator fun invoke() {
        // Renders the dialog with no audience; viewing a profile does nothing.
        RoomLiveDialog(
            audienceList = emptyList(),
            onViewProfile = ::emptyAction
        )
    }

    private fun emptyAction() {}
}

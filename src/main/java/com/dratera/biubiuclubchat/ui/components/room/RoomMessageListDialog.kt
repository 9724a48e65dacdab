package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.chat.message.MessageScreen
import app.navigation2.Navigator
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.R
import ui.components.CustomBottomDialogWithTopBar

/**
 * The room's message list: the user's conversations (the MESSAGE tab) in a bottom sheet over the
 * room, so private messages can be read without leaving it. A conversation opens its own page.
 */
@Composable
fun RoomMessageListDialog(
    onDismiss: () -> Unit,
) {
    val context = LocalContext.current
    val navigator = remember(context) { Navigator(context) }
    CustomBottomDialogWithTopBar(
        onDismiss = onDismiss,
        title = safeStringResource(R.string.room_public_chat_tab_message),
    ) {
        MessageScreen(
            modifier = Modifier.fillMaxHeight(0.6f),
            onBack = { navigator.openContacts() },
            onOpenFindPeople = navigator::openFindPeople,
            onOpenOfficialMessages = navigator::openOfficialMessages,
            onOpenPrivateChat = navigator::openPrivateChat,
            onOpenMyInteractive = navigator::openInteractiveMessages,
            onOpenLikesAndFans = navigator::openLikesMessages,
        )
    }
}

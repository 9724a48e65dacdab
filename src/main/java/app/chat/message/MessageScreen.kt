package app.chat.message

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.resources.safeStringResource
import app.ui.theme.getCustom
import chat.ui.ConversationListViewModel
import com.dratera.biubiuclubchat.R
import com.tencent.imsdk.v2.V2TIMConversation

/**
 * The MESSAGE tab: the header row (contacts, find people) over the conversation list. A
 * conversation opens its own screen: the @ and likes robots open the interactive and likes
 * notices, the other robots the official messages of that account, anyone else a private chat.
 */
@Composable
fun MessageScreen(
    modifier: Modifier = Modifier,
    onBack: () -> Unit,
    onOpenFindPeople: () -> Unit,
    onOpenOfficialMessages: (String) -> Unit,
    onOpenPrivateChat: (String) -> Unit,
    onOpenMyInteractive: () -> Unit,
    onOpenLikesAndFans: () -> Unit,
    viewModel: ConversationListViewModel = hiltViewModel(),
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val openConversation: (V2TIMConversation) -> Unit = { conversation ->
        val userId = conversation.userID.orEmpty()
        when (userId) {
            ConversationListViewModel.INTERACTIVE_USER_ID -> onOpenMyInteractive()
            ConversationListViewModel.LIKES_USER_ID -> onOpenLikesAndFans()
            in ConversationListViewModel.OFFICIAL_USER_IDS -> onOpenOfficialMessages(userId)
            else -> onOpenPrivateChat(userId)
        }
    }
    Column(modifier = modifier.fillMaxSize()) {
        // The contacts button is the screen's way out to the contact book.
        MessageActionRowContent(onContactsClick = onBack, onAddClick = onOpenFindPeople)
        if (uiState.displayConversations.isEmpty() && !uiState.isLoading) {
            Box(modifier = Modifier.fillMaxSize().padding(24.dp), contentAlignment = Alignment.Center) {
                Text(
                    text = safeStringResource(R.string.chat_im_no_messages),
                    color = getCustom(MaterialTheme.colorScheme).textSecondary,
                )
            }
        } else {
            ConversationListContent(
                uiState = uiState,
                onLaunched = viewModel::loadMore,
                onConversationClick = openConversation,
                onConversationIdClick = { id ->
                    uiState.displayConversations.firstOrNull { it.conversationID == id }?.let { openConversation(it.conversation) }
                },
            )
        }
    }
}

/*
 * Lists the paged official messages of one robot account from MessagePagingViewModel.messages. The
 * title is the account's name resource, and the generic official title stands in when there is
 * none. Each message is drawn as a card. A click builds a MessageJumpRequest and hands it to the
 * handler from rememberMessageJumpHandler. A paging footer after the last card shows the append
 * load state.
 */
package app.chat.message

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import app.chat2.MessageJumpRequest
import app.jump.rememberMessageJumpHandler
import app.ui.resources.safeStringResource
import chat.ui.MessagePagingViewModel
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.response.message.SystemMessage
import com.dratera.biubiuclubchat.utils.ConversationUtils
import ui.components.CustomTopBar
import ui.components.EmptyState
import ui.components.HtmlText
import ui.components.NormalImage
import ui.components.pagingLoadStateFooter

/**
 * The official messages of one robot account, newest first. A message with a link opens it
 * through the message jump guard.
 */
@Composable
fun OfficialMessageScreen(onBack: () -> Unit, viewModel: MessagePagingViewModel = hiltViewModel()) {
    val items = viewModel.messages.collectAsLazyPagingItems()
    val jump = rememberMessageJumpHandler()
    // viewModel.type is looked up as the account's user id, and a null result falls back to
    // nav_message_official.
    val title = safeStringResource(ConversationUtils.getConversationNameResId(viewModel.type) ?: R.string.nav_message_official)
    Scaffold(
        topBar = { CustomTopBar(title = title, onBackClick = onBack) },
        containerColor = Color(0xFFF5F5FA),
    ) { innerPadding ->
        if (items.itemCount == 0 && items.loadState.refresh !is LoadState.Loading) {
            // The empty state shows only when there are no items and refresh is not loading; the
            // LazyColumn below is composed either way.
            EmptyState(modifier = Modifier.fillMaxSize().padding(innerPadding))
        }
        LazyColumn(modifier = Modifier.fillMaxSize().padding(innerPadding)) {
            // The key is read with peek, which does not trigger a page load, and the index stands
            // in while an item is still a null placeholder; items[index] does trigger loading and
            // draws nothing for a placeholder.
            items(count = items.itemCount, key = { index -> items.peek(index)?.listItemKey ?: index }) { index ->
                items[index]?.let { message ->
                    OfficialMessageItem(message) {
                        // The request carries the message's jump model, its streamer-verify flag,
                        // its id as a string and its content action.
                        jump(MessageJumpRequest(message.jumpModel, message.needStreamerVerify, message.id.toString(), message.content.action))
                    }
                }
            }
            // The footer is added as the list's last item, after all messages.
            pagingLoadStateFooter(items)
        }
    }
}

/**
 * Draws one message card. Its outer padding sits outside the white rounded background and leaves
 * gaps between cards. The click and its ripple stay inside the card, and the inner padding insets
 * the content.
 */
@Composable
private fun OfficialMessageItem(message: SystemMessage, onClick: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .background(Color.White, RoundedCornerShape(12.dp))
            .clickable(onClick = onClick)
            .padding(12.dp),
    ) {
        Text(text = message.createdAt, color = Color(0xFF999999), fontSize = 11.sp)
        // The title is drawn only when it is not blank.
        if (message.content.title.isNotBlank()) {
            Text(text = message.content.title, color = Color(0xFF333333), fontSize = 15.sp, fontWeight = FontWeight.Bold)
        }
        // The image is drawn only when its url is not blank.
        if (message.image.isNotBlank()) {
            NormalImage(modifier = Modifier.fillMaxWidth().height(140.dp).padding(vertical = 6.dp), model = message.image)
        }
        // The body text is drawn from HTML.
        HtmlText(html = message.content.text, color = Color(0xFF666666), fontSize = 13.sp)
    }
}

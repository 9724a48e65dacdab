/*
 * Renders uiState.displayConversations as a lazy column and hands taps back to the caller, either
 * as the conversation object or as its ID. When the last row is composed while uiState.isFinished
 * is false, it calls onLaunched, so the caller drives paging by updating uiState. A placeholder
 * row is added at the end while loading.
 */
package app.chat.message

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import chat.ui.MessageUiState
import com.tencent.imsdk.v2.V2TIMConversation

@Composable
internal fun ConversationListContent(
    uiState: MessageUiState,
    onLaunched: () -> Unit,
    onConversationClick: (V2TIMConversation) -> Unit,
    onConversationIdClick: (String) -> Unit
) {
    val listState = rememberLazyListState()

    // 预计算滚动状态
    val canScrollUpState by remember {
        // With derivedStateOf, readers recompose only when the flag flips between true and false,
        // not on every change of scroll offset, and every row gets the same value.
        derivedStateOf { listState.canScrollBackward }
    }

    LazyColumn(
        modifier = Modifier.fillMaxWidth(),
        state = listState,
        verticalArrangement = Arrangement.spacedBy(0.dp) // 项间无间距
    ) {
        // 使用 key 和 contentType 渲染列表项
        val conversations = uiState.displayConversations

        // Keys join ID and position, so ID c1 at index 0 gives c1_0. A repeated ID at another
        // index still gets a distinct key, but a row that changes position gets a new key, and its
        // remembered state is not kept.
        itemsIndexed(
            items = conversations,
            key = { index, conversation -> "${conversation.conversationID}_$index" },
            contentType = { _, _ -> null } // 同质类型
        ) { index, conversation ->
            // 末项滚动加载逻辑
            if (conversation == uiState.displayConversations.lastOrNull() && !uiState.isFinished) {
                // Keyed on Unit, so it fires once each time the last item enters composition.
                // Scrolling it out and back fires it again.
                LaunchedEffect(Unit) { onLaunched() }
            }

            // 每个会话项的展示
            ConversationItem(
                conversation = conversation,
                onItemClick = { onConversationClick(conversation.conversation) },
                onAvatarClick = { onConversationIdClick(conversation.conversationID) },
                canScrollUp = canScrollUpState // 传递滚动状态
            )
        }

        // 加载中占位符
        if (uiState.isLoading && uiState.displayConversations.isNotEmpty()) {
            // Only added once rows exist, so an empty list gets no loading footer here.
            item { MessageInteractiveSingletons.placeholderContent(PaddingValues()) }
        }
    }
}

/*
 * Shows a bottom dialog holding a scrollable grid of room emojis and asks the view model to send
 * the one the user taps. RoomEmoji collects the view model's UI state, starts a load on first
 * composition, and hands the list, the loading flag and the error to the stateless RoomEmojiDialog
 * along with callbacks. The dialog sizes a BiuContainer, which picks between loading, empty, error
 * and content, and the content is a seven-column grid of image-and-label cells. The previews drive
 * RoomEmojiDialog directly with fixed data for the list, loading and error cases.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.model.ErrorState
import com.dratera.biubiuclubchat.data.response.stream.EmojiItem
import com.dratera.biubiuclubchat.viewmodel.room.RoomEmojiViewModel
import ui.components.BiuContainer
import ui.components.CustomBottomDialogWithTopBar
import ui.components.NormalImage
import ui.components.uniqueKey
import app.ui.resources.safeStringResource

@Composable
fun RoomEmoji(
    onDismiss: () -> Unit,
    viewModel: RoomEmojiViewModel = hiltViewModel(),
) {
    // Collection pauses while the lifecycle is below STARTED, so a backgrounded screen stops
    // receiving state updates.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val isSending = remember { mutableStateOf(false) }

    // The Unit key runs this once each time RoomEmoji enters composition; recompositions do not
    // reload, but showing the dialog again does.
    LaunchedEffect(Unit) {
        viewModel.loadEmojis()
    }
    val emojis = uiState.emojis
    val isLoading = uiState.isLoading
    val errorState = uiState.errorState

    // onDismiss is passed into sendEmoji, so whether and when the dialog closes after a tap is
    // decided by the view model; retry reuses the same loadEmojis call.
    RoomEmojiDialog(
        emojis = emojis,
        isLoading = isLoading,
        errorState = errorState,
        isSending = isSending.value,
        onDismiss = onDismiss,
        onEmojiClick = { emoji ->
            viewModel.sendEmoji(emoji, onDismiss)
        },
        onRetry = { viewModel.loadEmojis() },
    )
}

@Composable
fun RoomEmojiDialog(
    emojis: List<EmojiItem>,
    isLoading: Boolean,
    errorState: ErrorState?,
    isSending: Boolean = false,
    onDismiss: () -> Unit,
    onEmojiClick: (EmojiItem) -> Unit,
    onRetry: () -> Unit = {},
) {
    CustomBottomDialogWithTopBar(
        onDismiss = onDismiss,
        title = safeStringResource(R.string.room_emoji_title),
    ) {
        // The 200 dp minimum keeps the loading, empty and error states from collapsing, and past
        // 400 dp the grid scrolls instead of growing.
        BiuContainer(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 200.dp, max = 400.dp),
            isLoading = isLoading,
            isEmpty = emojis.isEmpty() && errorState == null,
            errorState = if (emojis.isEmpty()) errorState else null,
            onRetry = onRetry,
        ) {
            RoomEmojiGridContent(emojis = emojis, onEmojiClick = onEmojiClick)
        }
    }
}

@Composable
private fun RoomEmojiGridContent(
    emojis: List<EmojiItem>,
    onEmojiClick: (EmojiItem) -> Unit,
) {
    val gridState = rememberLazyGridState()
    // canScroll is true while grid content lies below the viewport; derivedStateOf means readers
    // recompose only when that boolean flips, not on every scroll offset change.
    val canScroll by remember {
        derivedStateOf { gridState.canScrollForward }
    }

    LazyVerticalGrid(
        columns = GridCells.Fixed(COLUMNS),
        modifier = Modifier.fillMaxWidth(),
        state = gridState,
        contentPadding = PaddingValues(horizontal = 12.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // Lazy grid keys must be unique across items, so the index is passed to uniqueKey
        // alongside listItemKey.
        items(
            count = emojis.size,
            key = { index -> uniqueKey(emojis[index].listItemKey, index) },
        ) { index ->
            val emoji = emojis[index]
            // Each cell's click lambda captures its own EmojiItem, so the callback receives the
            // tapped emoji rather than an index.
            EmojiGridItem(
                item = emoji,
                onClick = { onEmojiClick(emoji) },
                selected = canScroll,
            )
        }
    }
}

@Composable
private fun EmojiGridItem(
    item: EmojiItem,
    onClick: () -> Unit,
    selected: Boolean = false,
) {
    // Remembered so the same interaction source survives recomposition; with indication set to
    // null a tap shows no press effect.
    val interactionSource = remember {
        MutableInteractionSource()
    }

    Column(
        modifier = Modifier
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick,
            )
            .padding(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Fit scales the emoji image to the 36 dp box while keeping its aspect ratio.
        NormalImage(
            modifier = Modifier.size(36.dp),
            url = item.emoji,
            contentScale = ContentScale.Fit,
            crossfade = true,
        )

        // Names longer than the cell width are cut to one line ending in an ellipsis.
        Text(
            text = item.name,
            color = Color(0xFF999999),
            fontSize = 10.sp,
            modifier = Modifier.padding(top = 2.dp),
            textAlign = TextAlign.Center,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/**
 * With 7 columns, 8 emojis fill one row of 7 and put 1 on a second row.
 */
private const val COLUMNS = 7

@Preview
@Composable
private fun RoomEmojiDialogPreview() {
    // Eight items are one more than a row holds, so this preview shows the grid wrapping to a
    // second row.
    val emojis = listOf(
        EmojiItem(id = "1", name = "开心", emoji = "", dynamicEmoji = "", duration = 3000),
        EmojiItem(id = "2", name = "大笑", emoji = "", dynamicEmoji = "", duration = 3000),
        EmojiItem(id = "3", name = "爱心", emoji = "", dynamicEmoji = "", duration = 3000),
        EmojiItem(id = "4", name = "点赞", emoji = "", dynamicEmoji = "", duration = 3000),
        EmojiItem(id = "5", name = "鼓掌", emoji = "", dynamicEmoji = "", duration = 3000),
        EmojiItem(id = "6", name = "玫瑰", emoji = "", dynamicEmoji = "", duration = 3000),
        EmojiItem(id = "7", name = "礼物", emoji = "", dynamicEmoji = "", duration = 3000),
        EmojiItem(id = "8", name = "飞吻", emoji = "", dynamicEmoji = "", duration = 3000),
    )
    RoomEmojiDialog(
        emojis = emojis,
        isLoading = false,
        errorState = null,
        isSending = false,
        onDismiss = {},
        onEmojiClick = {},
    )
}

@Preview
@Composable
private fun RoomEmojiDialogLoadingPreview() {
    // An empty list with no error and isLoading set renders the container's loading state.
    RoomEmojiDialog(
        emojis = emptyList(),
        isLoading = true,
        errorState = null,
        isSending = false,
        onDismiss = {},
        onEmojiClick = {},
    )
}

@Preview
@Composable
private fun RoomEmojiDialogErrorPreview() {
    // An empty list with an error lets errorState reach BiuContainer, so this preview shows the
    // error state with the default no-op retry.
    RoomEmojiDialog(
        emojis = emptyList(),
        isLoading = false,
        errorState = ErrorState.network("加载失败，请重试"),
        isSending = false,
        onDismiss = {},
        onEmojiClick = {},
    )
}

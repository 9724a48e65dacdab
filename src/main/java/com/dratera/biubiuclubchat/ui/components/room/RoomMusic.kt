/*
 * Renders a room's music bottom sheet with two swipeable tabs: a paged list of hot music and a
 * paged list of the user's own music. RoomMusic collects the UI state, the play state and two
 * paging flows from the view model. It passes them, with callbacks into that view model, to
 * RoomMusicDialog, which keeps only pager and coroutine state itself and so can also be driven by
 * fixed data in a preview. Tab choice flows both ways: the state's selectedTabIndex scrolls the
 * pager, and swipes or tab taps are reported back through onTabSelected. Deleting takes two steps:
 * a delete tap hands the item to the view model, and a confirmation dialog appears while the state
 * holds a deletingMusic item.
 */
package com.dratera.biubiuclubchat.ui.components.room

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts.GetContent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.response.stream.MusicItem
import com.dratera.biubiuclubchat.manager.MusicPlayState
import com.dratera.biubiuclubchat.utils.DateUtils
import com.dratera.biubiuclubchat.viewmodel.room.RoomMusicUiState
import com.dratera.biubiuclubchat.viewmodel.room.RoomMusicViewModel
import com.dratera.biubiuclubchat.viewmodel.room.RoomTabType
import ui.components.BiuContainer
import ui.components.BiuIcon
import ui.components.BiuTabRow
import ui.components.ConfirmationDialog
import ui.components.CustomBottomDialog
import ui.components.CustomSearchBar
import ui.components.appendPagingLoadMoreItems
import ui.components.keyProvider
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import app.ui.resources.safeStringResource
import app.ui.theme.BiuTheme

/**
 * One row of the hot list, in which the whole row is the tap target and the trailing icon only
 * shows the state. The icon has three states: add when the item is not in the user's list, pause
 * when it is the current track and playing, and play otherwise.
 */
@Composable
private fun HotMusicItemRow(
    item: MusicItem,
    isAdded: Boolean,
    isCurrent: Boolean,
    isPlaying: Boolean,
    isLoading: Boolean,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                enabled = !isLoading,
                onClick = { onClick() }
            )
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // This is the artwork tile, which switches to green background and tint when the row's
        // track is the current one.
        Box(
            modifier = Modifier
                .size(40.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(
                    color = if (isCurrent) Color(0xFFE8F5E9) else Color(0xFFF5F5F5)
                ),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                painter = painterResource(id = R.drawable.icon_menu_music),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = if (isCurrent) Color(0xFF4CAF50) else Color(0xFF6200EE)
            )
        }
        Spacer(modifier = Modifier.width(12.dp))
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = item.musicName,
                color = if (isCurrent) Color(0xFF4CAF50) else Color(0xFF212121),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Spacer(modifier = Modifier.height(4.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                // weight(1f, fill = false) lets a long singer name shrink and ellipsize so the
                // duration text stays visible, while a short name keeps its natural width and the
                // duration sits right after it.
                Text(
                    text = item.singer,
                    modifier = Modifier.weight(1f, fill = false),
                    color = Color(0xFF999999),
                    fontSize = 12.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                // A duration of zero or less hides both the duration text and its spacer.
                if (item.musicDuration > 0) {
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(
                        text = DateUtils.formatMusicDuration(item.musicDuration),
                        color = Color(0xFF999999),
                        fontSize = 12.sp
                    )
                }
            }
        }
        Spacer(modifier = Modifier.width(12.dp))
        // The order of the branches matters because !isAdded is checked first. For example,
        // isAdded = false with isPlaying = true still gives icon_music_add.
        val buttonIcon = when {
            !isAdded -> R.drawable.icon_music_add
            isPlaying -> R.drawable.icon_music_pause
            else -> R.drawable.icon_music_play
        }
        // The content description follows the same branch order as the icon, so screen readers
        // announce the action the icon shows.
        val actionText = when {
            !isAdded -> safeStringResource(R.string.cd_add)
            isPlaying -> safeStringResource(R.string.cd_pause)
            else -> safeStringResource(R.string.cd_play)
        }
        // The icon is tinted green only for an added item that is playing; both other states use
        // the dark tint.
        val buttonTint = when {
            !isAdded -> Color(0xFF212121)
            isPlaying -> Color(0xFF4CAF50)
            else -> Color(0xFF212121)
        }

        // No onClick is given here, so taps fall through to the row's clickable. The loading flag
        // only changes how the icon is drawn.
        BiuIcon(
            iconRes = buttonIcon,
            contentDescription = actionText,
            size = 24.dp,
            tint = buttonTint,
            loading = isLoading,
            loadingColor = Color(0xFF6200EE)
        )
    }
}

/**
 * A search field sits above the paged hot list. The query is hoisted: the field shows the query it
 * is given, and each edit goes out through onQueryChange for the caller to act on.
 */
@Composable
private fun HotMusicList(
    hotItems: LazyPagingItems<MusicItem>,

    playState: MusicPlayState,
    loadingIds: Set<String>,
    query: String,
    onQueryChange: (String) -> Unit,
    onMusicClick: (MusicItem) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val searchPlaceholder = safeStringResource(R.string.room_music_search_placeholder)
        CustomSearchBar(
            query = query,
            onQueryChange = onQueryChange,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp),
            placeholder = searchPlaceholder

        )
        BiuContainer(
            lazyPagingItems = hotItems,

            modifier = Modifier
                .fillMaxSize(),
            emptyTextRes = R.string.room_music_empty_hot
        ) { items ->
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                // Row keys come from each item's listItemKey through keyProvider. A null entry at
                // an index renders nothing for that slot.
                items(items.itemCount, key = items.keyProvider { it.listItemKey }) { index ->
                    items[index]?.let { item ->
                        val isCurrent = playState.currentMusic?.musicId == item.musicId
                        HotMusicItemRow(
                            item = item,
                            isAdded = item.isMyMusic == 1,
                            isCurrent = isCurrent,
                            isPlaying = isCurrent && playState.isPlaying,
                            isLoading = loadingIds.contains(item.id),
                            onClick = { onMusicClick(item) }
                        )
                    }
                }
                // appendPagingLoadMoreItems is called after the rows, so whatever it adds comes
                // after the last item.
                appendPagingLoadMoreItems(items)
            }
        }
    }
}

/**
 * The header row holds the title on the left and action icons on the right. The upload icon shows
 * a spinner and refuses clicks while isUploading is true. The stop icon appears only while music
 * is playing.
 */
@Composable
private fun MusicTopBar(
    isPlaying: Boolean,
    isUploading: Boolean,
    onUploadClick: () -> Unit,
    onStopClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = safeStringResource(R.string.room_music_title),
            modifier = Modifier.padding(start = 8.dp),
            color = Color(0xFF212121),
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium
        )
        Row(
            verticalAlignment = Alignment.CenterVertically            )
        {
            BiuIcon(
                iconRes = R.drawable.icon_music_upload,
                contentDescription = safeStringResource(R.string.cd_upload),
                size = 40.dp,
                padding = 6.dp,
                tint = Color(0xFF212121),
                loading = isUploading,
                loadingColor = Color(0xFF212121),
                clickEnabled = !isUploading,
                onClick = onUploadClick
            )
            // The stop button is left out entirely rather than disabled when nothing is playing,
            // so the upload icon keeps the right edge.
            if (isPlaying) {
                BiuIcon(
                    iconRes = R.drawable.icon_music_close,
                    contentDescription = safeStringResource(R.string.cd_stop_playing),
                    size = 40.dp,
                    padding = 8.dp,
                    tint = Color(0xFFEC4523),
                    onClick = onStopClick
                )
            }
        }

    }
}

/**
 * One row of the user's list. The row tap always goes to onClick, because no loading state exists
 * here. The delete icon has its own clickable, so taps on it reach onDeleteClick.
 */
@Composable
private fun MyMusicItemRow(
    item: MusicItem,
    isCurrent: Boolean,
    isPlaying: Boolean,
    onClick: () -> Unit,
    onDeleteClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) { onClick() }
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(40.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(
                    color = if (isCurrent) Color(0xFFE8F5E9) else Color(0xFFF5F5F5)
                ),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                painter = painterResource(id = R.drawable.icon_menu_music),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = if (isCurrent) Color(0xFF4CAF50) else Color(0xFF6200EE)
            )
        }
        Spacer(modifier = Modifier.width(12.dp))
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = item.musicName,
                color = if (isCurrent) Color(0xFF4CAF50) else Color(0xFF212121),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Spacer(modifier = Modifier.height(4.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = item.singer,
                    modifier = Modifier.weight(1f, fill = false),
                    color = Color(0xFF999999),
                    fontSize = 12.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                if (item.musicDuration > 0) {
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(
                        text = DateUtils.formatMusicDuration(item.musicDuration),
                        color = Color(0xFF999999),
                        fontSize = 12.sp
                    )
                }
            }
        }
        Spacer(modifier = Modifier.width(12.dp))
        // There are only two states here because every item in this list is already the user's
        // own; pause shows only for the current track while it plays.
        val buttonIcon = if (isPlaying) {
            R.drawable.icon_music_pause
        } else {
            R.drawable.icon_music_play
        }
        val buttonTint = if (isPlaying) {
            Color(0xFF4CAF50)
        } else {
            Color(0xFF212121)
        }
        val actionText = if (isPlaying) {
            safeStringResource(R.string.cd_pause)
        } else {
            safeStringResource(R.string.cd_play)
        }

        // This play/pause icon has no click handler, so a tap on it counts as a row tap.
        Icon(
            painter = painterResource(id = buttonIcon),
            contentDescription = actionText,
            modifier = Modifier.size(24.dp),
            tint = buttonTint
        )
        Spacer(modifier = Modifier.width(12.dp))
        // This clickable is nested inside the row's clickable and handles taps that land on the
        // icon itself.
        Icon(
            painter = painterResource(id = R.drawable.icon_music_delete),
            contentDescription = safeStringResource(R.string.cd_delete),
            modifier = Modifier
                .size(24.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) { onDeleteClick() },
            tint = Color(0xFF212121)
        )
    }
}

/**
 * This works the same way as the hot list but without a loading set. Row taps go to onPrimaryClick
 * and delete-icon taps go to onSecondaryClick.
 */
@Composable
private fun MyMusicList(
    myItems: LazyPagingItems<MusicItem>,

    playState: MusicPlayState,
    query: String,
    onQueryChange: (String) -> Unit,
    onPrimaryClick: (MusicItem) -> Unit,
    onSecondaryClick: (MusicItem) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val searchPlaceholder = safeStringResource(R.string.room_music_search_placeholder)
        CustomSearchBar(
            query = query,
            onQueryChange = onQueryChange,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp),
            placeholder = searchPlaceholder
        )
        BiuContainer(
            lazyPagingItems = myItems,

            modifier = Modifier
                .fillMaxSize(),
            emptyTextRes = R.string.room_music_empty_my,

        ) { items ->
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                items(items.itemCount, key = items.keyProvider { it.listItemKey }) { index ->
                    items[index]?.let { item ->
                        val isCurrent = playState.currentMusic?.musicId == item.musicId
                        MyMusicItemRow(
                            item = item,
                            isCurrent = isCurrent,
                            isPlaying = isCurrent && playState.isPlaying,
                            onClick = { onPrimaryClick(item) },
                            onDeleteClick = { onSecondaryClick(item) }
                        )
                    }
                }
                appendPagingLoadMoreItems(items)
            }
        }
    }
}

/**
 * RoomMusic is the stateful entry point, which binds the view model to the stateless
 * RoomMusicDialog.
 */
@Composable
fun RoomMusic(
    onDismiss: () -> Unit,
    viewModel: RoomMusicViewModel = hiltViewModel()
) {
    // Both state flows are collected with lifecycle awareness, so collection pauses while the
    // lifecycle is below STARTED.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val musicPlayState by viewModel.musicPlayState.collectAsStateWithLifecycle()
    val scope = rememberCoroutineScope()
    // The paging items are collected here, above the pager, so each list keeps the same
    // LazyPagingItems instance while the pager moves between pages.
    val hotMusicItems = viewModel.hotMusicsPagingData.collectAsLazyPagingItems()
    val myMusicItems = viewModel.myMusicsPagingData.collectAsLazyPagingItems()
    // The picker returns null when nothing is chosen, and that case is ignored. A chosen Uri is
    // handed to onMusicFileSelected in a coroutine on this composable's scope, which is cancelled
    // if RoomMusic leaves composition.
    val launcher = rememberLauncherForActivityResult(GetContent()) { uri: Uri? ->
        if (uri != null) {
            scope.launch {
                viewModel.onMusicFileSelected(uri)
            }
        }
    }

    // The Unit key makes this effect run once per entry into composition. Leaving composition
    // calls hideDeleteConfirm, so a pending confirmation is cleared through the view model.
    DisposableEffect(Unit) {
        onDispose {
            viewModel.hideDeleteConfirm()
        }
    }

    // Each callback maps one-to-one onto a view model call, except upload. Upload first runs the
    // permission check and opens the audio picker only through the callback given to that check.
    RoomMusicDialog(
        uiState = uiState,
        playState = musicPlayState,
        hotMusicItems = hotMusicItems,
        myMusicItems = myMusicItems,
        onDismiss = onDismiss,
        onUploadClick = {
            viewModel.checkUploadPermission { launcher.launch("audio/*") }
        },
        onStopClick = { viewModel.stopMusic() },
        onTabSelected = { viewModel.onTabSelected(it) },
        onHotSearch = { viewModel.searchHotMusics(it) },
        onMySearch = { viewModel.searchMyMusics(it) },
        onDeleteRequest = { viewModel.showDeleteConfirm(it) },
        onHotItemClick = { viewModel.onHotMusicClick(it) },
        onMyItemClick = { viewModel.onMyMusicClick(it) },
        onDeleteConfirm = { viewModel.confirmDelete() },
        onDeleteCancel = { viewModel.hideDeleteConfirm() }
    )
}

/**
 * Besides hoisted callbacks, this composable owns only the pager and a coroutine scope. Every
 * callback defaults to a no-op, so previews need to pass only the state and the two lists.
 */
@Composable
fun RoomMusicDialog(
    uiState: RoomMusicUiState,
    playState: MusicPlayState = MusicPlayState(),

    hotMusicItems: LazyPagingItems<MusicItem>,
    myMusicItems: LazyPagingItems<MusicItem>,
    onDismiss: () -> Unit,
    onUploadClick: () -> Unit = {},
    onStopClick: () -> Unit = {},
    onTabSelected: (Int) -> Unit = {},
    onHotSearch: (String) -> Unit = {},
    onMySearch: (String) -> Unit = {},
    onDeleteRequest: (MusicItem) -> Unit = {},
    onHotItemClick: (MusicItem) -> Unit = {},
    onMyItemClick: (MusicItem) -> Unit = {},
    onDeleteConfirm: () -> Unit = {},
    onDeleteCancel: () -> Unit = {}
) {
    // The order of tabs, tabTitles and the when(page) below must match: index 0 is hot, index 1 is
    // the user's own list.
    val tabs = listOf(RoomTabType.HOT, RoomTabType.MY)
    val tabTitles = listOf(
        safeStringResource(R.string.room_music_tab_hot),
        safeStringResource(R.string.room_music_tab_my)
    )
    val scope = rememberCoroutineScope()
    // initialPage reads selectedTabIndex only when the pager state is first created; later changes
    // reach the pager through the first LaunchedEffect.
    val pagerState = rememberPagerState(
        initialPage = uiState.selectedTabIndex,
        pageCount = { tabs.size }
    )

    // Keep the pager in sync with the selected tab from the state
    LaunchedEffect(uiState.selectedTabIndex) {
        // The guard skips the animation when the pager is already on the page. One case is a swipe
        // whose index has just been reported back through onTabSelected.
        if (pagerState.currentPage != uiState.selectedTabIndex) {
            pagerState.animateScrollToPage(uiState.selectedTabIndex)
        }
    }

    // Report pages reached by swiping back as tab selections
    LaunchedEffect(pagerState.currentPage) {
        // The guard stops the pager from echoing a change that came from the state. For example,
        // if the state moves from 0 to 1, the first effect scrolls to page 1, this effect sees
        // currentPage 1 equal to the index, and onTabSelected is not called again.
        if (pagerState.currentPage != uiState.selectedTabIndex) {
            onTabSelected(pagerState.currentPage)
        }
    }

    CustomBottomDialog(onDismiss = onDismiss) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
        ) {
            MusicTopBar(
                isPlaying = playState.isPlaying,
                isUploading = uiState.isCheckingUpload,
                onUploadClick = onUploadClick,
                onStopClick = onStopClick
            )

            // The highlight follows pagerState.currentPage, not the state's index, so it moves
            // with a swipe. A tap both reports the index and animates the pager itself.
            BiuTabRow(
                selectedIndex = pagerState.currentPage,
                tabs = tabTitles,
                onTabSelected = { index ->
                    onTabSelected(index)
                    scope.launch {
                        pagerState.animateScrollToPage(index)
                    }
                },
                modifier = Modifier.fillMaxWidth()
            )

            // The pager has a fixed 400dp height inside the sheet. Page keys come from the tab
            // types, so each page's content is tied to its tab rather than to its position.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(400.dp),
                key = { tabs[it] }
            ) { page ->
                when (page) {
                    // Only the hot list receives loadingMusicIds; each list gets its own keywords
                    // and its own search callback.
                    0 -> HotMusicList(
                        hotItems = hotMusicItems,
                        playState = playState,
                        loadingIds = uiState.loadingMusicIds,
                        query = uiState.hotKeywords,
                        onQueryChange = onHotSearch,
                        onMusicClick = onHotItemClick
                    )
                    else -> MyMusicList(
                        myItems = myMusicItems,
                        playState = playState,
                        query = uiState.myKeywords,
                        onQueryChange = onMySearch,
                        onPrimaryClick = onMyItemClick,
                        onSecondaryClick = onDeleteRequest
                    )
                }
            }
        }
    }

    // The confirmation is drawn outside CustomBottomDialog whenever deletingMusic is non-null. Its
    // message includes the item's musicName. isDeleting is passed as the dialog's loading flag,
    // and confirm and cancel go back through the hoisted callbacks.
    uiState.deletingMusic?.let { item ->
        ConfirmationDialog(
            title = safeStringResource(R.string.room_music_delete_title),
            message = safeStringResource(R.string.room_music_delete_message, item.musicName),
            confirmText = safeStringResource(R.string.common_confirm),
            dismissText = safeStringResource(R.string.common_cancel),
            isLoading = uiState.isDeleting,
            onConfirm = onDeleteConfirm,
            onDismiss = onDeleteCancel
        )
    }
}

/**
 * The preview uses default UI and play states, so no tab index, keywords or current track are set.
 */
@Preview()
@Composable
private fun RoomMusicDialogPreview() {
    BiuTheme {
        // Default states and two empty lists, each collected from its own empty flow.
        RoomMusicDialog(
            uiState = RoomMusicUiState(),
            playState = MusicPlayState(),
            hotMusicItems = flowOf(PagingData.empty<MusicItem>()).collectAsLazyPagingItems(),
            myMusicItems = flowOf(PagingData.empty<MusicItem>()).collectAsLazyPagingItems(),
            onDismiss = {}
        )
    }
}

/*
 * Builds the room's bottom-sheet menu from RoomMenuViewModel state. RoomMenu collects the state,
 * refreshes it once on entry, and passes either host or audience values to RoomMenuContent or
 * NormalRoomMenuContent. Both fill the shared RoomMenuSheet with grid items, and basicSwitches
 * adds the cells they have in common. Each tool tap calls a view model method, and each true show
 * flag in uiState draws the matching panel after the menu. RoomMenuSheet chooses between the tools
 * grid and the game list from the selected tab and the game-center switch.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.response.contact.UserFriend
import com.dratera.biubiuclubchat.data.response.game.GameItem
import com.dratera.biubiuclubchat.viewmodel.room.RoomMenuViewModel
import ui.components.BiuTabRow
import ui.components.CustomBottomDialog
import ui.components.NormalImage

/** Tab 1 of the room menu, shown only when the game center is switched on. */
private const val GAME_TAB = 1

/**
 * The room "more" menu: the tools grid (the host's live tools, or the audience's share-to-friend
 * row) and, when games are on, the game tab. Each tool opens its own panel (room settings, admin
 * hub, theme, password, share, report, super admin, music, mic background, chat settings, comment),
 * which this menu shows over itself while the view model holds it open.
 *
 * @param initialSelectedTab true opens the menu on the game tab
 */
@Composable
fun RoomMenu(
    onDismiss: () -> Unit,
    onOpenProfileCard: (String, String) -> Unit = { _, _ -> },
    onTaskCenterClick: () -> Unit = {},
    onGameClick: (GameItem) -> Unit = {},
    initialSelectedTab: Boolean = false,
    viewModel: RoomMenuViewModel = hiltViewModel()
) {
    // Every menu choice, tab and panel flag comes from this one state, so any view model update
    // recomposes the menu.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Refreshes the game switch, the games and (for the audience) the friends each time it opens.
    LaunchedEffect(Unit) {
        // Keyed on Unit, so this runs once per entry into composition and not on recomposition.
        // onMenuOpened is called before the tab change, and the game tab is selected only when
        // initialSelectedTab is true.
        viewModel.onMenuOpened()
        if (initialSelectedTab) viewModel.onTabSelected(GAME_TAB)
    }

    // filterIsInstance keeps only GameItem elements, so any other element in these lists never
    // reaches the game tab.
    val popularGames = uiState.popularGames.filterIsInstance<GameItem>()
    val moreGames = uiState.moreGames.filterIsInstance<GameItem>()
    // isHost alone picks the menu. The host branch passes isMaster, which decides whether room
    // management is shown. The audience branch passes the friends list and hasSuperAdmin instead.
    if (uiState.isHost) {
        // Arguments are positional, so their order must match RoomMenuContent's parameter list
        // exactly. For example, onMicGifClick fills onMicBackgroundClick and clearPublicChat fills
        // onClearScreenClick.
        RoomMenuContent(
            onDismiss, onTaskCenterClick, uiState.selectedTabIndex, viewModel::onTabSelected,
            uiState.showGameCenterTab, popularGames, moreGames, onGameClick,
            viewModel::showShareDialog, viewModel::showReportDialog,
            uiState.isMaster, uiState.isOpenGiftEffects, uiState.isShowPlatformBroadcast,
            uiState.isShowCameraFlip, uiState.isShowMicBackground,
            viewModel::toggleGiftEffects, viewModel::togglePlatformBroadcast, viewModel::switchCamera,
            viewModel::onMicGifClick, viewModel::clearPublicChat, viewModel::onSettingsClick,
            viewModel::onLiveClick, viewModel::onThemeClick, viewModel::onMusicClick,
            viewModel::onCommentClick, viewModel::showSuperManagerDialog,
            uiState.isPassRoom, viewModel::onLockClick, viewModel::showChatSettingDialog
        )
    } else {
        // Also positional. The friends list is narrowed to UserFriend in the same way as the
        // games.
        NormalRoomMenuContent(
            onDismiss, onTaskCenterClick, uiState.selectedTabIndex, viewModel::onTabSelected,
            uiState.showGameCenterTab, popularGames, moreGames, onGameClick,
            viewModel::showShareDialog, viewModel::showReportDialog,
            uiState.friends.filterIsInstance<UserFriend>(), uiState.isOpenGiftEffects,
            uiState.isShowPlatformBroadcast, uiState.hasSuperAdmin, uiState.isPassRoom,
            viewModel::toggleGiftEffects, viewModel::togglePlatformBroadcast,
            viewModel::clearPublicChat, viewModel::shareToFriend, viewModel::showSuperManagerDialog
        )
    }

    // The panels the menu opens; each closes back to the menu.
    if (uiState.showSettingsDialog) RoomSettings(onDismiss = viewModel::hideSettingsDialog)
    // Each flag is independent, so more than one panel can be composed at once. Each is drawn
    // after the menu and the panels before it, so it appears above them. The live panel receives
    // onOpenProfileCard for its user taps.
    if (uiState.showLiveDialog) RoomLive(onDismiss = viewModel::hideLiveDialog, onUserClick = onOpenProfileCard)
    if (uiState.showThemeDialog) RoomTheme(onDismiss = viewModel::hideThemeDialog)
    if (uiState.showPasswordManagerDialog) RoomPassword(onDismiss = viewModel::hidePasswordManagerDialog)
    if (uiState.showShareDialog) RoomShare(onDismiss = viewModel::hideShareDialog)
    if (uiState.showReportDialog) RoomReport(onDismiss = viewModel::hideReportDialog)
    if (uiState.showSuperManagerDialog) RoomSuperAdmin(onDismiss = viewModel::hideSuperManagerDialog)
    if (uiState.showMusicDialog) RoomMusic(onDismiss = viewModel::hideMusicDialog)
    if (uiState.showMicGifDialog) RoomMicGif(onDismiss = viewModel::hideMicGifDialog)
    if (uiState.showChatSettingDialog) RoomChatSetting(onDismiss = viewModel::hideChatSettingDialog)
    // No mention target is passed here, so this call sets no reply target for the comment sheet.
    if (uiState.showCommentDialog) RoomComment(onDismiss = viewModel::hideCommentDialog)
}

/**
 * The host's menu: live tools (room lock and password, chat settings, room settings, admin hub,
 * theme, music, mic background, super admin), interaction (share, report, comments, task center)
 * and basic switches (gift effects, platform broadcast, camera flip, clear screen).
 */
@Composable
fun RoomMenuContent(
    onDismiss: () -> Unit,
    onTaskCenterClick: () -> Unit,
    selectedTabIndex: Int,
    onTabSelected: (Int) -> Unit,
    showGameCenterTab: Boolean,
    popularGames: List<GameItem>,
    moreGames: List<GameItem>,
    onGameClick: (GameItem) -> Unit,
    onShareClick: () -> Unit,
    onReportClick: () -> Unit,
    isMaster: Boolean,
    isOpenGiftEffects: Boolean,
    isShowPlatformBroadcast: Boolean,
    isShowCameraFlip: Boolean,
    isShowMicBackground: Boolean,
    onGiftEffectsClick: () -> Unit,
    onBroadcastClick: () -> Unit,
    onCameraFlipClick: () -> Unit,
    onMicBackgroundClick: () -> Unit,
    onClearScreenClick: () -> Unit,
    onSettingsClick: () -> Unit,
    onLiveClick: () -> Unit,
    onThemeClick: () -> Unit,
    onMusicClick: () -> Unit,
    onCommentClick: () -> Unit,
    onSuperManagerClick: () -> Unit,
    isPassRoom: Boolean = false,
    onLockClick: () -> Unit = {},
    onChatSettingClick: () -> Unit = {},
) {
    // Items are added in the order given, and the grid fills four cells per row. Each full-span
    // header cannot share a row, so it starts a new row for its section.
    RoomMenuSheet(onDismiss, selectedTabIndex, onTabSelected, showGameCenterTab, popularGames, moreGames, onGameClick) {
        item(span = { GridItemSpan(maxLineSpan) }, content = RoomMenuComposables.getLiveToolsItem())
        item { LockToggleItem(isPassRoom, onLockClick) }
        item { RoomMenuItem(R.drawable.icon_menu_settings, safeStringResource(R.string.room_menu_link_settings), onChatSettingClick) }
        // Room management appears only for the master; the other live tools appear for every host.
        if (isMaster) {
            item { RoomMenuItem(R.drawable.icon_settings, safeStringResource(R.string.room_menu_room_manage), onSettingsClick) }
        }
        item { RoomMenuItem(R.drawable.icon_menu_live, safeStringResource(R.string.room_menu_live_manage), onLiveClick) }
        item { RoomMenuItem(R.drawable.icon_menu_theme, safeStringResource(R.string.room_menu_room_theme), onThemeClick) }
        item { RoomMenuItem(R.drawable.icon_menu_music, safeStringResource(R.string.room_menu_music), onMusicClick) }
        // Mic background, like camera flip below, is shown only when its own flag from the state
        // is true.
        if (isShowMicBackground) {
            item { RoomMenuItem(R.drawable.icon_menu_upload, safeStringResource(R.string.room_menu_mic_background), onMicBackgroundClick) }
        }
        item { SuperManagerItem(onSuperManagerClick) }
        item(span = { GridItemSpan(maxLineSpan) }, content = RoomMenuComposables.getInteractionItem())
        item { RoomMenuItem(R.drawable.icon_menu_share, safeStringResource(R.string.room_menu_share), onShareClick) }
        item { RoomMenuItem(R.drawable.icon_menu_report, safeStringResource(R.string.room_menu_report), onReportClick) }
        item { RoomMenuItem(R.drawable.icon_menu_comments, safeStringResource(R.string.room_menu_comments), onCommentClick) }
        item { RoomMenuItem(R.drawable.icon_menu_task, safeStringResource(R.string.room_menu_task), onTaskCenterClick) }
        item(span = { GridItemSpan(maxLineSpan) }, content = RoomMenuComposables.getBasicItem())
        basicSwitches(isOpenGiftEffects, isShowPlatformBroadcast, onGiftEffectsClick, onBroadcastClick, onClearScreenClick)
        // Camera flip is added after the basic switches, so when shown it is the last cell.
        if (isShowCameraFlip) {
            item { RoomMenuItem(R.drawable.icon_camera_flip, safeStringResource(R.string.room_menu_camera_flip), onCameraFlipClick) }
        }
    }
}

/**
 * The audience's menu: a row of friends to share the room with (a shared friend is not offered
 * again until the menu reopens), then share, report and the basic switches; the super admin entry
 * shows only for a super admin (hasSuperAdmin 1).
 */
@Composable
fun NormalRoomMenuContent(
    onDismiss: () -> Unit,
    onTaskCenterClick: () -> Unit,
    selectedTabIndex: Int,
    onTabSelected: (Int) -> Unit,
    showGameCenterTab: Boolean,
    popularGames: List<GameItem>,
    moreGames: List<GameItem>,
    onGameClick: (GameItem) -> Unit,
    onShareClick: () -> Unit,
    onReportClick: () -> Unit,
    friends: List<UserFriend>,
    isOpenGiftEffects: Boolean,
    isShowPlatformBroadcast: Boolean,
    hasSuperAdmin: Int,
    isPassRoom: Boolean,
    onGiftEffectsClick: () -> Unit,
    onBroadcastClick: () -> Unit,
    onClearScreenClick: () -> Unit,
    onShareToFriend: (UserFriend) -> Unit,
    onSuperManagerClick: () -> Unit,
) {
    // Uses the same sheet and tab behaviour as the host menu; only the tools grid differs.
    RoomMenuSheet(onDismiss, selectedTabIndex, onTabSelected, showGameCenterTab, popularGames, moreGames, onGameClick) {
        // The share row is skipped when the room has a password or when there are no friends to
        // show.
        if (friends.isNotEmpty() && !isPassRoom) {
            item(span = { GridItemSpan(maxLineSpan) }) {
                Column {
                    Text(
                        text = safeStringResource(R.string.room_menu_share_to_friends),
                        modifier = Modifier.padding(bottom = 8.dp),
                        color = Color(0xFF212121),
                        fontSize = 16.sp
                    )
                    LazyRow(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                        // Keyed by listItemKey, so each cell keeps its identity as friends leave
                        // the row. The keys must be unique within the list.
                        items(friends, key = { it.listItemKey }) { friend ->
                            FriendShareCell(friend) { onShareToFriend(friend) }
                        }
                    }
                }
            }
        }
        item(span = { GridItemSpan(maxLineSpan) }, content = RoomMenuComposables.getInteractionItem())
        item { RoomMenuItem(R.drawable.icon_menu_share, safeStringResource(R.string.room_menu_share), onShareClick) }
        item { RoomMenuItem(R.drawable.icon_menu_report, safeStringResource(R.string.room_menu_report), onReportClick) }
        item { RoomMenuItem(R.drawable.icon_menu_task, safeStringResource(R.string.room_menu_task), onTaskCenterClick) }
        // Only the value 1 shows the entry; 0 or any other number hides it.
        if (hasSuperAdmin == 1) {
            item { SuperManagerItem(onSuperManagerClick) }
        }
        item(span = { GridItemSpan(maxLineSpan) }, content = RoomMenuComposables.getBasicItem())
        basicSwitches(isOpenGiftEffects, isShowPlatformBroadcast, onGiftEffectsClick, onBroadcastClick, onClearScreenClick)
    }
}

/** The switches every menu has: gift effects, platform broadcast and clearing the public chat. */
private fun LazyGridScope.basicSwitches(
    isOpenGiftEffects: Boolean,
    isShowPlatformBroadcast: Boolean,
    onGiftEffectsClick: () -> Unit,
    onBroadcastClick: () -> Unit,
    onClearScreenClick: () -> Unit,
) {
    // The on/off flag comes from the caller, so a tap only calls the handler. The cell changes
    // when new state arrives.
    item {
        // As with broadcast, the icon shows the current state and the title names the switch.
        RoomMenuItem(
            if (isOpenGiftEffects) R.drawable.icon_menu_effects_on else R.drawable.icon_menu_effects_off,
            safeStringResource(if (isOpenGiftEffects) R.string.room_menu_gift_effects_off else R.string.room_menu_gift_effects_on),
            onGiftEffectsClick
        )
    }
    item { BroadcastToggleItem(isShowPlatformBroadcast, onBroadcastClick) }
    // Clear screen has no state to show; a tap only calls onClearScreenClick.
    item { ClearScreenItem(onClearScreenClick) }
}

/**
 * The bottom sheet both menus share: the More/Games tabs when games are on, then the tools grid
 * (four cells a row) or the games of the game tab.
 */
@Composable
private fun RoomMenuSheet(
    onDismiss: () -> Unit,
    selectedTabIndex: Int,
    onTabSelected: (Int) -> Unit,
    showGameCenterTab: Boolean,
    popularGames: List<GameItem>,
    moreGames: List<GameItem>,
    onGameClick: (GameItem) -> Unit,
    tools: LazyGridScope.() -> Unit,
) {
    // When the game tab is hidden, tab is forced to 0, so a leftover selectedTabIndex of 1 cannot
    // show games with no tab row. For example, showGameCenterTab false with selectedTabIndex 1
    // gives tab 0 and the tools grid.
    val tab = if (showGameCenterTab) selectedTabIndex else 0
    CustomBottomDialog(onDismiss = onDismiss) {
        // Height is capped at 520dp; a longer grid scrolls inside the sheet.
        Column(modifier = Modifier.fillMaxWidth().heightIn(max = 520.dp)) {
            if (showGameCenterTab) {
                BiuTabRow(
                    selectedTabIndex = tab,
                    tabs = listOf(
                        safeStringResource(R.string.room_menu_more),
                        safeStringResource(R.string.room_menu_game_center)
                    ),
                    onTabSelected = onTabSelected
                )
            }
            // Fixed(4) splits the width into four equal columns with 8dp between them.
            LazyVerticalGrid(
                columns = GridCells.Fixed(4),
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Popular games come first, and distinctBy keeps the first copy of each gameId, so
                // popular [A, B] and more [B, C] give A, B, C. Removing duplicates also keeps the
                // item keys unique, which the lazy grid requires.
                if (tab == GAME_TAB) {
                    (popularGames + moreGames).distinctBy { it.gameId }.forEach { game ->
                        item(key = game.gameId) { GameCell(game) { onGameClick(game) } }
                    }
                } else {
                    // tools runs in this grid's scope, so the item calls in the menu lambdas add
                    // their cells here.
                    tools()
                }
            }
        }
    }
}

/** A game of the game tab: its picture above its title. */
@Composable
private fun GameCell(game: GameItem, onClick: () -> Unit) {
    // The whole cell width responds to taps, not only the image.
    Column(
        modifier = Modifier.fillMaxWidth().clickable { onClick() },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Width is fixed at 56dp, but height is only a minimum, so a taller picture makes the cell
        // taller.
        NormalImage(modifier = Modifier.width(56.dp).heightIn(min = 56.dp), model = game.img)
        // Limited to one ellipsized line, so long titles don't make the row taller.
        Text(text = game.title, fontSize = 12.sp, maxLines = 1, overflow = TextOverflow.Ellipsis, color = Color(0xFF212121))
    }
}

/** A friend of the share row: avatar and nickname; a tap sends the room invite. */
@Composable
private fun FriendShareCell(friend: UserFriend, onClick: () -> Unit) {
    Column(
        modifier = Modifier.width(56.dp).clickable { onClick() },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The avatar is drawn as a circle, 44dp wide with a minimum height of 44dp. The nickname
        // below it is cut to one ellipsized line.
        NormalImage(modifier = Modifier.width(44.dp).heightIn(min = 44.dp), model = friend.avatarUrl, isCircle = true)
        Text(text = friend.nickname, fontSize = 11.sp, maxLines = 1, overflow = TextOverflow.Ellipsis, color = Color(0xFF666666))
    }
}

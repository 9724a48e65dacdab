/*
 * Shows a room user's profile card as a full-screen dialog and runs the host moderation flow from
 * it. ProfileCard collects ProfileCardUiState from RoomProfileCardViewModel and reloads it
 * whenever userId or roomId changes. It bundles the room's callbacks and view-model calls into one
 * ProfileCardActions that every child reads. ProfileCardDialog draws the card frame, dress images
 * and avatar, and ProfileContent fills it with badges, tags, counts, stat tiles and the bottom
 * buttons. Moderation moves through three local states in order: the more sheet, an optional
 * duration picker, then a confirmation dialog; each cancel step reopens the sheet.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.background
import app.hilt.Navigator
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Divider
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.marquee.MarqueeText
import app.ui.resources.AppLocalizer
import app.ui.resources.safeStringResource
import app.ui.seller.SellerLevelDialog
import app.ui.theme.BiuTheme
import badges.LevelBadge
import badges.NobleBadge
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.BagItemType
import com.dratera.biubiuclubchat.data.model.Gender
import com.dratera.biubiuclubchat.data.model.JumpModel
import com.dratera.biubiuclubchat.data.response.user.UserInfoResponse
import com.dratera.biubiuclubchat.viewmodel.room.ProfileCardUiState
import com.dratera.biubiuclubchat.viewmodel.room.RoomProfileCardViewModel
import kotlinx.coroutines.flow.distinctUntilChanged
import ui.components.AvatarFrameWithAvatar
import ui.components.BiuContainer
import ui.components.BiuIcon
import ui.components.ConfirmationDialog
import ui.components.CustomBottomDialogWithTopBar
import ui.components.FormattedNumber
import ui.components.NormalImage
import ui.components.VideoBackground
import ui.components.user.GenderBadge
import ui.components.user.RegionBadge
import ui.components.user.UserCodeBadge

/**
 * Runs the given action first and only then closes the card through actions.onDismiss, so a
 * callback such as mention or chat receives the user id while the card is still open. In
 * handleItemClick the action is itself the sheet's dismiss, so both the sheet and the card close.
 */
private fun invokeThenDismiss(
    action: () -> Unit,
    actions: ProfileCardActions
) {
    action()
    actions.onDismiss()
}

/**
 * Bottom sheet of host actions for the shown user; its rows come from
 * ProfileCardAction.getAvailableItems, fed with the user's menus and whether isFollow equals 1.
 */
@Composable
private fun AdminMenuDialog(
    userInfo: UserInfoResponse?,
    uiState: ProfileCardUiState,
    onDismiss: () -> Unit,
    actions: ProfileCardActions,
    onDurationAction: (ProfileCardAction) -> Unit,
    onInstantAction: (ProfileCardAction) -> Unit
) {
    // With no loaded user there is nothing to act on, so the sheet asks its owner to close it and
    // draws nothing; in ProfileCard that clears showHostActionSheet.
    if (userInfo == null) {
        onDismiss()
        return
    }

    // 获取可用菜单项
    val availableMenuItems = ProfileCardAction.getAvailableItems(
        userInfo.menus,
        userInfo.isFollow == 1
    )

    // Any mute, unmute, kick, ban or unfollow request still in flight disables every action row,
    // so no second request can start from the sheet until those flags clear.
    val isLoading = uiState.isMuteLoading ||
            uiState.isUnmuteLoading ||
            uiState.isKickLoading ||
            uiState.isBanLoading ||
            uiState.isUnfollowLoading

    CustomBottomDialogWithTopBar(
        onDismissRequest = onDismiss,
        title = safeStringResource(R.string.profile_more_title)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 16.dp)
        ) {
            // 动态菜单项列表
            availableMenuItems.forEach { action ->
                AdminMenuItemButton(
                    text = AppLocalizer.getString(action.textResId),
                    enabled = !isLoading
                ) {
                    // userInfo is non-null here because the early return above already handled the
                    // null case.
                    handleItemClick(action, userInfo, onDismiss, onDurationAction, onInstantAction, actions)
                }
                // A 1dp divider goes between rows but not after the last one; the check compares
                // each action by value with the list's final entry.
                if (action != availableMenuItems.last()) {
                    HorizontalDivider(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        thickness = 1.dp,
                        color = Color(0xFFF5F5F5)
                    )
                }
            }

            // The thick 8dp band that separates the actions from cancel is drawn only when at
            // least one action row exists; with an empty list the sheet shows just the cancel row.
            if (availableMenuItems.isNotEmpty()) {
                Spacer(modifier = Modifier.height(8.dp))
                HorizontalDivider(
                    modifier = Modifier.fillMaxWidth(),
                    thickness = 8.dp,
                    color = Color(0xFFF5F5F5)
                )
            }

            // Cancel keeps its default enabled state, so the sheet can still be closed while
            // isLoading is true.
            AdminMenuItemButton(
                text = AppLocalizer.getString(R.string.common_cancel),
                textColor = Color(0xFF999999),
                onClick = onDismiss
            )
        }
    }
}

/**
 * Routes a tapped sheet row to one of three paths: the duration picker, the confirmation dialog,
 * or an immediate callback through dispatchMenuAction.
 */
private fun handleItemClick(
    action: ProfileCardAction,
    userInfo: UserInfoResponse,
    onDismiss: () -> Unit,
    onDurationAction: (ProfileCardAction) -> Unit,
    onInstantAction: (ProfileCardAction) -> Unit,
    actions: ProfileCardActions
) {
    // Branch order matters: needsDuration is tested first, so an action that needs a duration goes
    // to the picker even if it also appears in one of the lists below.
    when {
        action.needsDuration -> {
            // In ProfileCard this closes the sheet and stores the action as pendingAction, which
            // opens DurationSelectionDialog.
            onDurationAction(action)
        }

        action in listOf(
            ProfileCardAction.UNMUTE,
            ProfileCardAction.BAN,
        ) -> {
            // These skip the picker and go straight to confirmation: ProfileCard stores them as
            // ConfirmAction with a null duration.
            onInstantAction(action)
        }

        action in listOf(
            ProfileCardAction.UNFOLLOW,
            ProfileCardAction.REPORT
        ) -> {
            // The sheet's onDismiss is the completion here, so only the sheet closes and the card
            // stays open after the callback runs.
            dispatchMenuAction(action, userInfo.userId, null, actions, onDismiss)
        }

        else -> {
            // Any other action runs its callback, then closes the sheet and after that the whole
            // card.
            dispatchMenuAction(action, userInfo.userId, null, actions) {
                invokeThenDismiss(onDismiss, actions)
            }
        }
    }
}

@Composable
private fun AdminMenuItemButton(
    text: String,
    textColor: Color = Color(0xFF2D2D2D),
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    // Each row is a fixed 56dp tap target across the sheet; enabled = false blocks the click and
    // halves the text alpha below.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .clickable(enabled = enabled, onClick = onClick)
            .padding(horizontal = 16.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            color = if (enabled) textColor else textColor.copy(alpha = 0.5f),
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal
        )
    }
}

private fun unmuteUserAction(viewModel: RoomProfileCardViewModel, userId: String) {
    viewModel.unmuteUser(userId)
}

private fun kickUserAction(viewModel: RoomProfileCardViewModel, userId: String, durationMinutes: Int) {
    viewModel.kickUser(userId, durationMinutes)
}

private fun banUserAction(viewModel: RoomProfileCardViewModel, userId: String) {
    viewModel.banUser(userId)
}

private fun unfollowUserAction(viewModel: RoomProfileCardViewModel, userId: String) {
    viewModel.unfollowUser(userId)
}

private fun handleMenuAction(
    action: ProfileCardAction,
    userId: String,
    durationMinutes: Int?,
    actions: ProfileCardActions,
    onDone: () -> Unit
) {
    // Every branch calls onDone after its callback, even when the matching callback in actions is
    // null and nothing else happens.
    when (action) {
        ProfileCardAction.REPORT -> {
            actions.onReportClick?.invoke(userId)
            onDone()
        }

        ProfileCardAction.MUTE -> {
            // MUTE and KICK need a duration: with durationMinutes null the callback is skipped,
            // but onDone still runs.
            durationMinutes?.let { actions.onMuteClick?.invoke(userId, it) }
            onDone()
        }

        ProfileCardAction.UNMUTE -> {
            actions.onUnmuteClick?.invoke(userId)
            onDone()
        }

        ProfileCardAction.KICK -> {
            durationMinutes?.let { actions.onKickClick?.invoke(userId, it) }
            onDone()
        }

        ProfileCardAction.BAN -> {
            actions.onBanClick?.invoke(userId)
            onDone()
        }

        ProfileCardAction.UNFOLLOW -> {
            actions.onUnfollowClick?.invoke(userId)
            onDone()
        }
    }
}

/**
 * A direct pass-through to handleMenuAction with the same arguments, used by the menu sheet's
 * click handling.
 */
private fun dispatchMenuAction(
    action: ProfileCardAction,
    userId: String,
    durationMinutes: Int?,
    actions: ProfileCardActions,
    onDone: () -> Unit
) {
    handleMenuAction(action, userId, durationMinutes, actions, onDone)
}

/** 资料卡预览 */
@Composable
fun ProfileCardDialogPreview() {
    // Builds the content inside BiuTheme from a default-constructed UserInfoResponse and no-op
    // callbacks, with no view model involved, so it can be rendered on its own.
    BiuTheme {
        ProfileContent(
            response = UserInfoResponse(),
            isCompact = false,
            useDressColor = false,
            actions = ProfileCardActions(onDismiss = {}, onMoreClick = {}, onRetry = {}, onFollowClick = {}),
        )
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun ProfileContent(
    response: UserInfoResponse,
    isCompact: Boolean,
    useDressColor: Boolean,
    actions: ProfileCardActions,
) {
    // Starts true so the first layout measures every line of tags; the FlowRow check below may
    // then collapse them to one line. Like showExpand, it is not keyed on response, so it keeps
    // its value while this composable stays in composition.
    var tagsExpanded by remember { mutableStateOf(true) }
    val fullWidthModifier = Modifier.fillMaxWidth()

    Column(
        modifier = fullWidthModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterHorizontally),
        ) {
            // The animated badge is preferred; a blank dynamic image falls back to the static one,
            // and when both are blank the badge receives null.
            NobleBadge(
                badgeDynamicImg = response.userNoble.badgeDynamicImg.ifBlank { null } ?: response.userNoble.badgeImg.ifBlank { null },
                badgeHeight = 24.dp,
            )
            // getColorByDress turns the name white when the card has a dress background; otherwise
            // it keeps the given dark colour.
            MarqueeText(
                text = response.nickname,
                color = getColorByDress(useDressColor, color = Color(0xFF212121)),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 1,
            )
        }
        Spacer(modifier = Modifier.height(8.dp))
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterHorizontally),
        ) {
            RegionBadge(regionConfig = response.regionInfo)
            GenderBadge(response.gender)
            UserCodeBadge(
                text = response.userCode,
                fancyCodeConfig = response.fancyCodeConfig,
            )
        }
        Spacer(modifier = Modifier.height(4.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterHorizontally),
        ) {
            // A missing wealth or charm level passes a null URL to LevelBadge as is.
            LevelBadge(url = response.wealthLevel?.url, badgeHeight = 30.dp)
            LevelBadge(url = response.charmLevel?.url, badgeHeight = 30.dp)
            // The official anchor badge is drawn only when its background image URL is non-blank.
            response.officialAnchorLevel.img.bg.ifBlank { null }?.let { badgeImg ->
                NormalImage(
                    modifier = Modifier.height(18.dp),
                    data = badgeImg,
                    contentScale = ContentScale.FillHeight,
                    crossfade = false,
                )
            }
            // A blank guildId hides the guild tag; otherwise its width follows from the 18dp
            // height and the fixed ratio, about 18 × 2.764706 ≈ 49.8dp, and a tap passes the guild
            // id to onGuildClick.
            response.guildId.ifBlank { null }?.let { guildId ->
                NormalImage(
                    modifier = Modifier
                        .height(18.dp)
                        .aspectRatio(2.764706f)
                        .clickable { actions.onGuildClick?.invoke(guildId) },
                    data = R.mipmap.tag_profile_guild,
                    contentScale = ContentScale.FillHeight,
                )
            }
        }

        // The whole tag area, arrow included, is skipped when the user has no tags.
        if (response.userTags.isNotEmpty()) {
            var showExpand by remember { mutableStateOf(false) }
            val density = LocalDensity.current
            // Threshold for one line of tags: each tag is 20dp tall, so a single line measures
            // 20dp and stays below 22dp, while two lines measure at least 40dp and cross it.
            val maxHeightPx = with(density) { 22.dp.toPx() }
            Box(modifier = fullWidthModifier, contentAlignment = Alignment.Center) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center,
                ) {
                    FlowRow(
                        modifier = Modifier
                            .onGloballyPositioned { coordinates ->
                                // Tags wrapped past one line: offer the arrow and collapse them
                                if (coordinates.size.height >= maxHeightPx && !showExpand) {
                                    // showExpand guards this block, so the collapse happens only
                                    // once; when the user expands the tags afterwards, the taller
                                    // row is not collapsed back.
                                    tagsExpanded = false
                                    showExpand = true
                                }
                            },
                        horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterHorizontally),
                        verticalArrangement = Arrangement.Center,
                        maxLines = if (tagsExpanded) Int.MAX_VALUE else 1,
                    ) {
                        response.userTags.forEach { tag ->
                            NormalImage(
                                modifier = Modifier
                                    .height(20.dp)
                                    .let { base ->
                                        if (tag.attr.isNotBlank() && actions.onTagClick != null) {
                                            // A tag is clickable only when it carries a non-blank
                                            // attr and the room supplied onTagClick; the callback
                                            // receives that attr.
                                            base.clickable { actions.onTagClick?.invoke(tag.attr) }
                                        } else base
                                    },
                                data = tag.bgImg,
                                contentDescription = safeStringResource(R.string.cd_tag),
                                contentScale = ContentScale.FillHeight,
                                crossfade = false,
                            )
                        }
                    }
                    // The arrow appears only after the tags were found to wrap; it toggles between
                    // one line and all lines and is rotated 180° while expanded.
                    if (showExpand) {
                        BiuIcon(
                            icon = R.drawable.ic_profile_tags_arrow,
                            contentDescription = safeStringResource(R.string.cd_collapse),
                            modifier = Modifier.rotate(if (tagsExpanded) 180f else 0f),
                            size = 20.dp,
                            tint = Color(0xFF666666),
                            onClick = { tagsExpanded = !tagsExpanded },
                        )
                    }
                }
            }
        }

        Spacer(modifier = Modifier.height(20.dp))
        // The four counts are packed from the start edge; none has a weight, so each takes only
        // its content width.
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
        ) {
            StatItem(response.fansCount, safeStringResource(R.string.common_fans), useDressColor)
            StatItem(response.followingCount, safeStringResource(R.string.common_follow), useDressColor)
            // The points and coins columns show giftExp.gain and giftExp.send.
            StatItem(response.giftExp.gain, safeStringResource(R.string.common_points), useDressColor)
            StatItem(response.giftExp.send, safeStringResource(R.string.coins), useDressColor)
        }
        Spacer(modifier = Modifier.height(15.dp))
        ProfileStatTileGrid(response, actions)
        Spacer(modifier = Modifier.height(12.dp))
        // The follow, mention, chat and gift row is left out when response.isMyself is true.
        if (!response.isMyself) {
            ProfileBottomMenu(Modifier, response, isCompact, useDressColor, actions)
        }
    }
}

/**
 * Stacks a formatted number over a one-line label; both turn white under a dress background, and
 * the label scrolls through MarqueeText when it does not fit.
 */
@Composable
private fun StatItem(value: Any?, label: String, isDress: Boolean) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        FormattedNumber(value = value, color = getColorByDress(isDress, color = Color(0xFF212121)), fontSize = 16.sp, fontWeight = FontWeight.Bold)
        Spacer(modifier = Modifier.height(4.dp))
        MarqueeText(text = label, color = getColorByDress(isDress, color = Color(0xFF9D9D9D)), fontSize = 10.sp, lineHeight = 10.sp, maxLines = 1)
    }
}

@Composable
private fun ProfileStatTileGrid(
    response: UserInfoResponse,
    actions: ProfileCardActions
) {
    // The tile list is rebuilt only when response changes, and the click lambdas inside keep the
    // actions captured at that time. The order is fixed: wealth, charm, ranking, gift wall, avatar
    // frame, badge. Only ranking and gift wall are always added, so the list holds two to six
    // tiles.
    val statsTileData = remember(response) {
        mutableListOf<TileData>().apply {
            // 财富等级
            response.wealthLevel?.badge?.takeIf { it.isNotBlank() }?.let { badge ->
                add(TileData(
                    avatar = badge,
                    top = AppLocalizer.getString(R.string.profile_stat_wealth_level),
                    topColor = Color(0xFFFFFFFF),
                    bottom = "Lv." + (response.wealthLevelNum.takeIf { it.isNotBlank() } ?: "0"),
                    bottomColor = Color(0xFFFFFFFF),
                    background = R.mipmap.bg_profile_wealth_level,
                    onClick = { actions.onLevelClick?.invoke(response.levelRule) }
                ))
            }

            // Like the wealth tile, the charm tile needs a non-blank badge and shows "Lv.0" when
            // its level number is blank; both level tiles open levelRule through onLevelClick.
            response.charmLevel?.badge?.takeIf { it.isNotBlank() }?.let { badge ->
                add(TileData(
                    avatar = badge,
                    top = AppLocalizer.getString(R.string.profile_stat_charm_level),
                    topColor = Color(0xFFFFFFFF),
                    bottom = "Lv." + (response.charmLevelNum.takeIf { it.isNotBlank() } ?: "0"),
                    bottomColor = Color(0xFFFFFFFF),
                    background = R.mipmap.bg_profile_charm_level,
                    onClick = { actions.onLevelClick?.invoke(response.levelRule) }
                ))
            }

            // The ranking tile is always added, with wealthRank printed as it is, for example
            // "No.12".
            add(TileData(
                avatar = R.mipmap.icon_profile_ranking,
                top = AppLocalizer.getString(R.string.profile_stat_ranking),
                topColor = Color(0xFF176559),
                bottom = "No.${response.wealthRank}",
                bottomColor = Color(0xFF176559),
                background = R.mipmap.bg_profile_ranking,
                onClick = { actions.onRankingClick?.invoke(response.userId) }
            ))

            // The first gift's image is the tile icon when any gift exists; an empty gift list
            // falls back to the local gift wall icon.
            val giftAvatar =
                if (response.giftWall.getGiftList.isNotEmpty()) response.giftWall.getGiftList.firstOrNull()?.img else R.mipmap.icon_profile_gift_wall
            // The count reads gifts received over the total, for example "3/20".
            add(TileData(
                avatar = giftAvatar,
                top = AppLocalizer.getString(R.string.profile_stat_gift_wall),
                topColor = Color(0xFFA61738),
                bottom =  "${response.giftWall.getGiftNum}/${response.giftWall.total}",
                bottomColor = Color(0xFFA61738),
                background = R.mipmap.bg_profile_gift_wall,
                onClick = { actions.onGiftWallClick?.invoke(response.userId) }
            ))

            // 头像框
            response.decorShowWall[BagItemType.AVATAR_FRAME.value]?.takeIf { it.list.isNotEmpty() }?.let { frameWall ->
                add(TileData(
                    avatar = frameWall.list.firstOrNull()?.staticImg,
                    top = AppLocalizer.getString(R.string.profile_stat_avatar_frame),
                    topColor = Color(0xFF2A17A6),
                    bottom = frameWall.total.toString(),
                    bottomColor = Color(0xFF2A17A6),
                    background = R.mipmap.bg_profile_avatar_frame,
                    onClick = { actions.onAvatarFrameClick?.invoke() }
                ))
            }

            // The badge tile uses the first medal as its icon and the number of medals as its
            // count; with no medals there is no tile.
            response.medals.firstOrNull()?.let {
                add(TileData(
                    avatar = it,
                    top = AppLocalizer.getString(R.string.profile_stat_badge),
                    topColor = Color(0xFFA65717),
                    bottom = response.medals.size.toString(),
                    bottomColor = Color(0xFFA65717),
                    background = R.mipmap.bg_profile_badge,
                    onClick = { actions.onBadgeClick?.invoke(response.userId) }
                ))
            }
        }.toList()
    }

    // More than three tiles are laid out in columns of two
    val isDoubleRow = statsTileData.size > 3
    // Worked case: 5 tiles give rowCount 2, so chunked(2) yields columns of 2, 2 and 1; 3 tiles
    // give rowCount 1 and three single-tile columns.
    val rowCount = if (isDoubleRow) 2 else 1

    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        contentPadding = PaddingValues(horizontal = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(7.dp)
    ) {
        // Each chunk becomes one LazyRow item, so the row scrolls sideways when the columns are
        // wider than the screen.
        val tileRows = statsTileData.chunked(rowCount)
        items(tileRows.size) { index ->
            Column(verticalArrangement = Arrangement.spacedBy(7.dp)) {
                // Tiles in a column stack vertically, 7dp apart.
                tileRows[index].forEach { tile ->
                    ProfileStatTile(
                        avatar = tile.avatar,
                        title = tile.top,
                        titleColor = tile.topColor,
                        subtitle = tile.bottom,
                        subtitleColor = tile.bottomColor,
                        badge = tile.background,
                        onClick = tile.onClick
                    )
                }
                // Fills the missing tile slot so a short column keeps its size
                if (isDoubleRow && tileRows[index].size < 2) {
                    // 110×46dp is the fixed size of ProfileStatTile, so a short column keeps the
                    // same height as its neighbours.
                    Spacer(Modifier.size(110.dp, 46.dp))
                }
            }
        }
    }
}

@Composable
private fun getColorByDress(isDress: Boolean, dressColor: Color = Color.White, color: Color): Color {
    return if (isDress) dressColor else color
}

@Composable
private fun HomeDressTop(
    headImgUrl: String,
    modifier: Modifier =
        Modifier,
) {
    // Height follows the given width through the fixed aspect ratio: a 360dp wide image is about
    // 360 / 7.238 ≈ 49.7dp tall, and FillWidth keeps the picture spanning that width.
    NormalImage(
        modifier = modifier.aspectRatio(7.2380953f),
        url = headImgUrl,
        contentScale = ContentScale.FillWidth,
        crossfade = false,
    )
}

// Hides the flagged menu and asks for a duration for the chosen action
private fun requestDuration(
    flagState: MutableState<Boolean>,
    requestState: MutableState<ConfirmAction?>,
    item: ProfileCardAction,
) {
    flagState.value = false
    requestState.value = ConfirmAction(item)
}

private fun clearSelectedAction(
    selectedActionState: MutableState<ProfileCardAction?>,
    flagState: MutableState<Boolean>,
) {
    selectedActionState.value = null
    flagState.value = true
}

// Kick needs a confirmation step; every other action is applied right away
private fun applySelectedAction(
    action: ProfileCardAction,
    selectedActionState: MutableState<ProfileCardAction?>,
    requestState: MutableState<ConfirmAction?>,
    uiState: State<ProfileCardUiState>,
    actions: ProfileCardActions,
    duration: Int,
) {
    selectedActionState.value = null
    if (action == ProfileCardAction.KICK) {
        requestState.value = ConfirmAction(action, duration)
    } else {
        val userInfo = uiState.value.userInfo
        if (userInfo != null) {
            handleMenuAction(action, userInfo.userId, duration, actions) { dismissCard(actions) }
        }
    }
}

private fun dismissCard(actions: ProfileCardActions) {
    actions.onDismiss()
}

private fun getSelectedAction(state: MutableState<ProfileCardAction?>): ProfileCardAction? =
    state.value

private fun confirmModeration(
    request: ConfirmAction,
    userInfo: UserInfoResponse,
    actions: ProfileCardActions,
    requestState: MutableState<ConfirmAction?>,
) {
    handleMenuAction(request.item, userInfo.userId, request.duration, actions) {
        finishModeration(actions, requestState)
    }
}

private fun finishModeration(
    actions: ProfileCardActions,
    requestState: MutableState<ConfirmAction?>,
) {
    requestState.value = null
    actions.onDismiss()
}

private fun cancelModeration(
    isConfirmed: Boolean,
    requestState: MutableState<ConfirmAction?>,
    flagState: MutableState<Boolean>,
) {
    if (!isConfirmed) {
        requestState.value = null
        flagState.value = true
    }
}

/** The mention, chat and gift buttons hand the user id to the room, then close the card. */
private fun handleMentionClick(actions: ProfileCardActions, userInfo: UserInfoResponse) =
    invokeThenDismiss({ actions.onMentionClick?.invoke(userInfo.userId) }, actions)

private fun handleChatClick(actions: ProfileCardActions, userInfo: UserInfoResponse) =
    invokeThenDismiss({ actions.onChatClick?.invoke(userInfo.userId) }, actions)

private fun handleGiftClick(actions: ProfileCardActions, userInfo: UserInfoResponse) =
    invokeThenDismiss({ actions.onGiftClick?.invoke(userInfo.userId) }, actions)

@Composable
private fun ProfileBottomMenu(
    modifier: Modifier,
    userInfo: UserInfoResponse,
    isFollowLoading: Boolean,
    isDress: Boolean,
    actions: ProfileCardActions,
) {
    // Four equal-weight slots in a 50dp row: follow, mention, chat and the gift pill.
    Row(modifier = modifier.fillMaxWidth().height(50.dp)) {
        // isFollow is an integer flag; only the value 1 counts as following.
        val isFollowing = userInfo.isFollow == 1
        val followedColor = getColorByDress(isDress, color = Color(0xFFCACACA))
        val unfollowedColor = Color(0xFF68D7C6)
        val textColor = getColorByDress(isDress, color = Color(0xFF212121))
        val followText =
            if (isFollowing) {
                safeStringResource(R.string.common_following)
            } else {
                safeStringResource(R.string.common_follow)
            }
        val followIcon = if (isFollowing) R.drawable.icon_profile_followed else R.drawable.icon_profile_follow
        // Following shows grey text and icon (white under a dress background); not following uses
        // the teal colour for both. While isFollowLoading is true a spinner replaces the content
        // and taps are ignored.
        ProfileMenuButton(
            modifier = Modifier.weight(1f),
            iconRes = followIcon,
            text = followText,
            backgroundColor = if (isFollowing) followedColor else unfollowedColor,
            iconTint = if (!isFollowing) unfollowedColor else followedColor,
            onClick = actions.onFollowClick,
            loading = isFollowLoading,
        )
        // Only Gender.MALE picks the "him" text; every other gender value uses the "her" text.
        val mentionText =
            if (userInfo.gender == Gender.MALE.value) {
                safeStringResource(R.string.profile_card_mention_him)
            } else {
                safeStringResource(R.string.profile_card_mention_her)
            }
        // Mention and chat hand the user id to the room and then close the card; mention lands in
        // onPublicChat when the room supplies no onMention.
        ProfileMenuButton(
            modifier = Modifier.weight(1f),
            text = mentionText,
            backgroundColor = textColor,
            onClick = { handleMentionClick(actions, userInfo) },
        )
        ProfileMenuButton(
            modifier = Modifier.weight(1f),
            iconRes = R.drawable.icon_chat,
            text = "Chat",
            backgroundColor = textColor,
            iconTint = textColor,
            onClick = { handleChatClick(actions, userInfo) },
        )
        Box(
            modifier = Modifier.weight(1f).padding(horizontal = 12.dp, vertical = 10.dp),
            contentAlignment = Alignment.Center,
        ) {
            // The gift pill is at least 90dp wide and 30dp tall; a tap sends the user id to onGift
            // and closes the card.
            Row(
                modifier =
                    Modifier
                        .widthIn(min = 90.dp)
                        .height(30.dp)
                        .background(
                            brush = Brush.horizontalGradient(listOf(Color(0xFFE9FFFC), Color(0xFFFFE6EC))),
                            shape = RoundedCornerShape(30.dp),
                        )
                        .clickable { handleGiftClick(actions, userInfo) }
                        .padding(horizontal = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterHorizontally),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    painter = painterResource(R.mipmap.icon_gift),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = Color.Unspecified,
                )
                MarqueeText(
                    text = safeStringResource(R.string.profile_card_send_gift),
                    color = Color(0xFFEF5782),
                    fontSize = 14.sp,
                    lineHeight = 14.sp,
                )
            }
        }
    }
}

/**
 * The profile card of a user in the room, opened from a seat, the public chat or the online list.
 * The room's callbacks receive the user id of the card; onBadgeClick also opens the seller level
 * dialog, and audioEffectStatus tells whether the PK shield is on.
 */
@Composable
fun ProfileCard(
    userId: String?,
    imUserId: String? = null,
    onDismiss: () -> Unit,
    onMention: ((String) -> Unit)? = null,
    onChat: ((String) -> Unit)? = null,
    onGift: ((String) -> Unit)? = null,
    onGuildClick: ((String) -> Unit)? = null,
    onRankingClick: ((String) -> Unit)? = null,
    onGiftWallClick: ((String) -> Unit)? = null,
    onAvatarFrameClick: (() -> Unit)? = null,
    onBadgeClick: ((String) -> Unit)? = null,
    onAvatarClick: ((String) -> Unit)? = null,
    onPublicChat: ((String) -> Unit)? = null,
    onPkShieldClick: (() -> Unit)? = null,
    audioEffectStatus: Boolean = false,
    roomId: String? = null,
    onTagClick: ((String) -> Unit)? = null,
    isHost: Boolean = false,
    onReportClick: ((String) -> Unit)? = null,
    viewModel: RoomProfileCardViewModel = hiltViewModel()
) {
    // uiState and levelInfo are collected with lifecycle awareness, so collection pauses while the
    // owner's lifecycle is below STARTED.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // context is captured for Navigator.navigate in onLevelClick.
    val context = LocalContext.current

    // UI 状态管理
    var showHostActionSheet by remember { mutableStateOf(false) }
    // pendingAction holds an action waiting for a duration; pendingConfirmAction holds one waiting
    // for confirmation. Each transition below clears the state it leaves before setting the next
    // one.
    var pendingAction by remember { mutableStateOf<ProfileCardAction?>(null) }
    var pendingConfirmAction by remember { mutableStateOf<ConfirmAction?>(null) }
    // 是否显示等级弹窗
    var isConfirmDialogShow by remember { mutableStateOf(false) }
    
    // 等级信息状态
    val levelInfo by viewModel.sellerLevelInfo.collectAsStateWithLifecycle()
    
    // 加载数据
    LaunchedEffect(userId, roomId) {
        // Runs again whenever userId or roomId changes, cancelling the previous run; a null userId
        // is passed to the view model as is.
        viewModel.loadUserInfo(userId, roomId)
    }

    // 监听关闭 ProfileCard 事件
    LaunchedEffect(Unit) {
        // Collects for as long as ProfileCard is composed, so every close event from the view
        // model closes the card through the room's onDismiss.
        viewModel.closeProfileCardEvent.collect {
            onDismiss()
        }
    }

    DisposableEffect(Unit) {
        onDispose {
            // A view model from hiltViewModel() is scoped to the owning navigation entry or
            // activity, not to this composable, so it is reset here when the card leaves
            // composition.
            viewModel.reset()
        }
    }

    // The actions object is rebuilt only when one of the listed keys changes. Mentioning goes to
    // onMention, or to the public chat input when the room gives no onMention.
    val actions = remember(
        userId, onDismiss, roomId, viewModel, onGift, onChat, onMention, onPublicChat, onAvatarClick,
        onTagClick, onGuildClick, onRankingClick, onGiftWallClick, onBadgeClick, onPkShieldClick,
        audioEffectStatus
    ) {
        // Host moderation callbacks go straight to the view model with the target id; the room's
        // own callbacks pass through unchanged and may be null, in which case the card does
        // nothing for them.
        ProfileCardActions(
            onDismiss = onDismiss,
            onMoreClick = { showHostActionSheet = true },
            onRetry = { viewModel.loadUserInfo(userId, roomId) },
            onFollowClick = { viewModel.toggleFollow() },
            onGiftClick = onGift,
            onChatClick = onChat,
            onMentionClick = onMention ?: onPublicChat,
            onAvatarClick = onAvatarClick,
            onTagClick = onTagClick,
            onGuildClick = onGuildClick,
            onRankingClick = onRankingClick,
            onLevelClick = { jumpModel: JumpModel? -> Navigator.navigate(context, jumpModel) },
            onMuteClick = { targetId: String, duration: Int -> viewModel.muteUser(targetId, duration) },
            onUnmuteClick = { targetId: String -> viewModel.unmuteUser(targetId) },
            onUnfollowClick = { targetId: String -> viewModel.unfollowUser(targetId) },
            onKickClick = { targetId: String, duration: Int -> viewModel.kickUser(targetId, duration) },
            onBanClick = { targetId: String -> viewModel.banUser(targetId) },
            onReportClick = onReportClick,
            onGiftWallClick = onGiftWallClick,
            onBadgeClick = { targetId: String ->
                onBadgeClick?.invoke(targetId)
                // The badge callback is forwarded first; this slot then opens SellerLevelDialog
                // through isConfirmDialogShow.
                isConfirmDialogShow = true
            },
            onAvatarFrameClick = onAvatarFrameClick,
            isHost = isHost,
            onPkShieldClick = onPkShieldClick,
            isPkShieldActive = audioEffectStatus
        )
    }

    ProfileCardDialog(uiState, actions)

    // Actions that need a duration go to pendingAction and the picker; instant ones skip the
    // picker and go straight to confirmation with a null duration.
    if (showHostActionSheet) {
        AdminMenuDialog(
            uiState.userInfo,
            uiState,
            { showHostActionSheet = false },
            actions,
            { action ->
                showHostActionSheet = false
                pendingAction = action
            },
            { action ->
                showHostActionSheet = false
                pendingConfirmAction = ConfirmAction(item = action, duration = null)
            }
        )
    }

    // 需要选择时长的操作
    pendingAction?.let { action ->
        DurationSelectionDialog(
            AppLocalizer.getString(action.textResId),
            {
                // Cancelling the picker drops the action and returns to the sheet instead of
                // closing the card.
                pendingAction = null
                showHostActionSheet = true
            },
            { duration ->
                pendingAction = null
                // The chosen minutes travel with the action into the confirmation step.
                pendingConfirmAction = ConfirmAction(item = action, duration = duration)
            }
        )
    }

    // 操作确认弹窗
    pendingConfirmAction?.let { confirmAction ->
        val currentUserInfo = uiState.userInfo ?: return@let

        // 当前操作是否正在执行
        val isLoading = when (confirmAction.item) {
            // Only UNMUTE, KICK and BAN have a loading flag checked here; any other action, MUTE
            // included, shows as not loading.
            ProfileCardAction.UNMUTE -> uiState.isUnmuteLoading
            ProfileCardAction.KICK -> uiState.isKickLoading
            ProfileCardAction.BAN -> uiState.isBanLoading
            else -> false
        }
        // The title puts the action's display name into a shared format string.
        val title = safeStringResource(
            R.string.profile_confirm_action_title,
            AppLocalizer.getString(confirmAction.item.textResId)
        )
        val message = when (confirmAction.item) {
            ProfileCardAction.UNMUTE ->
                safeStringResource(R.string.profile_confirm_unmute_message, currentUserInfo.nickname)
            ProfileCardAction.KICK -> {
                // -1 minutes is shown with the permanent text; any other value goes into the
                // minutes text, so 30 yields that string formatted with 30. A null duration leaves
                // an empty slot in the kick message.
                val durationText = confirmAction.duration?.let { minutes ->
                    if (minutes == -1) {
                        safeStringResource(R.string.profile_confirm_kick_duration_permanent)
                    } else {
                        safeStringResource(R.string.profile_confirm_kick_duration_minutes, minutes)
                    }
                }
                safeStringResource(
                    R.string.profile_confirm_kick_message,
                    currentUserInfo.nickname,
                    durationText ?: ""
                )
            }
            ProfileCardAction.BAN ->
                safeStringResource(R.string.profile_confirm_ban_message, currentUserInfo.nickname)
            else -> safeStringResource(R.string.profile_confirm_default_message)
        }
        val confirmText = safeStringResource(R.string.common_confirm)
        val cancelText = safeStringResource(R.string.common_cancel)

        // Confirming fires the matching callback and clears pendingConfirmAction; it does not
        // dismiss the card itself.
        ConfirmationDialog(
            title = title,
            message = message,
            confirmText = confirmText,
            cancelText = cancelText,
            isLoading = isLoading,
            onConfirm = {
                when (confirmAction.item) {
                    // A null duration is sent as -1, the same value the message above shows as
                    // permanent.
                    ProfileCardAction.MUTE -> actions.onMuteClick?.invoke(currentUserInfo.userId, confirmAction.duration ?: -1)
                    ProfileCardAction.UNMUTE -> actions.onUnmuteClick?.invoke(currentUserInfo.userId)
                    ProfileCardAction.KICK -> actions.onKickClick?.invoke(currentUserInfo.userId, confirmAction.duration ?: -1)
                    ProfileCardAction.BAN -> actions.onBanClick?.invoke(currentUserInfo.userId)
                    else -> Unit
                }
                pendingConfirmAction = null
            },
            onDismiss = {
                if (!isLoading) {
                    // While the action's request is loading, dismissal is ignored; otherwise the
                    // dialog closes and the sheet reopens.
                    pendingConfirmAction = null
                    showHostActionSheet = true
                }
            }
        )
    }
    
    // 显示等级弹窗
    if (isConfirmDialogShow) {
        // Shows the view model's sellerLevelInfo; onBadgeClick opens it by setting
        // isConfirmDialogShow.
        SellerLevelDialog(
            levelInfo,
            { isConfirmDialogShow = false }
        )
    }
}

/**
 * Draws the dialog from the given state and actions only; it reads no view model, so callers must
 * supply both.
 */
@Composable
internal fun ProfileCardDialog(
    uiState: ProfileCardUiState,
    actions: ProfileCardActions
) {
    // usePlatformDefaultWidth = false lets the content span the full screen width, and
    // decorFitsSystemWindows = false lets it draw behind the system bars; navigationBarsPadding
    // below then keeps the card above the navigation bar.
    Dialog(
        onDismissRequest = actions.onDismiss,
        properties = DialogProperties(
            usePlatformDefaultWidth = false,
            decorFitsSystemWindows = false
        )
    ) {
        // Dimmed backdrop; clicking it dismisses the dialog
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.5f))
                .navigationBarsPadding()
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = actions.onDismiss
                ),
            contentAlignment = Alignment.BottomCenter
        ) {
            // Children of this Box stack in order: the dress header image, the white card, then
            // the avatar, so each later one draws over the earlier ones.
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.TopStart
            ) {
                // The dress header image is pulled 40dp up so it rises above the card's rounded
                // top edge.
                uiState.userInfo?.homeDress?.top
                    ?.takeIf { it.isNotBlank() }
                    ?.let { topUrl ->
                        HomeDressTop(
                            headImgUrl = topUrl,
                            modifier = Modifier
                                .fillMaxWidth()
                                .align(Alignment.TopCenter)
                                .offset(y = (-40).dp)
                        )
                    }

                // The card consumes its own taps with an empty, remembered handler, so a tap
                // inside it never reaches the backdrop's dismiss handler.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            color = Color.White,
                            shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
                        )
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = remember { {} } // 背景点击不关闭弹窗
                        ),
                    contentAlignment = Alignment.TopStart
                ) {
                    // matchParentSize sizes the dress background to the card after the Column is
                    // measured, so the image or video never changes the card's height; the top
                    // corners are clipped to the card shape.
                    uiState.userInfo?.homeDress?.bg
                        ?.takeIf { it.isNotBlank() }
                        ?.let { bgUrl ->
                            HomeDressBackground(
                                imageUrl = bgUrl,
                                modifier = Modifier
                                    .fillMaxSize()
                                    .matchParentSize()
                                    .align(Alignment.TopCenter)
                                    .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                            )
                        }

                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // A non-blank dress background switches the header icons to white through
                        // getColorByDress.
                        val hasHomeDressBg = uiState.userInfo?.homeDress?.bg
                            ?.takeIf { it.isNotBlank() } != null

                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(50.dp)
                                .padding(horizontal = 5.dp),
                            contentAlignment = Alignment.TopStart
                        ) {

                            // userInfo?.isMyself == false is false when userInfo is null, so the
                            // more button stays hidden until a user is loaded and when the card is
                            // the viewer's own.
                            if (uiState.userInfo?.isMyself == false) {
                                Icon(
                                    painter = painterResource(id = R.drawable.icon_more_horizontal),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .size(40.dp)
                                        .padding(8.dp)
                                        .align(Alignment.CenterStart)
                                        .clickable(
                                            interactionSource = remember { MutableInteractionSource() },
                                            indication = null,
                                            onClick = actions.onMoreClick
                                        ),
                                    tint = getColorByDress(hasHomeDressBg, color = Color(0xFF989898)
                                    )
                                )
                            }


                            if (uiState.userInfo?.isMyself == false) {
                                // The shield appears only when the room passes onPkShieldClick; it
                                // sits 40dp from the start, just past the 40dp more icon, and
                                // turns red while isPkShieldActive is true.
                                actions.onPkShieldClick?.let { onShieldClick ->
                                    val shieldTintColor = if (actions.isPkShieldActive) {
                                        Color(0xFFFF4D4F)
                                    } else {
                                        getColorByDress(hasHomeDressBg, color = Color(0xFF989898)
                                        )
                                    }
                                    Icon(
                                        painter = painterResource(id = R.drawable.icon_pk_shield),
                                        contentDescription = null,
                                        tint = shieldTintColor,
                                        modifier = Modifier
                                            .align(Alignment.CenterStart)
                                            .offset(x = 40.dp)
                                            .size(40.dp)
                                            .padding(8.dp)
                                            .clickable(
                                                interactionSource = remember { MutableInteractionSource() },
                                                indication = null,
                                                onClick = onShieldClick
                                            )
                                    )
                                }
                            }

                            // The anchor certification mark is shown at the end side only when
                            // isAnchorCert equals 1.
                            if (uiState.userInfo?.isAnchorCert == 1) {
                                Icon(
                                    painter = painterResource(id = R.drawable.icon_profile_anchor_cer),
                                    contentDescription = null,
                                    tint = getColorByDress(hasHomeDressBg, color = Color(0xFFDEDEDE)
                                    ),
                                    modifier = Modifier
                                        .size(40.dp)
                                        .padding(8.dp)
                                        .align(Alignment.CenterEnd)
                                )
                            }
                        }

                        // Loading, error and retry are handled by BiuContainer, and onRetry calls
                        // loadUserInfo again. The avatar spans about -14dp to 63dp from the card
                        // top; the 50dp header row plus this 24dp padding start the content at
                        // 74dp, below it.
                        BiuContainer(
                            modifier = Modifier
                                .fillMaxWidth()
                                .heightIn(min = 200.dp)
                                .padding(top = 24.dp),
                            isLoading = uiState.isLoading,
                            errorState = uiState.errorState,
                            onRetry = actions.onRetry
                        ) {
                            // The content draws only when a user exists; useDressColor repeats the
                            // same non-blank background check as hasHomeDressBg.
                            uiState.userInfo?.let { user ->
                                ProfileContent(
                                    response = user,
                                    isCompact = false,
                                    useDressColor = user.homeDress.bg.isNotBlank(),
                                    actions = actions,
                                )
                            }

                        }
                    }
                }

                // Avatar overlapping the top edge of the card
                uiState.userInfo
                    ?.let { userInfo ->
                        val dynamicUrl = userInfo.avatarFrame.dynamicUrl
                            ?.takeIf { it.isNotBlank() }
                            ?: userInfo.avatarFrame.staticUrl?.takeIf { it.isNotBlank() }
                        // The frame URL prefers the dynamic image, falls back to the static one
                        // and is null when both are blank; a zero, negative or missing ratio
                        // becomes null.
                        val imageRatio = userInfo.avatarFrame.imageRatio?.takeIf { it > 0f }
                        val avatarSize = 77.dp
                        // Pulled 14dp above the card and centred horizontally, so the 77dp avatar
                        // overlaps the card's top edge.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .offset(y = (-14).dp),
                            contentAlignment = Alignment.Center
                        ) {
                            // The click lambda is remembered per actions and userInfo pair, so a
                            // newly loaded user gets a lambda with its own id.
                            AvatarFrameWithAvatar(
                                modifier = Modifier
                                    .border(2.dp, Color(0xFFFFFFFF), RoundedCornerShape(avatarSize))
                                    .clickable(onClick = remember<() -> Unit>(
                                        actions,
                                        userInfo
                                    ) { { actions.onAvatarClick?.invoke(userInfo.userId) } }),
                                frameUrl = dynamicUrl,
                                avatarUrl = userInfo.avatarUrl,
                                frameScale = imageRatio,
                                size = avatarSize,
                            )
                        }
                    }
            }
        }
    }
}

@Composable
private fun ProfileMenuButton(
    modifier: Modifier = Modifier,
    iconRes: Int? = null,
    text: String,
    backgroundColor: Color = Color(0xFF2D2D2D),
    iconTint: Color = Color.Unspecified,
    onClick: () -> Unit,
    loading: Boolean = false,
    enabled: Boolean = true
) {
    // A tap is accepted only when the button is enabled and not loading.
    val isClickable = enabled && !loading
    // Content is dimmed while loading or disabled
    val contentColor = if (isClickable) backgroundColor else backgroundColor.copy(alpha = .5f)
    // backgroundColor is used only as the text and spinner colour; this Box paints no background.
    Box(modifier.fillMaxWidth().clickable(isClickable, onClick = onClick).padding(12.dp, 8.dp), contentAlignment = Alignment.Center) {
        // While loading, the icon and text are replaced by a 16dp spinner in the dimmed colour.
        if (loading) CircularProgressIndicator(Modifier.size(16.dp), contentColor, strokeWidth = 2.dp)
        else Row(horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterHorizontally), verticalAlignment = Alignment.CenterVertically) {
            // The icon keeps its own tint and is not dimmed along with the text.
            iconRes?.let { Icon(painterResource(it), null, Modifier.size(16.dp), iconTint) }
            MarqueeText(text = text, color = contentColor, fontSize = 14.sp, lineHeight = 14.sp)
        }
    }
}

@Composable
private fun ProfileStatTile(
    modifier: Modifier = Modifier,
    avatar: Any?,
    title: String,
    titleColor: Color = Color.White,
    subtitle: String,
    subtitleColor: Color = Color.White,
    badge: Int? = null,
    onClick: (() -> Unit)? = null
) {
    // Fixed at 110×46dp; the tile is clickable only when onClick is non-null, and the badge image
    // fills it as the backdrop.
    Box(
        modifier = modifier
            .width(110.dp)
            .height(46.dp)
            .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier),
        contentAlignment = Alignment.TopStart
    ) {
        NormalImage(
            modifier = Modifier.fillMaxSize(),
            model = badge,
            contentDescription = null
        )
        // Horizontal budget: 8dp padding, the 34dp icon and a 5dp gap use 47dp, leaving 110 − 47 −
        // 8 = 55dp for title and subtitle.
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            NormalImage(
                modifier = Modifier.size(34.dp),
                model = avatar,
                contentDescription = title
            )
            Spacer(Modifier.width(5.dp))
            Column(horizontalAlignment = Alignment.Start) {
                // Only the title scrolls when too long; the subtitle is plain Text.
                MarqueeText(text = title, color = titleColor, fontSize = 10.sp, fontWeight = FontWeight.Medium, lineHeight = 10.sp)
                Text(subtitle, color = subtitleColor, fontWeight = FontWeight.Bold, fontSize = 14.sp, lineHeight = 14.sp)
            }
        }
    }
}

/**
 * Lists the options from DurationOption.getOptions() and reports the chosen minutes through
 * onConfirm; cancel goes to onDismiss.
 */
@Composable
private fun DurationSelectionDialog(
    title: String,
    onDismiss: () -> Unit,
    onConfirm: (Int) -> Unit
) {
    // Starts at -1, so confirming without tapping an option sends -1, which the kick confirmation
    // shows as permanent.
    val selectedMinutes = remember { mutableStateOf(-1) }
    val options = DurationOption.getOptions()

    fun selectOption(option: DurationOption) {
        selectedMinutes.value = option.minutes
    }

    // The handler reads selectedMinutes at click time through the state object, so the remembered
    // lambda below still sees the latest choice.
    fun confirmSelection() {
        onConfirm(selectedMinutes.value)
    }

    CustomBottomDialogWithTopBar(
        onDismiss = onDismiss,
        title = title,
        content = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 16.dp)
            ) {
                // An option is marked selected by comparing its minutes with the current value,
                // not by option identity.
                options.forEach { option ->
                    val isSelected = selectedMinutes.value == option.minutes
                    // The click lambda is remembered per option so DurationOptionItem gets the
                    // same reference across recompositions.
                    val onOptionClickRef = remember(option) { { selectOption(option) } }

                    DurationOptionItem(
                        option = option,
                        isSelected = isSelected,
                        onOptionClick = onOptionClickRef
                    )

                    // 分隔线
                    if (option != options.last()) {
                        // Dividers go between options only, not after the last.
                        Divider(
                            modifier = Modifier.padding(horizontal = 16.dp),
                            thickness = 1.dp,
                            color = Color(0xFFF5F5F5)
                        )
                    }
                }

                // 底部间距
                Spacer(modifier = Modifier.height(16.dp))

                // 底部按钮区域
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // 取消按钮
                    androidx.compose.material3.OutlinedButton(
                        onClick = onDismiss,
                        modifier = Modifier.weight(1f)
                    ) {
                        // In ProfileCard, cancel drops the pending action and reopens the more
                        // sheet.
                        Text(
                            text = stringResource(R.string.dialog_cancel),
                            color = colorResource(R.color.profile_card_cancel_button_border)
                        )
                    }

                    // 确定按钮
                    val onConfirmRef = remember(onConfirm) { { confirmSelection() } }

                    Button(
                        onClick = onConfirmRef,
                        modifier = Modifier.weight(1f)
                    ) {
                        Text(
                            text = stringResource(R.string.dialog_confirm),
                            fontWeight = FontWeight.Bold
                        )
                    }
                }
            }
        }
    )
}

@Composable
private fun DurationOptionItem(
    option: DurationOption,
    isSelected: Boolean,
    onOptionClick: () -> Unit
) {
    // Each option row is 56dp tall, with the label at the start and a check icon at the end only
    // when it is selected.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .clickable(onClick = onOptionClick)
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = safeStringResource(option.textResId),
            fontSize = 16.sp,
            color = Color(0xFF2D2D2D),
            fontWeight = FontWeight.Normal
        )

        if (isSelected) {
            Icon(
                painter = painterResource(R.drawable.icon_check),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = Color(0xFF68D7C6)
            )
        }
    }
}

@Composable
private fun HomeDressBackground(
    imageUrl: String,
    modifier: Modifier = Modifier
) {
    // A black layer at about 30% alpha is drawn last, over the image or video; the card's text and
    // icons switch to white whenever this background is present.
    Box(modifier = modifier) {
        // A URL ending in .mp4, in any letter case, plays as video; anything else loads as a
        // cropped image.
        if (imageUrl.endsWith(".mp4", ignoreCase = true)) {
            // Keyed by imageUrl, so a new video starts black again until its own first frame
            // arrives.
            val isPlaying = remember(imageUrl) { mutableStateOf(false) }
            // The black layer covers the area until VideoBackground reports its first frame.
            if (!isPlaying.value) {
                Box(modifier = Modifier.fillMaxSize().background(color = Color.Black))
            }
            VideoBackground(
                url = imageUrl,
                modifier = Modifier.fillMaxSize(),
                onVideoFirstFrame = { isPlaying.value = true }
            )
        } else {
            NormalImage(
                modifier = Modifier.fillMaxSize(),
                imageUrl = imageUrl,
                contentScale = ContentScale.Crop
            )
        }
        // 半透明黑色遮罩
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(color = Color(0x4D000000))
        )
    }
}

/*
 * Shows a paged log of room actions in a bottom dialog. RoomActionLog collects the view model's
 * paging flow, refreshes it once when it enters composition, and hands the items to
 * RoomActionLogDialog. The dialog lays them out in a fixed-height LazyColumn inside BiuContainer
 * and passes a derived scrolling flag down to each row. Each row shows an action label, the
 * timestamp, and operator and target rows, and an avatar click sends that user's id back up to the
 * caller.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import app.ui.resources.SafeStringUtils
import app.ui.theme.BiuTheme
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.RoomActionType
import com.dratera.biubiuclubchat.data.model.RegionConfig
import com.dratera.biubiuclubchat.data.model.UserLevelConfig
import com.dratera.biubiuclubchat.data.response.anchor.ActionUserInfo
import com.dratera.biubiuclubchat.data.response.anchor.LiveActionLogItem
import com.dratera.biubiuclubchat.viewmodel.room.ActionLogViewModel
import kotlinx.coroutines.flow.flowOf
import ui.components.BiuContainer
import ui.components.CustomBottomDialogWithTopBar
import ui.components.keyProvider
import ui.components.pagingLoadMoreList
import ui.components.user.UserInfoCard

//房间动作日志
@Composable
private fun ActionLogItemRow(item: LiveActionLogItem,
                             onUserClick: (String) -> Unit,
                             isListScrolling: Boolean = false) {
    // fromValue returns a nullable value, so an action type code with no matching enum entry gives
    // null here.
    val actionTypeEnum = RoomActionType.fromValue(item.actionType)


    // Both a null enum and an enum entry with no labelRes fall through to the unknown label. For
    // example, an unmapped actionType gives null, and the row shows room_action_log_unknown.
    val actionTypeText = if (actionTypeEnum?.labelRes != null) {
        SafeStringUtils.safeStringResource(actionTypeEnum.labelRes)
    } else {
        SafeStringUtils.safeStringResource(R.string.room_action_log_unknown)
    }
    Column(modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 16.dp, vertical = 12.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Pill-shaped badge: CircleShape on a wide, short box gives fully rounded ends around
            // the label text.
            Box(
                modifier = Modifier
                    .background(
                        color = Color(0xFFFF6B6B),
                        shape = CircleShape
                    )
                    .padding(horizontal = 8.dp, vertical = 4.dp),
                contentAlignment = Alignment.TopStart
            ) {
                Text(
                    text = actionTypeText,
                    fontSize = 10.sp,
                    color = Color.White,
                    lineHeight = 10.sp
                )
            }
            // createdAt is shown exactly as the item holds it. No parsing or formatting happens
            // here.
            Text(
                text = item.createdAt,
                fontSize = 12.sp,
                color = Color(0xFF999999),
                lineHeight = 12.sp
            )
        }
        Spacer(modifier = Modifier.height(10.dp))
        // Operator row; clicking its avatar forwards actionUser.userId.
        ActionUserRow(
            title = SafeStringUtils.safeStringResource(R.string.room_action_log_operator),
            info = item.actionUser,
            onClick = {onUserClick(item.actionUser.userId)},
            isListScrolling = isListScrolling
        )
        Spacer(modifier = Modifier.height(8.dp))
        // Target row; it forwards targetInfo.userId, so the caller can tell the two users apart by
        // id.
        ActionUserRow(
            title = SafeStringUtils.safeStringResource(R.string.room_action_log_target),
            info = item.targetInfo,
            onClick = {onUserClick(item.targetInfo.userId)},
            isListScrolling = isListScrolling
        )
    }
}

/**
 * Puts a fixed title before a UserInfoCard. The title takes its natural width, and weight(1f)
 * gives the card the rest of the row.
 */
@Composable
private fun ActionUserRow(
    title: String,
    info: ActionUserInfo,
    onClick: () -> Unit,
    isListScrolling: Boolean = false,
    ) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = title,
            modifier = Modifier.padding(end = 8.dp),
            color = Color(0xFF999999),
            fontSize = 12.sp,
            lineHeight = 12.sp
        )
        // Only the avatar is wired to onClick, so taps elsewhere on the card do not open the user.
        UserInfoCard(
            modifier = Modifier
                .weight(1f),
            avatarUrl = info.avatarUrl,
            avatarSize = 32.dp,
            nickname = info.nickname,
            levelConfig = info.level,
            regionConfig = info.region,
            rowSpacing = 8.dp,
            onAvatarClick = onClick)
    }
}

/**
 * Entry point used by callers. hiltViewModel ties the view model to the current
 * ViewModelStoreOwner, so it lives longer than this composable.
 */
@Composable
fun RoomActionLog(
    onDismiss: () -> Unit,
    onUserClick: (String, String) -> Unit = { _, _ -> },
    viewModel: ActionLogViewModel = hiltViewModel(),
) {
    val actionLogPagingItems = viewModel.actionLogPagingData.collectAsLazyPagingItems()

    // 首次加载时触发数据加载
    LaunchedEffect(Unit) {
        // LaunchedEffect(Unit) runs once each time this composable enters composition. Leaving and
        // re-entering composition triggers another refresh.
        actionLogPagingItems.refresh()
    }
    // Adapts the caller's two-argument click callback to the dialog's one-argument form, passing
    // through the userId from the row.
    RoomActionLogDialog(
        pagingItems = actionLogPagingItems,
        onDismiss = onDismiss,
        onUserClick = {  userId ->
            onUserClick(userId, "")
        },
    )
}


@Composable
fun RoomActionLogDialog(
    pagingItems: LazyPagingItems<LiveActionLogItem>,
    onDismiss: () -> Unit,
    onUserClick: (String) -> Unit = {},
) {
    // 列表状态
    val listState = rememberLazyListState()
    // derivedStateOf lets readers recompose only when isScrollInProgress flips, not on every
    // scroll frame. remember has no keys, which works because listState itself is remembered for
    // the life of the dialog.
    val isListScrolled by remember {
        derivedStateOf {
            listState.isScrollInProgress
        }
    }
    // 使用 CustomBottomDialogWithTopBar
    val topBarTitle = SafeStringUtils.safeStringResource(R.string.room_action_log_title)

    // onDismiss is passed by position as the dialog's first parameter.
    CustomBottomDialogWithTopBar(
        onDismiss,
        title = topBarTitle,
    ) {
        // The fixed 450.dp height gives the LazyColumn a bounded height inside the bottom dialog.
        BiuContainer(
            lazyPagingItems = pagingItems,
            modifier = Modifier
                .fillMaxWidth()
                .height(450.dp)
                .background(Color.White),
            pullToRefreshEnabled = true,
            emptyTextRes = R.string.room_action_log_empty,
        ) { pagingItems ->
            // 列表 - 使用传递的 listState
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = listState
            )  {
                // LazyColumn needs each key to be unique, and a duplicate listItemKey makes it
                // throw. Stable keys also keep row state attached to the right item when pages are
                // prepended or refreshed.
                items(
                    count = pagingItems.itemCount,
                    key = pagingItems.keyProvider { it.listItemKey }
                ) { index ->
                    val item = pagingItems[index]
                    // Reading pagingItems[index] tells Paging which item was accessed, which
                    // drives loading of further pages. It returns null for placeholders, and those
                    // rows render nothing, not even a divider.
                    item?.let {
                        ActionLogItemRow(it, onUserClick, isListScrolled)
                        // Draws dividers only between rows. With 3 items, indices 0 and 1 get a
                        // divider and index 2 does not.
                        if (index < pagingItems.itemCount - 1) {
                            HorizontalDivider(
                                thickness = 1.dp,
                                color = Color(0xFFF5F5F5),
                            )
                        }
                    }
                }
                // Added after the item rows, so its content appears at the bottom of the list.
                pagingLoadMoreList(pagingItems)
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun RoomActionLogDialogPreview() {
    // Builds static PagingData from a single-item list, so the preview needs no view model or
    // loader.
    val pagingItems = flowOf(
        PagingData.from(
            listOf(
                LiveActionLogItem(
                    actionType = 1,
                    actionUser = ActionUserInfo(
                        nickname = "Admin",
                        level = UserLevelConfig(),
                        region = RegionConfig(),
                    ),
                    targetInfo = ActionUserInfo(
                        nickname = "User1",
                        level = UserLevelConfig(),
                        region = RegionConfig(),
                    ),
                    createdAt = "2025-12-22 12:00:00",
                )
            )
        )
    ).collectAsLazyPagingItems()

    // The dialog is wrapped in BiuTheme so the preview renders inside the app theme.
    BiuTheme {
        RoomActionLogDialog(
            pagingItems = pagingItems,
            onDismiss = {},
        )
    }
}

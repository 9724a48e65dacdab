/*
 * Shows the room management bottom dialog together with the sub-dialogs it opens. RoomLive reads
 * AdminViewModel's uiState, loads the admin list once on entry, and passes the list and refresh
 * flag down to RoomLiveDialog. RoomLive also keeps four visibility flags that decide which
 * sub-dialog is drawn over the dialog. RoomLiveDialog draws a pull-to-refresh lazy list: three
 * setting rows built with LiveSettingRow, then one AdminItemRow per admin. Every tap is reported
 * upward through lambdas, so changes to the flags happen in RoomLive and loading and removal go
 * through the view model.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.OnlineStatus
import com.dratera.biubiuclubchat.data.response.anchor.AdminItem
import com.dratera.biubiuclubchat.viewmodel.room.AdminViewModel
import app.ui.resources.safeStringResource
import app.ui.theme.BiuTheme
import ui.components.ButtonSize
import ui.components.ButtonVariant
import ui.components.CustomBottomDialogWithTopBar
import ui.components.CustomButton
import ui.components.stableKey
import ui.components.user.UserInfoCard

/**
 * RoomLive 组件
 *
 * 包含：
 *  - RoomLiveDialog 管理弹窗（操作记录、屏蔽设置、公告、管理员）
 *  - 由各设置项打开 RoomActionLog / RoomBlockSetting / RoomAnnouncement / RoomAddAdmin
 */

/**
 * 管理员列表项
 */
@Composable
private fun AdminItemRow(
    item: AdminItem,
    onRemove: () -> Unit,
    isCurrentPerson: Boolean = false
) {
    // UserInfoCard gets weight(1f), so it takes all width left after the spacer and button; the
    // remove button keeps its natural size at the right edge, and a long nickname cannot push it
    // off screen. The online status is mapped from item.isOnline through OnlineStatus.fromValue.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 头像+用户信息 — 使用 UserInfoCard 组件
        UserInfoCard(
            modifier = Modifier.weight(1f),
            avatarUrl = item.avatarUrl,
            nickname = item.nickname,
            status = OnlineStatus.fromValue(item.isOnline),
            levelConfig = item.level,
            regionConfig = item.region,
        )

        // Keeps a fixed 12dp gap between the user info and the remove button even when the info
        // fills its weighted width.
        Spacer(modifier = Modifier.width(12.dp))

        // 移除按钮
        CustomButton(
            text = safeStringResource(R.string.room_live_remove),
            onClick = onRemove,
            variant = ButtonVariant.SECONDARY,
            size = ButtonSize.SMALL
        )
    }
}

/**
 * 设置行：标题 + 右侧内容（未提供时显示右箭头）
 */
@Composable
private fun LiveSettingRow(
    title: String,
    onClick: () -> Unit,
    trailing: (@Composable () -> Unit)? = null
) {
    // The whole row is tappable with no ripple because indication is null. The interaction source
    // is remembered so it survives recomposition. Padding comes after clickable, so the padded
    // area is also part of the touch target.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick
            )
            .padding(horizontal = 16.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = title,
            color = Color(0xFF212121),
            fontSize = 14.sp,
            lineHeight = 14.sp
        )
        // When trailing is non-null, invoke() returns Unit, which is not null, so the elvis branch
        // is skipped; the arrow icon is drawn only when no trailing content is given, and custom
        // content replaces it completely.
        trailing?.invoke() ?: Icon(
            painter = painterResource(R.drawable.icon_arrow_right),
            contentDescription = null,
            modifier = Modifier.size(12.dp),
            tint = Color(0xFF999999)
        )
    }
}

/**
 * RoomLiveDialog
 *
 * 样式：CustomBottomDialogWithTopBar
 * - 右侧记录图标(icon_record) → 操作记录
 * - 内容：设置行（屏蔽设置、公告、管理员 + 添加按钮）及管理员列表，支持下拉刷新
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RoomLiveDialog(
    adminList: List<AdminItem>,
    isRefreshing: Boolean = false,
    onDismiss: () -> Unit,
    showActionLogDialog: () -> Unit = {},
    showBlockSettingDialog: () -> Unit = {},
    showAnnouncementDialog: () -> Unit = {},
    showAddAdminDialog: () -> Unit = {},
    onRefresh: () -> Unit = {},
    onRemoveAdmin: (String) -> Unit = {}
) {
    val title = safeStringResource(R.string.room_live_title)

    // The record icon is sized 40dp and then padded 8dp, so the tap area is 40dp while the drawn
    // glyph is 24dp.
    CustomBottomDialogWithTopBar(
        onDismiss = onDismiss,
        title = title,
        actions = {
            Icon(
                painter = painterResource(R.drawable.icon_record),
                contentDescription = safeStringResource(R.string.room_live_record),
                modifier = Modifier
                    .size(40.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = showActionLogDialog
                    )
                    .padding(8.dp),
                tint = Color(0xFF212121)
            )
        },
        content = {
            val listState = rememberLazyListState()
            val isListScrolled by remember {
                // derivedStateOf makes readers recompose only when canScrollBackward flips between
                // false and true, not on every scroll offset change. It becomes true once the list
                // has moved away from its top.
                derivedStateOf { listState.canScrollBackward }
            }

            PullToRefreshBox(
                isRefreshing = isRefreshing,
                onRefresh = onRefresh,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(400.dp)
                    .background(Color.White)
            ) {
                // The list fills the fixed 400dp PullToRefreshBox, so the pull gesture works over
                // the whole area even when there are only a few rows.
                LazyColumn(
                    modifier = Modifier.fillMaxHeight(),
                    state = listState
                ) {
                    // The fixed string keys keep the three header rows stable across refreshes.
                    // LazyColumn needs every key to be unique, so these must never match a key
                    // that stableKey builds for an admin item.
                    item(key = "block_setting") {
                        LiveSettingRow(safeStringResource(R.string.room_live_block_setting), showBlockSettingDialog)
                    }

                    item(key = "announcement") {
                        LiveSettingRow(safeStringResource(R.string.room_live_announcement), showAnnouncementDialog)
                    }

                    // The row's own onClick is empty. Only the trailing "add" text opens the
                    // add-admin dialog, and a tap on the rest of the header does nothing.
                    item(key = "admin_header") {
                        // 管理员标题行，右侧为添加按钮
                        LiveSettingRow(
                            title = safeStringResource(R.string.room_live_admin),
                            onClick = {},
                            trailing = {
                                Text(
                                    text = safeStringResource(R.string.room_live_add),
                                    modifier = Modifier.clickable(
                                        interactionSource = remember { MutableInteractionSource() },
                                        indication = null,
                                        onClick = showAddAdminDialog
                                    ),
                                    color = Color(0xFF0FDF7E),
                                    fontSize = 14.sp,
                                    lineHeight = 14.sp
                                )
                            }
                        )
                    }

                    if (adminList.isEmpty()) {
                        item(key = "empty") {
                        }
                    } else {
                        // Each admin row is keyed by stableKey built from listItemKey and its
                        // index, and all rows share a null contentType. The remove button sends
                        // that item's userId to onRemoveAdmin.
                        itemsIndexed(
                            items = adminList,
                            key = { index, item ->
                                stableKey(item.listItemKey, index)
                            },
                            contentType = { _, _ -> null }
                        ) { _, item ->
                            AdminItemRow(
                                item,
                                { onRemoveAdmin(item.userId) },
                                isListScrolled
                            )
                        }
                    }
                }
            }
        }
    )
}

/**
 * RoomLive 对话框完整入口
 *
 * 流程：
 * 1. 显示管理弹窗（RoomLiveDialog）
 * 2. 各设置项打开对应弹窗
 */
@Composable
fun RoomLive(
    onDismiss: () -> Unit,
    onUserClick: (String, String) -> Unit = { _, _ -> },
    viewModel: AdminViewModel = hiltViewModel()
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so the
    // dialog shows the latest uiState after it resumes.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // 弹窗可见性
    var showActionLog by remember { mutableStateOf(false) }
    // The flags use remember, not rememberSaveable, so they reset to false if the composition is
    // recreated, for example after a configuration change. More than one flag can be true at the
    // same time.
    var showAddAdmin by remember { mutableStateOf(false) }
    var showAnnouncement by remember { mutableStateOf(false) }
    var showBlockSetting by remember { mutableStateOf(false) }

    // 首次进入加载管理员列表
    LaunchedEffect(Unit) {
        // LaunchedEffect(Unit) runs once each time RoomLive enters composition. The first load
        // calls loadAdminList() without an argument, while pull-to-refresh and add-admin
        // confirmation pass true.
        viewModel.loadAdminList()
    }

    // 管理弹窗
    RoomLiveDialog(
        adminList = uiState.adminList,
        isRefreshing = uiState.isRefreshing,
        onDismiss = onDismiss,
        showActionLogDialog = { showActionLog = true },
        showBlockSettingDialog = { showBlockSetting = true },
        showAnnouncementDialog = { showAnnouncement = true },
        showAddAdminDialog = { showAddAdmin = true },
        onRefresh = { viewModel.loadAdminList(true) },
        onRemoveAdmin = { viewModel.removeAdmin(it) }
    )

    // 操作记录
    if (showActionLog) {
        // The sub-dialogs are composed after RoomLiveDialog, so they draw above it. The management
        // dialog stays composed underneath while any of them is open.
        RoomActionLog(
            onDismiss = { showActionLog = false },
            onUserClick = onUserClick,
        )
    }

    // 添加管理员
    if (showAddAdmin) {
        // The count is read from the current uiState, so it changes once the reload triggered by
        // onConfirm updates adminList.
        RoomAddAdmin(
            onDismiss = { showAddAdmin = false },
            onConfirm = { viewModel.loadAdminList(true) },
            onUserSelected = onUserClick,
            baseAdminCount = uiState.adminList.size,
            adminLimit = uiState.adminLimit
        )
    }

    // 公告
    if (showAnnouncement) {
        // Dismissing clears only this dialog's own flag, which returns the user to the management
        // dialog and leaves the other flags as they are.
        RoomAnnouncement(
            onDismiss = { showAnnouncement = false },
        )
    }

    // 屏蔽设置
    if (showBlockSetting) {
        // The block setting dialog gets the same onUserClick callback as the action log, so taps
        // on users in either dialog go to the caller of RoomLive.
        RoomBlockSetting(
            onDismiss = { showBlockSetting = false },
            onUserClick = onUserClick,
        )
    }
}

/**
 * Wraps RoomLive in BiuTheme with a no-op dismiss. The view model comes from the hiltViewModel()
 * default parameter.
 */
@Composable
private fun RoomLiveDialogPreview() {
    BiuTheme {
        RoomLive(onDismiss = {})
    }
}

/*
 * Builds the super-admin bottom sheet for a room: a grid of moderation actions plus three
 * follow-up dialogs. These dialogs confirm an action, choose pinned or unpinned, and choose video
 * clarity. RoomSuperAdmin reads one uiState from RoomAdminViewModel and passes plain values and
 * lambdas down, so the child composables hold no view model and can be previewed on their own.
 * Grid taps only call view-model methods. Which follow-up dialog is on screen is decided solely by
 * uiState flags, and each dialog reports its save, confirm or dismiss back through the view model.
 * One shared isLoading flag drives the loading state of all three dialogs.
 */
package com.dratera.biubiuclubchat.ui.components.room

import ui.components.ButtonSize
import ui.components.ButtonVariant
import ui.components.ConfirmationDialog
import ui.components.CustomBottomDialogWithTopBar
import ui.components.CustomButton
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.viewmodel.room.RoomAdminViewModel
import com.dratera.biubiuclubchat.viewmodel.room.RoomModerationAction
import app.ui.resources.safeStringResource
import app.ui.theme.BiuTheme
import app.ui.theme.custom

/**
 * 房间超管弹窗：操作宫格 + 操作确认 + 置顶选择 + 视频清晰度选择
 *
 * @param onDismiss 关闭弹窗回调
 * @param viewModel 超管操作 ViewModel
 */
@Composable
fun RoomSuperAdmin(
    onDismiss: () -> Unit,
    viewModel: RoomAdminViewModel = hiltViewModel(),
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED by
    // default, so every uiState read below is the latest value seen while the screen is active.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // The grid sheet is always composed. The follow-up dialogs below are drawn in addition to it
    // rather than instead of it, so closing one leaves the grid in place.
    RoomSuperManagerDialog(
        isTop = uiState.currentRecommendTop,
        isVideo = uiState.isVideoRoom,
        onDismiss = onDismiss,
        onWarn = { viewModel.onWarnAnchorClick() },
        onBan = { viewModel.onBanRoomClick() },
        onBlock = { viewModel.onBlockAnchorClick() },
        onTop = { viewModel.onRoomTopClick() },
        onClarity = { viewModel.onVideoClarityClick() },
    )

    // 操作确认对话框（警告主播/封禁直播间/屏蔽主播）
    if (uiState.showSuperAdminConfirmDialog != null) {
        // uiState is a delegated property, so Kotlin cannot smart-cast showSuperAdminConfirmDialog
        // after the null check above. That is why this dialog takes a nullable action and checks
        // it again itself.
        SuperAdminActionConfirmDialog(
            action = uiState.showSuperAdminConfirmDialog,
            isLoading = uiState.isLoading,
            onConfirm = { viewModel.confirmSuperAdminAction() },
            onDismiss = { viewModel.hideSuperAdminConfirmDialog() },
        )
    }

    // 主播置顶/取消置顶选择弹窗
    if (uiState.showRoomTopDialog) {
        // currentRecommendTop is both the value that decides whether the top item appears in the
        // grid and the initial selection here. The chosen value reaches selectRoomTop only when
        // Save is pressed.
        RoomTopDialog(
            isTop = uiState.currentRecommendTop,
            isLoading = uiState.isLoading,
            onDismiss = { viewModel.hideRoomTopDialog() },
            onSelect = { isTop -> viewModel.selectRoomTop(isTop) },
        )
    }

    // 视频清晰度选择弹窗（1=标清 2=高清）
    if (uiState.showVideoClarityDialog) {
        // currentVideoClarity seeds the selection. Tapping a row only changes the dialog's local
        // choice, and selectVideoClarity receives 1 or 2 only on Save.
        VideoClarityDialog(
            currentClarity = uiState.currentVideoClarity,
            isLoading = uiState.isLoading,
            onDismiss = { viewModel.hideVideoClarityDialog() },
            onSelect = { mode -> viewModel.selectVideoClarity(mode) },
        )
    }
}

/**
 * 超管操作宫格面板（6 列网格，每个操作占 2 列）
 *
 * @param isTop 为 2 时显示置顶与视频清晰度操作
 * @param isVideo 是否显示视频清晰度操作（仅在 isTop 为 2 时生效）
 * @param onDismiss 关闭弹窗回调
 * @param onWarn 点击"警告主播"回调
 * @param onBan 点击"封禁直播间"回调
 * @param onBlock 点击"屏蔽主播"回调
 * @param onTop 点击"置顶"回调，触发置顶选择框
 * @param onClarity 点击"视频清晰度"回调，触发清晰度选择框
 */
@Composable
fun RoomSuperManagerDialog(
    isTop: Int = 0,
    isVideo: Boolean = false,
    onDismiss: () -> Unit,
    onWarn: () -> Unit = {},
    onBan: () -> Unit = {},
    onBlock: () -> Unit = {},
    onTop: () -> Unit = {},
    onClarity: () -> Unit = {},
) {
    CustomBottomDialogWithTopBar(
        onDismiss = onDismiss,
        title = safeStringResource(R.string.room_menu_super_admin),
    ) {
        // With 6 fixed columns and each action spanning 2, exactly three actions fit per row.
        // Dividers span all 6 columns, so each always takes a row of its own.
        LazyVerticalGrid(
            columns = GridCells.Fixed(6),
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            item(span = { GridItemSpan(6) }) {
                HorizontalDivider()
            }
            // 第1行：警告主播 / 封禁直播间 / 屏蔽主播
            item(span = { GridItemSpan(2) }) {
                RoomSuperMenuItem(
                    icon = R.drawable.icon_super_warn,
                    text = safeStringResource(R.string.super_admin_warn_anchor),
                    onClick = onWarn,
                    highlighted = true,
                )
            }
            item(span = { GridItemSpan(2) }) {
                RoomSuperMenuItem(
                    icon = R.drawable.icon_super_ban,
                    text = safeStringResource(R.string.super_admin_ban_room),
                    onClick = onBan,
                    highlighted = true,
                )
            }
            item(span = { GridItemSpan(2) }) {
                RoomSuperMenuItem(
                    icon = R.drawable.icon_super_remove,
                    text = safeStringResource(R.string.super_admin_block_anchor),
                    onClick = onBlock,
                    highlighted = true,
                )
            }
            // 第2行：置顶 / 视频清晰度
            if (isTop == 2) {
                // The second row exists only when isTop is exactly 2. For example, isTop 0 or 1
                // yields just the divider and the three red actions. With isTop 2 and isVideo
                // false, only the top item is added, and it fills the first third of the row.
                item(span = { GridItemSpan(6) }) {
                    HorizontalDivider()
                }
                item(span = { GridItemSpan(2) }) {
                    RoomSuperMenuItem(
                        icon = R.drawable.ic_anchor_top,
                        text = safeStringResource(R.string.super_admin_room_top),
                        onClick = onTop,
                        highlighted = false,
                    )
                }
                // Clarity is nested inside the isTop check, so isVideo true with isTop 1 still
                // shows no clarity item.
                if (isVideo) {
                    item(span = { GridItemSpan(2) }) {
                        RoomSuperMenuItem(
                            icon = R.drawable.ic_turn_on_clarity,
                            text = safeStringResource(R.string.super_admin_video_clarity),
                            onClick = onClarity,
                            highlighted = false,
                        )
                    }
                }
            }
        }

    }
}

/**
 * Uses isTop 2 and isVideo true so the preview renders both rows, five actions in all.
 */
@Composable
@Preview(showBackground = true, widthDp = 411)
private fun RoomSuperManagerDialogPreview() {
    BiuTheme {
        RoomSuperManagerDialog(
            isTop = 2,
            isVideo = true,
            onDismiss = {},
        )
    }
}

// ---------------------------------------------------------------------------
// 超管操作 Grid Item：圆形图标 + 文字
// ---------------------------------------------------------------------------
@Composable
internal fun RoomSuperMenuItem(
    icon: Int,
    text: String,
    onClick: () -> Unit,
    highlighted: Boolean,
) {
    // Highlighted items, the three moderation actions in the grid, use the red tint for both icon
    // and label. The others use near-black for both.
    val tint = if (highlighted) Color(0xFFFF3457) else Color(0xFF212121)
    // The interaction source is remembered so it survives recomposition. With indication set to
    // null, a tap gives no ripple, unlike the SuperSelectionItem rows, which keep the default
    // indication.
    val interactionSource = remember { MutableInteractionSource() }
    Column(
        modifier = Modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
        ) {
            onClick()
        },
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            modifier = Modifier
                .size(44.dp)
                .background(
                    color = Color(0xFFF8F8F8),
                    shape = CircleShape,
                ),
            contentAlignment = Alignment.Center,
        ) {
            // The label doubles as the icon's content description, so screen readers announce the
            // action name once per item.
            Icon(
                painter = painterResource(icon),
                contentDescription = text,
                tint = tint,
                modifier = Modifier.size(24.dp),
            )
        }
        Spacer(modifier = Modifier.height(8.dp))
        // The label is kept to one line with an ellipsis because each item only gets a third of
        // the sheet width. With lineHeight equal to fontSize, the label row stays 12sp tall.
        Text(
            text = text,
            color = tint,
            fontSize = 12.sp,
            lineHeight = 12.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

// ---------------------------------------------------------------------------
// 超管操作确认对话框
// 点击 RoomSuperMenuItem → 显示 ConfirmationDialog → 确认后才触发操作
// ---------------------------------------------------------------------------
@Composable
private fun SuperAdminActionConfirmDialog(
    action: RoomModerationAction?,
    isLoading: Boolean = false,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Nothing is drawn while no action is pending.
    if (action != null) {
        // 根据动作类型构造标题和信息
        val (title, message) = when (action) {
            // Each moderation action reuses its grid label as the title and pairs it with its own
            // confirmation message. Any other RoomModerationAction value goes to the else branch
            // and gets a blank title and message.
            RoomModerationAction.WARN -> Pair(
                safeStringResource(R.string.super_admin_warn_anchor),
                safeStringResource(R.string.confirm_warn_anchor),
            )
            RoomModerationAction.BAN_ROOM -> Pair(
                safeStringResource(R.string.super_admin_ban_room),
                safeStringResource(R.string.confirm_ban_room),
            )
            RoomModerationAction.BLOCK_ANCHOR -> Pair(
                safeStringResource(R.string.super_admin_block_anchor),
                safeStringResource(R.string.confirm_block_anchor),
            )
            else -> Pair("", "")
        }

        // Confirm and dismiss go straight to the callbacks. This composable never clears action
        // itself, so the dialog stays composed until the caller stops passing a non-null action.
        ConfirmationDialog(
            title = title,
            message = message,
            isLoading = isLoading,
            onConfirm = onConfirm,
            confirmText = safeStringResource(R.string.common_confirm),
            cancelText = safeStringResource(R.string.common_cancel),
            onDismiss = onDismiss,
        )
    }
}

// ---------------------------------------------------------------------------
// 主播置顶/取消置顶选择弹窗：两个选项【置顶】【取消置顶】
// ---------------------------------------------------------------------------
@Composable
private fun RoomTopDialog(
    isTop: Int,
    isLoading: Boolean,
    onDismiss: () -> Unit,
    onSelect: (isTop: Int) -> Unit,
) {
    // 本地选择状态（1=置顶 2=取消置顶）
    var selected by remember { mutableIntStateOf(isTop) }

    // selected is remembered without a key, so it is taken from isTop only when the dialog first
    // enters composition, and later isTop changes do not reset it. Row taps change only this local
    // value. Save sends it through onSelect, and while isLoading is true the button is disabled
    // and shows its loading state.
    CustomBottomDialogWithTopBar(
        onDismiss = onDismiss,
        title = safeStringResource(R.string.super_admin_room_top),
        actions = {
            CustomButton(
                text = safeStringResource(R.string.common_save),
                onClick = { onSelect(selected) },
                variant = ButtonVariant.TEXT,
                size = ButtonSize.SMALL,
                enabled = !isLoading,
                isLoading = isLoading,
            )
        },
    ) {
        // If isTop is neither 1 nor 2, for example 0, no row shows a check. Pressing Save then
        // passes that value unchanged until a row is tapped.
        Column(modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(16.dp)) {
            SuperSelectionItem(
                text = safeStringResource(R.string.super_admin_top),
                selected = selected == 1,
                onClick = { selected = 1 },
            )
            SuperSelectionItem(
                text = safeStringResource(R.string.super_admin_untop),
                selected = selected == 2,
                onClick = { selected = 2 },
            )
        }
    }
}

/**
 * isTop 1 previews the dialog with the first row checked.
 */
@Composable
@Preview(showBackground = true)
private fun RoomTopDialogPreview() {
    BiuTheme {
        RoomTopDialog(
            isTop = 1,
            isLoading = false,
            onDismiss = {},
            onSelect = {},
        )
    }
}

// ---------------------------------------------------------------------------
// 视频清晰度选择弹窗：两个选项【标清】【高清】
// ---------------------------------------------------------------------------
@Composable
internal fun VideoClarityDialog(
    currentClarity: Int,
    isLoading: Boolean,
    onDismiss: () -> Unit,
    onSelect: (mode: Int) -> Unit,
) {
    // Same pattern as RoomTopDialog: the remembered selection starts from currentClarity once and
    // ignores later changes to it. Row taps change only this local value, and nothing reaches
    // onSelect until Save is pressed.
    var selected by remember { mutableIntStateOf(currentClarity) }

    CustomBottomDialogWithTopBar(
        onDismiss = onDismiss,
        title = safeStringResource(R.string.super_admin_video_clarity),
        actions = {
            CustomButton(
                text = safeStringResource(R.string.common_save),
                onClick = { onSelect(selected) },
                variant = ButtonVariant.TEXT,
                size = ButtonSize.SMALL,
                enabled = !isLoading,
                isLoading = isLoading,
            )
        },
    ) {
        // Row values are fixed at 1 for the standard-definition label and 2 for the
        // high-definition label. A currentClarity outside these two leaves both rows unchecked.
        Column(modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(16.dp)) {
            SuperSelectionItem(
                text = safeStringResource(R.string.super_admin_clarity_sd),
                selected = selected == 1,
                onClick = { selected = 1 },
            )
            SuperSelectionItem(
                text = safeStringResource(R.string.super_admin_clarity_hd),
                selected = selected == 2,
                onClick = { selected = 2 },
            )
        }
    }
}

/**
 * One selectable row spanning the full width. The selected row gets the theme's custom primary
 * color on its text and a trailing check icon, while unselected rows use near-black text and no
 * icon.
 */
@Composable
private fun SuperSelectionItem(
    text: String,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // The whole row is the click target and uses the default clickable indication, so rows ripple
    // on tap. SpaceBetween pushes the check icon to the far end.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(vertical = 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = text,
            fontSize = 16.sp,
            color = if (selected) MaterialTheme.colorScheme.custom.primary
            else Color(0xFF212121),
        )
        if (selected) {
            // The check has no content description, so accessibility services read only the row
            // text.
            Icon(
                painter = painterResource(R.drawable.icon_check),
                contentDescription = null,
                tint = MaterialTheme.colorScheme.custom.primary,
                modifier = Modifier.size(24.dp),
            )
        }
    }
}

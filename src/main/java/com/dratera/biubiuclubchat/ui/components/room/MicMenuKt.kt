/*
 * Shows the action menu for one seat in a room and sends each choice to MicMenuViewModel or to the
 * caller's callbacks. MicMenu collects the view model's UI state, the seat's MicInfo and the
 * current MicOperationState. It wraps the view model calls and callbacks in one MicMenuActions,
 * then shows either MicMenuDialog or RoomBeauty. MicMenuDialog draws a title row with a single
 * leave/kick button and a row of icon cells, one per permission flag; buildButtonStates turns the
 * operation state into per-button ButtonState values. CameraVoiceToggle is a separate voice/video
 * switch that shares the top-level colours and brush, and the previews drive the dialog with
 * defaultActions.
 */
package com.dratera.biubiuclubchat.ui.components.room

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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.response.stream.MicInfo
import com.dratera.biubiuclubchat.manager.room.MicOperationState
import com.dratera.biubiuclubchat.viewmodel.room.MicMenuLoadingStates
import com.dratera.biubiuclubchat.viewmodel.room.MicMenuPermission
import com.dratera.biubiuclubchat.viewmodel.room.MicMenuViewModel
import ui.components.CustomBottomDialog
import ui.components.ButtonSize
import ui.components.ButtonVariant
import ui.components.CustomButton
import ui.components.BiuIcon
import app.ui.resources.safeStringResource
import app.ui.theme.BiuTheme
import app.ui.theme.custom
import app.ui.marquee.MarqueeText

/**
 * 麦位菜单组件
 *
 * 根据权限和麦位状态，动态显示操作按钮
 *
 * @param position 麦位索引
 * @param onDismiss 关闭菜单回调
 * @param onOpenProfileCard 打开用户资料回调
 * @param onOpenGift 打开礼物回调
 * @param viewModel 麦位菜单ViewModel
 */
@Composable
fun MicMenu(
    position: Int,
    onDismiss: () -> Unit,
    onOpenProfileCard: (userId: String, imUserId: String?) -> Unit,
    onOpenGift: (userId: String) -> Unit,
    viewModel: MicMenuViewModel = hiltViewModel()
) {
    // Remembered only for as long as this MicMenu stays in composition, and only onBeauty sets it.
    // Nothing here resets it to false, so once the beauty panel opens, the seat dialog does not
    // come back while this composable stays composed.
    var showRoomBeauty by remember { mutableStateOf(false) }

    // 收集UI状态（包含加载状态）
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Starts as null, so nothing renders until the flow for this position first emits. The actions
    // built below capture this composition's currentMicInfo and uiState, and they are rebuilt on
    // each recomposition.
    val micInfo by viewModel.getMicInfoFlow(position).collectAsStateWithLifecycle(initialValue = null)
    // 收集麦位操作状态判断哪个按钮在加载
    val micOperationState by viewModel.micOperationState.collectAsStateWithLifecycle()

    // 获取该麦位的信息
    val currentMicInfo = micInfo ?: return

    // 检查是否有任何权限显示菜单
    if (!viewModel.hasAnyPermission()) {
        // Returning here draws nothing and does not call onDismiss. The check runs again on every
        // recomposition, so the menu appears once any permission becomes true.
        return
    }

    // 构建操作回调
    val actions = MicMenuActions(
        onDismiss = { onDismiss() },
        onBeauty = { showRoomBeauty = true },
        onTogglePersonMute = {
            viewModel.togglePersonMute(position)
        },
        onLeaveMic = {
            val targetUserId = currentMicInfo.userInfo.userId
            val targetImUserId = currentMicInfo.userInfo.imUserId
            viewModel.leaveMic(
                userId = targetUserId,
                imUserId = targetImUserId,
                position = position,
                onSuccess = onDismiss
            )
        },
        onToggleCameraMode = {
            viewModel.toggleCameraMode()
        },
        onFlipCamera = {
            viewModel.flipCamera()
        },
        onToggleMicMute = {
            viewModel.toggleMicMute(position)
        },
        onKick = {
            viewModel.kickUser(
                position = position,
                onSuccess = onDismiss
            )
        },
        onCloseCamera = {
            viewModel.closeCamera(position)
        },
        onRequestCamera = {
            viewModel.requestCamera(position)
        },
        onProfileCard = {
            onOpenProfileCard(
                currentMicInfo.userInfo.userId,
                currentMicInfo.userInfo.imUserId
            )
            onDismiss()
        },
        onFollow = {
            viewModel.toggleFollow(
                userId = currentMicInfo.userInfo.userId,
                isFollowed = uiState.permission.isFollowed
            )
        },
        onGift = {
            onOpenGift(currentMicInfo.userInfo.userId)
            onDismiss()
        }
    )

    // This flag swaps the whole content: when it becomes true, MicMenuDialog leaves composition
    // and RoomBeauty is composed in its place.
    if (showRoomBeauty) {
        // RoomBeauty gets the outer onDismiss, not a reset of showRoomBeauty. Closing it therefore
        // ends the whole menu rather than returning to the seat dialog.
        RoomBeauty(
            onDismiss = onDismiss,
            currentPage = "mic_menu"
        )
    } else {
        // The operation state is passed through unchanged, and MicMenuDialog rebuilds the button
        // states from it on each recomposition. A change in the view model's operation therefore
        // shows up on the header button without extra wiring.
        MicMenuDialog(
            micInfo = currentMicInfo,
            permission = uiState.permission,
            actions = actions,
            loadingStates = uiState.loadingStates,
            micOperationState = micOperationState
        )
    }
}

/**
 * 麦位菜单弹窗
 */
@Composable
private fun MicMenuDialog(
    micInfo: MicInfo,
    permission: MicMenuPermission,
    actions: MicMenuActions,
    loadingStates: MicMenuLoadingStates = MicMenuLoadingStates(),
    micOperationState: MicOperationState = MicOperationState.Idle
) {
    // 根据麦位操作状态判断按钮状态
    val buttonStates = buildButtonStates(micOperationState)
    
    // The dialog's own dismiss goes to actions.onDismiss, which is the caller's onDismiss as
    // wrapped in MicMenu.
    CustomBottomDialog(
        onDismiss = actions.onDismiss,
        content = {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White)
            ) {
                // Stacks the title row above the padded row of action icons.
                Column(modifier = Modifier.fillMaxWidth()) {
                    // 标题栏：自己显示互动标题，他人显示昵称；右侧为下麦按钮
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(50.dp)
                            .padding(start = 16.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // weight(1f) gives the title all the width the leave button leaves free,
                        // so a long nickname cannot push the button out of the row.
                        MarqueeText(
                            modifier = Modifier.weight(1f),
                            text = if (permission.isSelf) {
                                // On the user's own seat the title is a fixed string; on anyone
                                // else's seat it is the nickname from micInfo.userInfo.
                                safeStringResource(R.string.mic_menu_interaction)
                            } else {
                                micInfo.userInfo.nickname
                            },
                            color = MaterialTheme.colorScheme.custom.titleText,
                            fontSize = 16.sp,
                            lineHeight = 16.sp
                        )

                        // One header button serves both leave and kick, and leave wins when both
                        // flags are set. For example, the self previews set showLeaveMic = true
                        // and showKick = true, so the button calls onLeaveMic and takes
                        // buttonStates.leaveMic.
                        if (permission.showLeaveMic || permission.showKick) {
                            // 自己下麦使用下麦状态，否则为抱他人下麦
                            val leaveState = if (permission.showLeaveMic) {
                                // Example: under LeavingMic this is LOADING, so the button stays
                                // enabled and shows loading; under TakingMic it is DISABLED, so
                                // the button cannot be pressed.
                                buttonStates.leaveMic
                            } else {
                                // buildButtonStates returns NORMAL for kick in every branch, so a
                                // kick button is never disabled or loading because of the
                                // operation state.
                                buttonStates.kick
                            }
                            // onClick repeats the same showLeaveMic test used for leaveState, so
                            // the handler and the state always refer to the same action. Only
                            // DISABLED turns enabled off; LOADING stays enabled while the spinner
                            // shows.
                            CustomButton(
                                text = safeStringResource(R.string.mic_menu_leave),
                                onClick = {
                                    if (permission.showLeaveMic) actions.onLeaveMic() else actions.onKick()
                                },
                                variant = ButtonVariant.TEXT,
                                size = ButtonSize.SMALL,
                                enabled = leaveState != ButtonState.DISABLED,
                                loading = leaveState == ButtonState.LOADING,
                                textColor = leaveButtonColor
                            )
                        }
                    }

                    // Padding around the icon row: 16dp on each side, 12dp above, and 24dp below,
                    // which clears the bottom of the dialog.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 24.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Each cell is added only when its flag is true, and the order below is
                        // fixed. When no flag is set, the row is empty, but the dialog and title
                        // row still show.
                        LazyRow(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(16.dp)
                        ) {
                            // 根据权限动态显示按钮

                            // 相机模式切换
                            if (permission.showToggleCameraMode) {
                                // Calls toggleCameraMode without a seat position. The menu stays
                                // open after the tap.
                                item {
                                    // Every cell here passes selected = false and enabled = true,
                                    // so each one is always clickable and always drawn with the
                                    // gradient.
                                    MenuItem(
                                        iconRes = R.drawable.icon_camera,
                                        label = "",
                                        onClick = actions.onToggleCameraMode,
                                        selected = false,
                                        enabled = true
                                    )
                                }
                            }

                            // 个人静音
                            if (permission.showTogglePersonMute) {
                                // Passes this seat's position to togglePersonMute. The menu is not
                                // dismissed afterwards.
                                item {
                                    MenuItem(
                                        iconRes = R.drawable.icon_mic,
                                        label = "",
                                        onClick = actions.onTogglePersonMute,
                                        selected = false,
                                        enabled = true
                                    )
                                }
                            }

                            // 关闭摄像头
                            if (permission.showCloseCamera) {
                                // Calls closeCamera with this seat's position; the menu stays
                                // open.
                                item {
                                    MenuItem(
                                        iconRes = R.drawable.icon_close_camera,
                                        label = "",
                                        onClick = actions.onCloseCamera,
                                        selected = false,
                                        enabled = true
                                    )
                                }
                            }

                            // 摄像头（前置/后置）- 仅开启自己的摄像头时显示
                            if (permission.isSelf && permission.isCameraOn) {
                                // This cell tests isSelf and isCameraOn directly instead of
                                // showFlipCamera. For example, the self camera-on preview (isSelf
                                // = true, isCameraOn = true) shows it, while the self camera-off
                                // preview hides it.
                                item {
                                    MenuItem(
                                        iconRes = R.drawable.icon_flip,
                                        label = "",
                                        onClick = actions.onFlipCamera,
                                        selected = false,
                                        enabled = true
                                    )
                                }
                            }

                            // 管理麦位：打开/关闭麦克风
                            if (permission.showToggleMicMute) {
                                // Calls toggleMicMute with this seat's position and leaves the
                                // menu open.
                                item {
                                    MenuItem(
                                        iconRes = R.drawable.icon_mic_off,
                                        label = "",
                                        onClick = actions.onToggleMicMute,
                                        selected = false,
                                        enabled = true
                                    )
                                }
                            }

                            // 美颜: offered with the own-camera tools, where flipping the camera is
                            if (permission.showFlipCamera) {
                                // Tapping this cell makes no view model call. onBeauty only sets
                                // showRoomBeauty, which replaces this dialog with RoomBeauty on
                                // the next composition.
                                item {
                                    MenuItem(
                                        iconRes = R.drawable.icon_beauty,
                                        label = "",
                                        onClick = actions.onBeauty,
                                        selected = false,
                                        enabled = true
                                    )
                                }
                            }

                            // 请求摄像头
                            if (permission.showRequestCamera) {
                                // Calls requestCamera with this seat's position; the menu stays
                                // open.
                                item {
                                    MenuItem(
                                        iconRes = R.drawable.icon_request_camera,
                                        label = "",
                                        onClick = actions.onRequestCamera,
                                        selected = false,
                                        enabled = true
                                    )
                                }
                            }

                            // 个人资料卡
                            if (permission.showProfileCard) {
                                // Positional form of the same call as the other cells: icon, empty
                                // label, handler, selected = false, enabled = true.
                                item { MenuItem(R.drawable.icon_profile, "", actions.onProfileCard, false, true) }
                            }

                            // 关注
                            if (permission.showFollow) {
                                // onFollow sends the isFollowed value from the uiState captured
                                // when the actions were built. The icon is fixed, so the cell
                                // looks the same whether or not the user is followed.
                                item {
                                    MenuItem(
                                        iconRes = R.drawable.icon_follow,
                                        label = "",
                                        onClick = actions.onFollow,
                                        selected = false,
                                        enabled = true
                                    )
                                }
                            }

                            // 送礼
                            if (permission.showGift) {
                                // onGift hands the seat user's id to the caller, then dismisses
                                // the menu. The order lets the caller open the gift view before
                                // the menu closes.
                                item {
                                    MenuItem(
                                        iconRes = R.drawable.icon_gift,
                                        label = "",
                                        onClick = actions.onGift,
                                        selected = false,
                                        enabled = true
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    )
}

/**
 * One entry of the seat menu row: the icon cell with its label. While isLoading it shows a
 * spinner in place of the icon and still takes clicks; only enabled = false blocks them.
 */
@Composable
internal fun ShowMenuItem(
    icon: Int,
    title: String,
    onClick: () -> Unit,
    enabled: Boolean = true,
    isLoading: Boolean = false
) {
    // While loading, the icon is replaced by a spinner. The clickable still honours only enabled,
    // so a loading cell can be tapped again.
    if (isLoading) {
        Column(
            modifier = Modifier
                .width(64.dp)
                .clickable(enabled = enabled) { onClick() },
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The spacers and the 48dp box repeat MenuItem's 4dp / 48dp / 8dp layout, so switching
            // between the two branches does not shift the row.
            Spacer(modifier = Modifier.height(4.dp))
            Box(modifier = Modifier.size(48.dp), contentAlignment = Alignment.Center) {
                // A 24dp spinner is centred in the 48dp slot where the icon would otherwise sit.
                CircularProgressIndicator(modifier = Modifier.size(24.dp), strokeWidth = 2.dp)
            }
            Spacer(modifier = Modifier.height(8.dp))
            // A plain Text with one line and default colour, unlike MenuItem's coloured
            // MarqueeText label.
            Text(text = title, fontSize = 12.sp, maxLines = 1)
        }
    } else {
        // The non-loading branch passes selected = false, so enabled alone decides whether the
        // cell responds.
        MenuItem(iconRes = icon, label = title, onClick = onClick, selected = false, enabled = enabled)
    }
}

/**
 * 菜单列表项组件
 */
@Composable
private fun MenuItem(
    iconRes: Int,
    label: String,
    onClick: () -> Unit,
    selected: Boolean = false,
    enabled: Boolean = true
) {
    // Each cell remembers its own interaction source, and indication = null removes the press
    // ripple. Clicks are blocked when the cell is disabled or selected.
    Column(
        modifier = Modifier
            .width(64.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                enabled = enabled && !selected
            ) { onClick() },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A top gap that lines the icon up with the loading branch of ShowMenuItem.
        Spacer(modifier = Modifier.height(4.dp))

        // 图标容器，可用时使用渐变背景
        Box(
            modifier = Modifier
                .size(48.dp)
                .background(
                    brush = if (enabled) {
                        // The enabled cell uses the shared two-colour gradient. The disabled
                        // branch builds a gradient from the same colour twice, which fills the
                        // circle with one flat colour while using the same brush-based background
                        // call.
                        gradientBrush
                    } else {
                        // 不可用时的纯色背景
                        Brush.linearGradient(colors = listOf(unselectedColor, unselectedColor))
                    },
                    shape = CircleShape
                ),
            contentAlignment = Alignment.Center
        ) {
            // The label doubles as the icon's content description, and the icon is always tinted
            // white over either background.
            BiuIcon(
                iconRes = iconRes,
                contentDescription = label,
                size = 24.dp,
                tint = Color.White)
        }

        // The gap between the 48dp icon circle and the label below it.
        Spacer(modifier = Modifier.height(8.dp))

        // 文字 - 可用时使用主题色，不可用时使用灰色
        MarqueeText(
            text = label,
            fontSize = 12.sp,
            lineHeight = 12.sp,
            color = if (enabled) {
                // An enabled label uses the theme's highlight colour; a disabled one falls back to
                // the same grey as the disabled circle.
                MaterialTheme.colorScheme.custom.highlightText
            } else {
                unselectedColor
            },
            textAlign = TextAlign.Center,
            maxLines = 1
        )
    }
}

/**
 * No-op functions that defaultActions references, so previews get a complete MicMenuActions
 * without a view model. Each one does nothing when called.
 */
private fun noOpDismiss() {}
private fun noOpBeauty() {}
private fun noOpTogglePersonMute() {}
private fun noOpLeaveMic() {}
private fun noOpToggleCameraMode() {}
private fun noOpFlipCamera() {}
private fun noOpToggleMicMute() {}
private fun noOpKick() {}
private fun noOpCloseCamera() {}
private fun noOpRequestCamera() {}
private fun noOpProfileCard() {}
private fun noOpFollow() {}

private fun noOpGift() {}

// 静态常量 - 下麦按钮红色
private val leaveButtonColor = Color(0xFFFF6B6B)

// 静态常量 - 颜色值（提取为顶层常量避免重复创建）
private val borderColor = Color(0xFFF7F7F7)
/**
 * Used for the icon tint and label of whichever side of CameraVoiceToggle is not selected.
 */
private val inactiveColor = Color(0xFF999999)
/**
 * Built once at file level into gradientBrush, which enabled MenuItem cells and the selected side
 * of CameraVoiceToggle both share.
 */
private val gradientColors = listOf(Color(0xFF8AF3E2), Color(0xFFFFA9A9))
/**
 * The flat fill and label colour of a disabled MenuItem.
 */
private val unselectedColor = Color(0xFFCCCCCC)
private val gradientBrush = Brush.linearGradient(gradientColors)

// 静态常量 - 默认操作回调（所有操作都是空操作）
private val defaultActions = MicMenuActions(
    onDismiss = ::noOpDismiss,
    onBeauty = ::noOpBeauty,
    onTogglePersonMute = ::noOpTogglePersonMute,
    onLeaveMic = ::noOpLeaveMic,
    onToggleCameraMode = ::noOpToggleCameraMode,
    onFlipCamera = ::noOpFlipCamera,
    onToggleMicMute = ::noOpToggleMicMute,
    onKick = ::noOpKick,
    onCloseCamera = ::noOpCloseCamera,
    onRequestCamera = ::noOpRequestCamera,
    onProfileCard = ::noOpProfileCard,
    onFollow = ::noOpFollow,
    onGift = ::noOpGift
)

/**
 * 语音和视频模式切换开关
 * 
 * @param isSelected 是否选中视频模式（true=视频，false=语音）
 * @param onToggle 切换回调
 * @param modifier 修饰符
 */
@Composable
fun CameraVoiceToggle(
    isSelected: Boolean,
    onToggle: (isVideo: Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    // 统一的颜色应用（避免重复代码）
    val voiceIconColor = if (!isSelected) Color.White else inactiveColor
    // The two tints are always opposite, so exactly one side is white. For example, isSelected =
    // true gives the voice icon inactiveColor and the video icon white.
    val videoIconColor = if (isSelected) Color.White else inactiveColor
    
    // 统一的修饰符（避免重复创建）
    val commonModifier = Modifier.width(52.dp)
    
    // The caller's modifier goes on the outer column, whose centring lines the button track up
    // over the labels.
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The track is borderColor with 28dp corners and 4dp padding around two 48dp circles and a
        // 4dp gap, so it is 4 + 48 + 4 + 48 + 4 = 108dp wide. The 52dp + 52dp label row below it
        // is 104dp wide.
        Row(
            modifier = Modifier
                .background(
                    color = borderColor,
                    shape = RoundedCornerShape(28.dp)
                )
                .padding(4.dp)
        ) {
            // 左侧麦克风按钮（语音模式），选中时添加渐变背景
            Box(
                modifier = Modifier
                    .size(48.dp)
                    .then(
                        if (!isSelected) {
                            // The gradient circle appears behind the voice button only while voice
                            // mode is active (isSelected false).
                            Modifier.background(
                                brush = gradientBrush,
                                shape = CircleShape
                            )
                        } else {
                            // A bare Modifier leaves the chain unchanged, so the unselected side
                            // has no circle behind its icon.
                            Modifier
                        }
                    )
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) { onToggle(false) },
                contentAlignment = Alignment.Center
            ) {
                // A tap always calls onToggle(false), even when voice mode is already selected.
                // Whether that changes anything is left to the caller.
                BiuIcon(
                    iconRes = R.drawable.icon_voice,
                    contentDescription = safeStringResource(R.string.cd_voice),
                    size = 24.dp,
                    tint = voiceIconColor
                )
            }
            
            // The 4dp gap between the two 48dp buttons, included in the 108dp track width.
            Spacer(modifier = Modifier.width(4.dp))
            
            // 右侧摄像机按钮（视频模式），选中时添加渐变背景
            Box(
                modifier = Modifier
                    .size(48.dp)
                    .then(
                        if (isSelected) {
                            // The mirror of the voice side: the gradient circle is drawn only
                            // while isSelected is true.
                            Modifier.background(
                                brush = gradientBrush,
                                shape = CircleShape
                            )
                        } else {
                            // An empty Modifier, so the unselected video side shows only its
                            // tinted icon on the track colour.
                            Modifier
                        }
                    )
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) { onToggle(true) },
                contentAlignment = Alignment.Center
            ) {
                // A tap always reports onToggle(true), whatever the current selection.
                BiuIcon(
                    iconRes = R.drawable.icon_video,
                    contentDescription = safeStringResource(R.string.cd_video),
                    size = 24.dp,
                    tint = videoIconColor
                )
            }
        }
        
        // Separates the button track from the mode labels underneath.
        Spacer(modifier = Modifier.height(4.dp))
        
        // 文字标签
        Row(
            verticalAlignment = Alignment.Top
        ) {
            // 语音模式标签
            Text(
                text = safeStringResource(R.string.room_voice_mode),
                fontSize = 12.sp,
                color = if (!isSelected) MaterialTheme.colorScheme.custom.highlightText else inactiveColor,
                textAlign = TextAlign.Center,
                modifier = commonModifier
            )
            
            // 视频模式标签
            Text(
                text = safeStringResource(R.string.room_video_mode),
                fontSize = 12.sp,
                color = if (isSelected) MaterialTheme.colorScheme.custom.highlightText else inactiveColor,
                textAlign = TextAlign.Center,
                modifier = commonModifier
            )
        }
    }
}

// ==================== 按钮状态计算函数 ====================

/**
 * The state of each seat-menu button, as buildButtonStates derives it from the mic operation in
 * progress.
 */
private data class MicMenuButtonStates(
    val leaveMic: ButtonState,
    val openMic: ButtonState,
    val closeMic: ButtonState,
    val openCamera: ButtonState,
    val closeCamera: ButtonState,
    val beauty: ButtonState,
    val kick: ButtonState
)

/**
 * 根据麦位操作状态构建按钮状态
 */
private fun buildButtonStates(micOperationState: MicOperationState): MicMenuButtonStates {
    /**
     * Each branch checks only the subtype with is, so any payload in the operation state is
     * ignored. LeavingMic and TakingMic disable the open and close mic and open camera states, and
     * LeavingMic marks leaveMic as loading. OpeningMic and ClosingMic both mark openMic as
     * loading.
     */
    return when (micOperationState) {
        is MicOperationState.LeavingMic -> {
            // 正在下麦时，下麦按钮显示加载
            MicMenuButtonStates(
                leaveMic = ButtonState.LOADING,
                openMic = ButtonState.DISABLED,
                closeMic = ButtonState.DISABLED,
                openCamera = ButtonState.DISABLED,
                closeCamera = ButtonState.NORMAL,
                beauty = ButtonState.NORMAL,
                kick = ButtonState.NORMAL
            )
        }

        is MicOperationState.TakingMic -> {
            // 用户自己正在上麦时，禁用控制按钮
            MicMenuButtonStates(
                leaveMic = ButtonState.DISABLED,
                openMic = ButtonState.DISABLED,
                closeMic = ButtonState.DISABLED,
                openCamera = ButtonState.DISABLED,
                closeCamera = ButtonState.NORMAL,
                beauty = ButtonState.NORMAL,
                kick = ButtonState.NORMAL
            )
        }

        is MicOperationState.OpeningMic -> {
            // 正在打开麦克风时，打开麦克风按钮显示加载
            MicMenuButtonStates(
                leaveMic = ButtonState.NORMAL,
                openMic = ButtonState.LOADING,
                closeMic = ButtonState.NORMAL,
                openCamera = ButtonState.NORMAL,
                closeCamera = ButtonState.NORMAL,
                beauty = ButtonState.NORMAL,
                kick = ButtonState.NORMAL
            )
        }

        is MicOperationState.ClosingMic -> {
            // 正在关闭麦克风时，同样由第二个按钮状态显示加载
            MicMenuButtonStates(
                leaveMic = ButtonState.NORMAL,
                openMic = ButtonState.LOADING,
                closeMic = ButtonState.NORMAL,
                openCamera = ButtonState.NORMAL,
                closeCamera = ButtonState.NORMAL,
                beauty = ButtonState.NORMAL,
                kick = ButtonState.NORMAL
            )
        }

        // 其他状态都不改变按钮状态，所有按钮都是可用的
        else -> {
            // Covers Idle and every other MicOperationState: all seven states are NORMAL.
            MicMenuButtonStates(
                leaveMic = ButtonState.NORMAL,
                openMic = ButtonState.NORMAL,
                closeMic = ButtonState.NORMAL,
                openCamera = ButtonState.NORMAL,
                closeCamera = ButtonState.NORMAL,
                beauty = ButtonState.NORMAL,
                kick = ButtonState.NORMAL
            )
        }
    }
}

// ==================== 预览函数 ====================

@Preview(showBackground = true)
@Composable
private fun MicMenuSelfCameraOnPreview() {
    // Every preview wraps the dialog in BiuTheme, because the title and MenuItem read
    // MaterialTheme.colorScheme.custom. Each passes a default MicInfo and defaultActions, so taps
    // do nothing.
    BiuTheme {
        MicMenuDialog(
            micInfo = MicInfo(),
            permission = MicMenuPermission(
                isSelf = true,
                showToggleMicMute = true,
                isCameraOn = true,
                showLeaveMic = true,
                showCloseCamera = false,
                showKick = true
            ),
            actions = defaultActions
        )
    }
}

/**
 * Own seat with the camera on: the flip-camera cell shows because isSelf and isCameraOn are both
 * true.
 */
@Preview(showBackground = true)
@Composable
private fun MicMenuSelfCameraOffPreview() {
    // The same permission flags as the camera-on preview except isCameraOn = false, which drops
    // the flip-camera cell.
    BiuTheme {
        MicMenuDialog(
            micInfo = MicInfo(),
            permission = MicMenuPermission(
                isSelf = true,
                showToggleMicMute = true,
                isCameraOn = false,
                showLeaveMic = true,
                showCloseCamera = false,
                showKick = true
            ),
            actions = defaultActions
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun MicMenuSelfNoCameraPreview() {
    // Own seat with showToggleMicMute = false as well, so the mic toggle cell is also left out
    // while the header still offers leave.
    BiuTheme {
        MicMenuDialog(
            micInfo = MicInfo(),
            permission = MicMenuPermission(
                isSelf = true,
                showToggleMicMute = false,
                isCameraOn = false,
                showLeaveMic = true,
                showCloseCamera = false,
                showKick = true
            ),
            actions = defaultActions
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun MicMenuOtherCameraOnPreview() {
    // Another user's seat with the camera on: the title shows the nickname, and the header button
    // is kick because showLeaveMic is not set.
    BiuTheme {
        MicMenuDialog(
            micInfo = MicInfo(),
            permission = MicMenuPermission(
                isSelf = false,
                showToggleMicMute = true,
                isCameraOn = true,
                showCloseCamera = true,
                showKick = true
            ),
            actions = defaultActions
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun MicMenuOtherCameraOffPreview() {
    // Another user's seat with the camera off and showCloseCamera = false, so the close-camera
    // cell is hidden.
    BiuTheme {
        MicMenuDialog(
            micInfo = MicInfo(),
            permission = MicMenuPermission(
                isSelf = false,
                showToggleMicMute = true,
                isCameraOn = false,
                showCloseCamera = false,
                showKick = true
            ),
            actions = defaultActions
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun MicMenuLeavingMicPreview() {
    // LeavingMic gives leaveMic LOADING, so the header leave button shows its loading state. The
    // constructor arguments do not matter because buildButtonStates checks only the type.
    BiuTheme {
        MicMenuDialog(
            micInfo = MicInfo(),
            permission = MicMenuPermission(
                isSelf = true,
                showToggleMicMute = true,
                isCameraOn = false,
                showLeaveMic = true
            ),
            actions = defaultActions,
            loadingStates = MicMenuLoadingStates(),
            micOperationState = MicOperationState.LeavingMic("", 0, "")
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun MicMenuOpeningMicPreview() {
    // Under OpeningMic, the kick button shown for this non-self seat stays NORMAL, because kick is
    // NORMAL in every branch.
    BiuTheme {
        MicMenuDialog(
            micInfo = MicInfo(),
            permission = MicMenuPermission(
                isSelf = false,
                showToggleMicMute = true,
                isCameraOn = true,
                showCloseCamera = true,
                showKick = true
            ),
            actions = defaultActions,
            loadingStates = MicMenuLoadingStates(),
            micOperationState = MicOperationState.OpeningMic("")
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun MicMenuNoPermissionPreview() {
    // Uses MicMenuPermission's default values for every flag, showing what the dialog draws when
    // no flag is passed.
    BiuTheme {
        MicMenuDialog(
            micInfo = MicInfo(),
            permission = MicMenuPermission(),
            actions = defaultActions
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun CameraVoiceToggleCameraPreview() {
    // isSelected = true: the video side gets the gradient and the white icon.
    BiuTheme {
        CameraVoiceToggle(
            isSelected = true,
            onToggle = {}
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun CameraVoiceToggleVoicePreview() {
    // isSelected = false: the voice side gets the gradient and the white icon.
    BiuTheme {
        CameraVoiceToggle(
            isSelected = false,
            onToggle = {}
        )
    }
}

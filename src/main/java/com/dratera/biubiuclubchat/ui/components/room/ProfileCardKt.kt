/*
 * Shows a room profile card for one user and assembles everything the card body needs before
 * handing it to ProfileCardBody. Per-user data comes from a RoomProfileCardViewModel created for
 * the given userId, while room-wide state comes from flows on the shared RoomViewModel. From these
 * it works out whether the target and the viewer are in the room, the like count, the tag
 * resources and the mic ban. Two confirmation dialogs for recommending to the gift wall are owned
 * here through local flags. The body's callbacks only flip those flags, set a view model flag or
 * pass events up to the parent.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.material3.Button
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.viewmodel.room.RoomProfileCardViewModel
import kotlinx.coroutines.flow.distinctUntilChanged
import ui.components.CustomBottomDialogWithTopBar
import ui.components.NormalImage
import ui.components.VideoBackground

/**
 * 资料卡组件 - 展示用户详细资料信息
 * 独立管理自己的 showDialog 状态
 *
 * @param userId 用户ID
 * @param currentUserId 当前用户ID（用于判断是否显示麦控选项）
 * @param isGuest 是否访客模式
 * @param roomViewModel 房间ViewModel（用于观察用户角色，获取点赞信息）
 * @param onDismiss 关闭资料卡的回调
 * @param onAttributeClick 标签点击回调
 * @param giftWallMuted 聊天室级礼物墙禁令（true=已禁止表现权）
 * @param onGiftWallMuteChanged 用户执行上下麦/禁言操作后回传最新 giftWallMuted，供父层同步持久状态
 */
@Composable
fun ProfileCard(
    userId: Int,
    currentUserId: Int,
    isGuest: Boolean,
    roomViewModel: RoomViewModel,
    onDismiss: () -> Unit,
    onAttributeClick: ((String) -> Unit)? = null,
    giftWallMuted: Boolean = false,
    onGiftWallMuteChanged: ((String, Boolean) -> Unit)? = null,
    // 底部元气值区域禁止点击（房主/超管不允许再给自己/他人送元气），默认允许
    disableEnergySection: Boolean = false
) {
    // Local copy of the card's snackbar text, filled by the effect that watches
    // uiState.profileCardSnackbarMessage and passed to the body.
    val snackbarMessage = remember { mutableStateOf<String?>(null) }
    // Each flag controls one ConfirmDialog below, and only the body's callbacks set these flags to
    // true.
    val recommendGiftWallDialogVisible = remember { mutableStateOf(false) }
    val recommendGiftWallSpotlightVisible = remember { mutableStateOf(false) }

    // Keyed on userId, so recompositions reuse one view model and a different userId creates a
    // fresh one.
    val viewModel = remember(userId) { RoomProfileCardViewModel(userId) }
    val userInfo by viewModel.userInfo.collectAsState()
    val uiState by viewModel.uiState.collectAsState()
    val chatUserInfo by roomViewModel.chatUserInfo.collectAsState()
    val userInfoMap by roomViewModel.userInfoMap.collectAsState()
    // 用户 ID 映射坑位号，用于判断是否在麦上（决定是否显示麦控项）
    val userSeatMapping by roomViewModel.userSeatMapping.collectAsState()
    val currentSeatMicList by roomViewModel.currentSeatMicList.collectAsState()
    val isCurrentUserAdmin by roomViewModel.isCurrentUserAdmin.collectAsState()
    val currentUserInfo by roomViewModel.currentUserInfo.collectAsState()
    // 聊天室在线成员列表：用于判定目标/自己是否在房内（不在房内时"送礼物"不可点击）
    val chatRoomOnList by roomViewModel.chatRoomOnList.collectAsState()
    // Returns true if the target's userID or phone matches an entry in chatRoomOnList whose status
    // is 0, or matches the viewer's chatRoomID. Example: the target has userID "123" and
    // chatRoomOnList holds only {userID "123", status 1}; the result is true only if
    // currentUserInfo.chatRoomID is "123".
    val isTargetInRoom = remember(chatRoomOnList, userInfo, currentUserInfo) {
        // 优先用 chatRoomOnList 判定（含房主），其次用当前用户所在房间作兜底（RoomInfo.roomChatOnList 仅管理员名单，不含房主）
        val currentRoomUserId = currentUserInfo?.chatRoomID ?: ""
        // Only non-blank identifiers are collected, so while userInfo is null the list is empty
        // and isTargetInRoom is false.
        val candidates = buildList {
            if (userInfo?.userID?.isNotBlank() == true) add(userInfo!!.userID!!)
            if (userInfo?.phone?.isNotBlank() == true) add(userInfo!!.phone!!)
        }
        candidates.any { uid ->
            chatRoomOnList.any { it.userID == uid && it.status == 0 }
        } || (currentRoomUserId.isNotBlank() && candidates.contains(currentRoomUserId))
    }
    // A blank or missing viewer userID always gives false.
    val isSelfInRoom = remember(chatRoomOnList, currentUserInfo) {
        val uid = currentUserInfo?.userID ?: ""
        uid.isNotBlank() && chatRoomOnList.any { it.userID == uid && it.status == 0 }
    }
    // 从房间用户缓存中获取点赞数并动态更新
    // 观察整个缓存Map，确保每次更新都能触发重组
    // 使用相同的ID查找逻辑，优先使用userID，其次使用userId
    val targetUserId = userInfo?.userID ?: userInfo?.userId ?: userId.toString()
    // Recomputed whenever the cache map or the ID changes, and a user with no cache entry shows 0.
    // Before userInfo loads, targetUserId falls back to the Int parameter, for example "42".
    val likeCount = remember(userInfoMap, targetUserId) {
        val userData = userInfoMap[targetUserId]
        val count = userData?.likeCount ?: 0
        count
    }

    // 统一获取系统分类资源的方法
    val getSystemResources = remember {
        // Builds three parallel lists of icon, text and background resource ids, with one entry
        // per tag in the same order. A null list gives three empty lists. If any non-system tag
        // exists, only the non-system tags are mapped and system tags are dropped. For example,
        // [system A, custom B] yields lists of size 1 built from B.
        fun(list: MutableList<TagResponse>?): Triple<List<Int?>, List<Int?>, List<Int?>> {
            val resources: MutableList<TagResponse> = list ?: return Triple(emptyList(), emptyList(), emptyList())
            val customItems: List<TagResponse> = resources.filter { !it.system }
            when {
                customItems.isNotEmpty() -> {
                    return Triple<List<Int?>, List<Int?>, List<Int?>>(
                        customItems
                            .map<TagResponse, String?>(TagResponse::tag)
                            .map<String?, Int?>(FromServerConstants::getIntelLabelIconResId),
                        customItems
                            .map<TagResponse, String?>(TagResponse::tag)
                            .map<String?, Int?>(FromServerConstants::getIntelLabelTextResId),
                        customItems
                            .map<TagResponse, String?>(TagResponse::tag)
                            .map<String?, Int?>(FromServerConstants::getIntelLabelBackgroundResId)
                    )
                }


                else -> {
                    // Reached only when every tag is a system tag, or when the list is empty, in
                    // which case all three lists are empty.
                    val systemItems: List<TagResponse> = resources.filter { it.system }
                    val systemTags = systemItems.map { it.tag }
                    return Triple<List<Int?>, List<Int?>, List<Int?>>(
                        systemTags.map<String?, Int?>(FromServerConstants::getSystemLabelIconResId),
                        systemTags.map<String?, Int?>(FromServerConstants::getSystemLabelTextResId),
                        systemTags.map<String?, Int?>(FromServerConstants::getSystemLabelBackgroundResId)
                    )
                }
            }
        }
    }

    // 获取当前坑位的禁麦/锁麦状态，并动态追踪 MicUserInfo 变化
    // micUserInfoFlow 在麦位更新时通过 copy(ban=X) 创建新实例发射，引用必然不同，
    // distinctUntilChanged() 会因引用比较生效，只有实际变化才触发重组，避免不必要的重建
    val currentMicUserInfoFlow = remember(targetUserId, roomViewModel) {
        // Finds the seat by a reverse lookup on the current snapshot of userSeatMapping rather
        // than the collected state. The lookup reruns only when targetUserId or roomViewModel
        // changes, and a user with no seat passes null.
        val seatNumber = roomViewModel.userSeatMapping.value.entries
            .find { it.value == targetUserId }?.key?.toString()
        roomViewModel.getMicUserInfoFlow(seatNumber)
    }
    // Stays null until the flow emits, so the card first renders with the mic shown as not banned.
    val micUserInfo by currentMicUserInfoFlow
        .distinctUntilChanged()
        .collectAsState(initial = null)
    // True only for an explicit ban == true, and false when there is no seat info.
    var isMicBlocked = micUserInfo?.ban == true
    var isSpeechLocked = false

    // 进出房通知：由于 RoomViewModel.userLeft 改造后会广播离开 system 消息，
    // 这里不需要任何逻辑；但为确保打开资料卡时即便上下麦事件未回传，也能本地即时更新
    // 在 PUBLIC_ROOM 且当前用户不在麦上时，使用 remember 状态追踪禁麦/禁言意图，
    // 经 TextMsg revert 确认后才更新 UI
    LaunchedEffect(targetUserId, roomViewModel) {
        // 加载用户数据时，根据缓存中的禁麦状态更新 uiState，确保初始开关状态正确
        viewModel.loadUserData()
        // The effect is keyed on targetUserId, which moves from the userId fallback to the loaded
        // ID. That relaunches the effect, so loadUserData and the ban refresh can run twice when
        // the card opens.
        roomViewModel.refreshMicBanStateForTarget(targetUserId)
    }

    // Trims the message, copies a non-empty one into local state, then clears it in uiState so the
    // same message does not fire again. Clearing it changes the key, and the relaunched effect
    // sees null and does nothing. Blank messages are neither shown nor cleared.
    LaunchedEffect(uiState.profileCardSnackbarMessage) {
        val msg = uiState.profileCardSnackbarMessage?.trim().orEmpty()
        if (msg.isNotEmpty()) {
            snackbarMessage.value = msg
            uiState.setProfileCardSnackbarMessage(null)
        }
    }

    if (recommendGiftWallDialogVisible.value) {
        // Confirming hides the dialog first and then starts the recommendation, and the completion
        // callback only logs.
        ConfirmDialog(
            show = true,
            title = stringResource(R.string.gift_wall_recommend_confirm_title),
            content = stringResource(R.string.gift_wall_recommend_confirm_content),
            confirmText = stringResource(R.string.confirm),
            cancelText = stringResource(R.string.cancel),
            modal = true,
            onConfirm = {
                recommendGiftWallDialogVisible.value = false
                viewModel.recommendActorToGiftWall {
                    logger.info(tag = "ProfileCard") { "recommendActorToGiftWall event triggered" }
                }
            },
            onCancel = { recommendGiftWallDialogVisible.value = false },
            onDismiss = { recommendGiftWallDialogVisible.value = false }
        )
    }

    if (recommendGiftWallSpotlightVisible.value) {
        // Purely informational: confirm, cancel and dismiss all just hide the dialog.
        ConfirmDialog(
            show = true,
            title = stringResource(R.string.tip),
            content = stringResource(R.string.recommend_gift_wall_spotlight_tip),
            confirmText = stringResource(R.string.confirm),
            cancelText = stringResource(R.string.cancel),
            modal = true,
            confirmTextColor = colorResource(R.color.profile_card_tag_text_white),
            cancelTextColor = colorResource(R.color.profile_card_tag_text_white),
            onConfirm = { recommendGiftWallSpotlightVisible.value = false },
            onCancel = { recommendGiftWallSpotlightVisible.value = false },
            onDismiss = { recommendGiftWallSpotlightVisible.value = false }
        )
    }

    // Only derived values go down to the body. Its callbacks either open the dialogs above, set
    // disableActorAuthRequest on the card view model, or pass gift-wall mute changes to the
    // parent, which does nothing when onGiftWallMuteChanged is null.
    ProfileCardBody(
        userInfo = userInfo,
        uiState = uiState,
        roomViewModel = roomViewModel,
        userId = userId,
        currentUserId = currentUserId,
        isGuest = isGuest,
        currentUserInfo = currentUserInfo,
        snackbarMessage = snackbarMessage.value,
        onDismissWithFlag = onDismiss,
        onAttributeClick = onAttributeClick,
        likeCount = likeCount,
        micUserInfo = micUserInfo,
        chatUserInfo = chatUserInfo,
        userSeatMapping = userSeatMapping,
        currentSeatMicList = currentSeatMicList,
        getSystemResources = getSystemResources,
        isMicBlocked = isMicBlocked,
        isSpeechLocked = isSpeechLocked,
        isCurrentUserAdmin = isCurrentUserAdmin,
        isTargetInRoom = isTargetInRoom,
        isSelfInRoom = isSelfInRoom,
        giftWallMuted = giftWallMuted,
        disableEnergySection = disableEnergySection,
        onRechargeRequested = {
            // 打开聊天室级资料卡时，跳过「未认证则请求演员认证」分支（见 handleProfileCardAction 的 ACTOR_TAG / agent_recharge）。
            viewModel.disableActorAuthRequest = true
        },
        onRecommendActorToGiftWall = { recommendGiftWallDialogVisible.value = true },
        onViewRecommendGiftWallInstruction = { recommendGiftWallSpotlightVisible.value = true },
        onGiftWallMuteChanged = { updatedUserId, isInRecommendMode ->
            // 先通知面板用新的推荐态刷新静态禁令，使上方开关和礼物墙互斥禁用立刻同步
            onGiftWallMuteChanged?.invoke(updatedUserId, isInRecommendMode)
        }
    )
}

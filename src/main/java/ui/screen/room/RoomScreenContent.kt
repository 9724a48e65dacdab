/*
 * Renders the live-room screen from one RoomViewModel2 and routes the room's UI callbacks.
 * RoomScreen collects the view model's flows and shows only the background until the room is
 * ready. Once ready, it builds a single RoomActions bundle that forwards each callback to the view
 * model or starts an activity, then passes state and actions to RoomContentContainer and
 * RoomPkDialogs. RoomContentContainer stacks, bottom to top, the content, the HUD, the clear-mode
 * entries, the like bursts and the overlays. In single-seat layouts it adds a horizontal swipe
 * whose Animatable offset both shifts the content and slides the HUD aside. RoomPkDialogs turns
 * the PK fields of RoomUiState into panels, dialogs and bottom tips.
 */
package ui.screen.room

import android.graphics.Bitmap
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.model.RoomEvent
import com.dratera.biubiuclubchat.data.enum_.ReportTargetType
import com.dratera.biubiuclubchat.data.enum_.VisitorSource
import com.dratera.biubiuclubchat.manager.room.LocalVideoViewManager
import com.dratera.biubiuclubchat.ui.activity.chat.PrivateChatActivity
import com.dratera.biubiuclubchat.ui.activity.guild.GuildHomeActivity
import com.dratera.biubiuclubchat.ui.activity.medal.MedalActivity
import com.dratera.biubiuclubchat.ui.activity.report.ReportActivity
import com.dratera.biubiuclubchat.ui.activity.room.LiveEndedActivity
import com.dratera.biubiuclubchat.ui.activity.user.UserPageActivity
import com.dratera.biubiuclubchat.ui.components.room.LocalPkLottieSpecs
import com.dratera.biubiuclubchat.ui.components.room.MicLayout
import com.dratera.biubiuclubchat.ui.components.room.PkAnchorPicker
import com.dratera.biubiuclubchat.ui.components.room.PkBattleUi
import com.dratera.biubiuclubchat.ui.components.room.PkCancelMatchDialog
import com.dratera.biubiuclubchat.ui.components.room.PkContinuePkDialog
import com.dratera.biubiuclubchat.ui.components.room.PkEndedDialog
import com.dratera.biubiuclubchat.ui.components.room.PkInviteDialog
import com.dratera.biubiuclubchat.ui.components.room.PkMatchPanel
import com.dratera.biubiuclubchat.ui.components.room.PkMatchingTips
import com.dratera.biubiuclubchat.ui.components.room.PkResultDialog
import com.dratera.biubiuclubchat.ui.components.room.PkRoomsUi
import com.dratera.biubiuclubchat.ui.components.room.PkSwitchModeRequestDialog
import com.dratera.biubiuclubchat.ui.components.room.resolveSeatLayout
import com.dratera.biubiuclubchat.viewmodel.room.BottomBarState
import com.dratera.biubiuclubchat.viewmodel.room.BoxConfigState
import com.dratera.biubiuclubchat.viewmodel.room.HeaderState
import com.dratera.biubiuclubchat.viewmodel.room.MainAreaState
import com.dratera.biubiuclubchat.viewmodel.room.OverlayState
import com.dratera.biubiuclubchat.viewmodel.room.RocketState
import com.dratera.biubiuclubchat.viewmodel.room.RoomRole
import com.dratera.biubiuclubchat.viewmodel.room.RoomUiState
import com.dratera.biubiuclubchat.viewmodel.room.RoomViewModel2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import ui.components.gift.RoomAnimationOverlay
import ui.components.gift.RoomRocketLaunchOverlay
import app.navigation2.Navigator
import app.ui.resources.safeStringResource
import ui.components.TrackPageView
import java.util.Locale
import kotlin.math.abs
import kotlin.math.sign

/**
 * Children of the outer Box are drawn in declaration order, so later layers sit on top of earlier
 * ones. In layouts other than single, the container gets no swipe gesture, no double-tap likes and
 * no like-burst overlay, and both the content and the HUD receive an offset of 0.
 */
@Composable
private fun RoomContentContainer(
    headerState: HeaderState,
    mainAreaState: MainAreaState,
    bottomBarState: BottomBarState,
    overlayState: OverlayState,
    roomRole: RoomRole,
    boxConfig: BoxConfigState?,
    treasureReward: Int?,
    treasureTimeLeft: Long,
    treasureClaiming: Boolean,
    pkEntryEnabled: Boolean,
    rocketState: RocketState?,
    rocketLaunchFlow: Flow<RoomEvent.RocketLaunch>,
    remoteLikeFlow: SharedFlow<Int>,
    likeIcons: List<Bitmap>,
    actions: RoomActions,
    clearModeActive: Boolean = false,
    pkConnected: Boolean = false,
    pkBattleState: PkBattleUi? = null,
    pkRoomsState: PkRoomsUi? = null,
) {
    // Only the Single and HeroFloat6 seat layouts count as single here, and only single layouts
    // get clear mode, double-tap likes and the burst overlay.
    val micLayout = resolveSeatLayout(mainAreaState.cateInfo, mainAreaState.micList)
    val isSingleLayout = micLayout == MicLayout.Single || micLayout == MicLayout.HeroFloat6
    val scope = rememberCoroutineScope()
    val density = LocalDensity.current
    // Horizontal offset of the content while swiping into clear mode.
    val clearOffset = remember { Animatable(0f) }
    // Full swipe distance, i.e. the container width.
    var clearDistance by remember { mutableFloatStateOf(0f) }
    // Drags whose touch-down lies within 24dp of the left edge never move the clear offset.
    val edgeThreshold = with(density) { 24.dp.toPx() }
    // The lambda reads state only when it is called, so callers that read it while drawing get
    // fresh progress without recomposing this function. The zero check covers the time before the
    // first size is measured. Example: width 1080 and offset 540 give 0.5; the result is clamped
    // to 0..1.
    val clearProgress: () -> Float = remember(clearOffset) {
        {
            if (clearDistance > 0f) {
                (clearOffset.value / clearDistance).coerceIn(0f, 1f)
            } else {
                0f
            }
        }
    }
    // derivedStateOf recomposes readers only when the boolean flips, not on every frame of the
    // offset. At width 1080 the entries appear once the offset passes 10.8px.
    val showClearEntries by remember {
        derivedStateOf { clearDistance > 0f && clearOffset.value > clearDistance * 0.01f }
    }
    // This becomes true only when a settle or fling animation targets the full width, and false
    // for any other target. It is set as soon as the target is chosen, before the animation
    // finishes.
    var isClearMode by remember { mutableStateOf(false) }

    // When the layout stops being single, clear mode is dropped and the offset snapped back to 0,
    // so the HUD is not left shifted while no gesture exists to pull it back.
    LaunchedEffect(isSingleLayout) {
        if (!isSingleLayout) {
            isClearMode = false
            if (clearOffset.value != 0f) {
                clearOffset.snapTo(0f)
            }
        }
    }

    // Shared by the double-tap handler, which adds bursts, and RoomLikeBurstOverlay, which draws
    // them.
    val likeBurstState = remember { RoomLikeBurstState() }
    // Keyed on likeIcons, so the Bitmap-to-ImageBitmap conversion reruns only when the icon list
    // changes.
    val likeImages = remember(likeIcons) { likeIcons.map { it.asImageBitmap() } }
    // Reported by the HUD's onGiftPosition callback, and null until the HUD reports it.
    var hudLikeOrigin by remember { mutableStateOf<Offset?>(null) }
    // Reported by RoomClearModeEntries, and null until those entries have been shown.
    var clearModeLikeOrigin by remember { mutableStateOf<Offset?>(null) }
    // While clear mode is even slightly open (above 1% progress), like bursts start from the
    // clear-mode gift entry. Otherwise they start from the HUD's gift button.
    val likeOrigin: () -> Offset? = remember(clearProgress) {
        { if (clearProgress() > 0.01f) clearModeLikeOrigin else hudLikeOrigin }
    }
    // A dead zone: the first 40dp of a drag don't move the offset, and a fling opens only once the
    // drag has gone beyond it.
    val swipeMinDistance = with(density) { 40.dp.toPx() }
    // Velocity threshold in px per second. A release faster than this to the right opens, and one
    // faster than this to the left closes.
    val flingVelocity = with(density) { 350.dp.toPx() }
    // Starts at Float.MAX_VALUE, which is above the edge threshold, so a drag with no recorded
    // down is not treated as an edge swipe.
    var touchStartX by remember { mutableFloatStateOf(Float.MAX_VALUE) }

    // Clear mode is offered only while clearModeActive allows it (see RoomScreen).
    val gestureModifier = if (isSingleLayout && clearModeActive) {
        Modifier
            .pointerInput(Unit) {
                awaitEachGesture {
                    // The Initial pass with requireUnconsumed = false records every touch-down
                    // before children can consume it. This gives onDragStart the true start
                    // position, which the drag detector does not provide.
                    val down = awaitFirstDown(requireUnconsumed = false, pass = PointerEventPass.Initial)
                    touchStartX = down.position.x
                }
            }
            .pointerInput(Unit) {
                // These locals are per-gesture state living in the pointerInput coroutine.
                // onDragStart resets all of them at the start of every drag.
                var dragEnabled = false
                var dragStartOffset = 0f
                var dragDistance = 0f
                var passedSlop = false
                val velocityTracker = VelocityTracker()

                // The threshold depends on where the drag started. From the closed half the panel
                // opens past one third; from the open half it stays open unless released below two
                // thirds. Example with width 900: starting at 0, release at 301 gives 900 and at
                // 299 gives 0; starting at 900, release at 600 gives 900 and at 599 gives 0.
                fun settleTarget(): Float {
                    var target = 0f
                    if (dragStartOffset < clearDistance / 2f) {
                        if (clearOffset.value > clearDistance / 3f) {
                            target = clearDistance
                        }
                    } else if (!(clearOffset.value < clearDistance * 2f / 3f)) {
                        target = clearDistance
                    }
                    return target
                }

                // The drag callbacks are not suspend functions, so the animation is launched in
                // the composition scope. isClearMode is true only when the target reaches the full
                // width.
                fun animateClearOffset(target: Float) {
                    isClearMode = target >= clearDistance
                    scope.launch { clearOffset.animateTo(target) }
                }

                // dragEnabled is decided from the touch-down X recorded by the first pointerInput.
                // Drags disabled at start, or before the width is known, are ignored until they
                // end.
                detectHorizontalDragGestures(
                    onDragStart = {
                        // Swipes starting at the very left edge are left to the system.
                        dragEnabled = touchStartX > edgeThreshold
                        dragStartOffset = clearOffset.value
                        dragDistance = 0f
                        passedSlop = false
                        velocityTracker.resetTracking()
                    },
                    onDragEnd = {
                        if (dragEnabled && clearDistance > 0f) {
                            // Example at density 3: a fling needs more than 1050 px/s, and an
                            // opening fling also needs more than 120px of drag.
                            val velocityX = velocityTracker.calculateVelocity().x
                            var target = 0f
                            // A fast rightward fling past the dead zone opens fully. A fast
                            // leftward fling leaves the target at 0 and closes. A fast rightward
                            // fling still inside the dead zone, or any slower release, is settled
                            // by position through settleTarget.
                            if (velocityX > flingVelocity && abs(dragDistance) > swipeMinDistance) {
                                target = clearDistance
                            } else if (!(velocityX < -flingVelocity)) {
                                target = settleTarget()
                            }
                            animateClearOffset(target)
                        }
                        dragEnabled = false
                    },
                    onDragCancel = {
                        if (dragEnabled && clearDistance > 0f) {
                            // A cancelled drag has no usable velocity, so it is settled by
                            // position alone.
                            animateClearOffset(settleTarget())
                        }
                        dragEnabled = false
                    },
                    onHorizontalDrag = { change, dragAmount ->
                        if (dragEnabled && clearDistance > 0f) {
                            // Positions are recorded only for enabled drags, which are the samples
                            // onDragEnd reads the velocity from.
                            velocityTracker.addPosition(change.uptimeMillis, change.position)
                            // The signed total is accumulated, so dragging back toward the start
                            // shrinks it.
                            dragDistance += dragAmount
                            // Outside the dead zone the offset moves by the drag minus 40dp in the
                            // drag's direction, so the panel does not jump when the dead zone is
                            // crossed. Example with a 120px dead zone: +300 gives +180, -300 gives
                            // -180, and +100 gives 0.
                            val beyondSlop = abs(dragDistance) > swipeMinDistance
                            val effective = if (beyondSlop) {
                                dragDistance - sign(dragDistance) * swipeMinDistance
                            } else {
                                0f
                            }
                            // The offset is clamped to 0..width, so the content never moves left
                            // of its home or past a full swipe.
                            val newOffset = (dragStartOffset + effective).coerceIn(0f, clearDistance)
                            if (beyondSlop && !passedSlop) {
                                passedSlop = true
                            }
                            // snapTo suspends, so each drag event launches its own snap without
                            // animation.
                            scope.launch { clearOffset.snapTo(newOffset) }
                        }
                    },
                )
            }
    } else {
        Modifier
    }

    // clearDistance follows the container width. A fully open swipe therefore moves the HUD
    // exactly one container width to the right.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .onSizeChanged { size -> clearDistance = size.width.toFloat() }
            .then(gestureModifier),
    ) {
        // In single layouts a double tap shows a burst at the tap point and also reports the like
        // to the view model. In other layouts no double-tap handler is passed.
        val onContentDoubleTap: ((Offset) -> Unit)? = if (isSingleLayout) {
            { offset ->
                likeBurstState.addBurst(offset)
                actions.onLike(offset)
            }
        } else {
            null
        }
        // The offset is passed as a lambda so ContentLayer reads the current value when it needs
        // it, rather than at this recomposition.
        ContentLayer(
            mainAreaState,
            actions.onSeatClick,
            actions.onMicPositionChanged,
            actions.onExpandPublicChat,
            actions.onOpenProfileCard,
            actions.onCornerActionClick,
            rocketState,
            actions.onRocketClick,
            { if (isSingleLayout) clearOffset.value else 0f },
            onContentDoubleTap,
            pkConnected,
            pkBattleState,
            pkRoomsState,
            actions.onPkSeatClick,
        )

        // clearOffset is read inside the graphicsLayer block, so swipe frames only re-run the
        // layer step and translate the HUD without recomposing it.
        Box(modifier = Modifier.graphicsLayer { translationX = if (isSingleLayout) clearOffset.value else 0f }) {
            HudLayer(
                headerState,
                mainAreaState,
                bottomBarState,
                roomRole,
                true,
                boxConfig,
                treasureReward,
                treasureTimeLeft,
                treasureClaiming,
                pkEntryEnabled,
                actions,
                onGiftPosition = { offset -> hudLikeOrigin = offset },
            )
        }

        // The entries exist only while the swipe is open more than 1%; clearProgress fades or
        // positions them from there.
        if (isSingleLayout && showClearEntries) {
            RoomClearModeEntries(
                clearProgress,
                isClearMode,
                actions.onCloseClick,
                { actions.onOpenGift("") },
                actions.onInputClick,
                { offset -> clearModeLikeOrigin = offset },
            )
        }

        // The overlay takes bursts from both local double taps (likeBurstState) and remote likes
        // (remoteLikeFlow). It spawns each one at the origin that likeOrigin returns at that
        // moment.
        if (isSingleLayout) {
            RoomLikeBurstOverlay(
                likeBurstState,
                likeImages,
                flow = remoteLikeFlow,
                onSpawn = likeOrigin,
            )
        }

        // Drawn after the content and HUD and never offset by the swipe, so dialogs and overlays
        // stay in place in clear mode.
        OverlayLayer(
            overlayState,
            headerState,
            mainAreaState.micList,
            roomRole,
            actions,
        )
        RoomAnimationOverlay()
        // Selecting a user in the rocket launch overlay opens that user's profile card, with null
        // passed as the second argument.
        RoomRocketLaunchOverlay(rocketLaunchFlow, onSelect = { userId -> actions.onOpenProfileCard(userId, null) })
    }
}

/**
 * The view model defaults to the Hilt-provided instance scoped to the current navigation owner.
 */
@Composable
fun RoomScreen(
    onBack: () -> Unit = {},
    onRecharge: () -> Unit = {},
    onCreateRoom: (String) -> Unit = {},
    nobleMapNobleAction: () -> Unit = {},
    taskCenterAction: () -> Unit = {},
    roomViewModel2: RoomViewModel2 = hiltViewModel(),
) {
    TrackPageView("room", "房间")
    val uiState by roomViewModel2.uiState.collectAsStateWithLifecycle()
    val likeIcons by roomViewModel2.likeIcons.collectAsStateWithLifecycle()
    val pkLottieAssets by roomViewModel2.pkLottieAssets.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // The remembered actions and the effects below read these holders, so they always call the
    // latest context and callbacks without being rebuilt. The rank-help action forwards to
    // onCreateRoom through currentOnHelp.
    val currentContext by rememberUpdatedState(context)
    val currentOnBack by rememberUpdatedState(onBack)
    val currentOnRecharge by rememberUpdatedState(onRecharge)
    val currentOnHelp by rememberUpdatedState(onCreateRoom)
    val currentNobleAction by rememberUpdatedState(nobleMapNobleAction)
    val currentTaskCenterAction by rememberUpdatedState(taskCenterAction)

    // Once the room is ready, back minimizes the room instead of leaving. Before that, back falls
    // through to the default handling.
    BackHandler(enabled = uiState.isRoomReady) {
        roomViewModel2.minimizeRoom()
    }

    // Keyed on the flag: the ended page opens only for a non-blank room id. The flag is cleared
    // before onBack, and when the effect restarts on the new value false it does nothing.
    LaunchedEffect(uiState.shouldExitRoom) {
        if (uiState.shouldExitRoom) {
            val endedRoomId = uiState.liveEndedRoomId
            if (endedRoomId != null && !endedRoomId.isBlank()) {
                LiveEndedActivity.start(context, endedRoomId)
            }
            roomViewModel2.clearExitRoomFlag()
            onBack()
        }
    }

    // Jumps the view model asks for (games, corner actions, the rocket page...).
    LaunchedEffect(Unit) {
        // The collection runs for as long as RoomScreen stays composed. The Navigator is built
        // once from the context present when the effect starts.
        val navigator = Navigator(context)
        roomViewModel2.navigationEvent.collect { jump -> navigator.openJump(jump) }
    }

    // Every composable below, including PK components, can read the view model's video view
    // manager and the loaded PK Lottie specs.
    CompositionLocalProvider(
        LocalVideoViewManager provides roomViewModel2.videoViewManager,
        LocalPkLottieSpecs provides pkLottieAssets,
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .navigationBarsPadding(),
            contentAlignment = Alignment.Center,
        ) {
            // Drawn first, so it stays beneath all room content and is the only thing shown before
            // the room is ready.
            Image(
                painter = painterResource(R.mipmap.bg_main),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
            // The PK flows below are collected only inside this branch, so they are not observed
            // while the room is loading.
            if (uiState.isRoomReady) {
                // isRoomReady means header, main and bottom are all set.
                val header = uiState.header!!
                val mainArea = uiState.main!!
                val bottomBar = uiState.bottom!!
                // Created once with no keys, so the lambdas must not capture values that change.
                // Context and the outer callbacks are read through the rememberUpdatedState
                // holders, which always hold the latest values.
                val actions = remember {
                    // A new Navigator is built on each call, always from the current context.
                    val navigator = { Navigator(currentContext) }
                    RoomActions(
                        onCloseClick = roomViewModel2::openCloseDialog,
                        onOnlineUsersClick = roomViewModel2::openOnlineUsers,
                        onOnlineUsersDismiss = roomViewModel2::dismissOnlineUsers,
                        onCloseDialogDismiss = roomViewModel2::dismissCloseDialog,
                        onDismissRoom = roomViewModel2::showDismissConfirmDialog,
                        onDismissConfirmDialogDismiss = roomViewModel2::dismissDismissConfirmDialog,
                        onConfirmDismissRoom = roomViewModel2::dismissRoom,
                        onMinimizeRoom = roomViewModel2::minimizeRoom,
                        onCloseRoom = roomViewModel2::quitRoom,
                        onMicClick = roomViewModel2::handleMicClickSafe,
                        onMicOpenClick = roomViewModel2::openMyMicSafe,
                        onMicCloseClick = roomViewModel2::closeMyMicSafe,
                        onMicApplyClick = { roomViewModel2.openLinkDialog(-1) },
                        onSoundClick = roomViewModel2::toggleMuteAllRemoteAudio,
                        onUserCardClick = roomViewModel2::openMasterUserCard,
                        onUserCardDismiss = roomViewModel2::dismissUserCard,
                        onOpenProfileCard = roomViewModel2::openUserCard,
                        onUserClick = { userId -> if (!userId.isBlank()) navigator().openUserPage(userId) },
                        onRankHelpClick = { type -> currentOnHelp(type) },
                        onLinkDialogDismiss = roomViewModel2::dismissLinkDialog,
                        onMicMenuDismiss = roomViewModel2::dismissMicMenu,
                        onOpenGift = roomViewModel2::openGift,
                        onGiftDismiss = roomViewModel2::dismissGift,
                        onMicApplyDismiss = roomViewModel2::dismissMicApply,
                        onSeatClick = roomViewModel2::onSeatClick,
                        onPkSeatClick = roomViewModel2::openPkUserCard,
                        onPkShield = roomViewModel2::pkShield,
                        onProfileCardPkShield = roomViewModel2::openPkShieldPanel,
                        onDismissPkShieldPanel = roomViewModel2::dismissPkShieldPanel,
                        onMicPositionChanged = roomViewModel2::updateMicPosition,
                        onLike = roomViewModel2::onRoomLike,
                        onMenuClick = roomViewModel2::openRoomMenu,
                        onRoomMenuDismiss = roomViewModel2::dismissRoomMenu,
                        onFollowClick = roomViewModel2::followMasterUser,
                        onMessageClick = roomViewModel2::showMessageList,
                        onMessageListDismiss = roomViewModel2::dismissMessageList,
                        onInputClick = roomViewModel2::openCommentDialog,
                        onCommentDismiss = roomViewModel2::dismissCommentDialog,
                        onEmojiClick = roomViewModel2::openEmojiDialog,
                        onRechargeClick = { currentOnRecharge() },
                        onExpandPublicChat = roomViewModel2::openPublicChatDialog,
                        onPublicChatDialogDismiss = roomViewModel2::dismissPublicChatDialog,
                        onEmojiDialogDismiss = roomViewModel2::dismissEmojiDialog,
                        onCameraRequestAgree = roomViewModel2::agreeCameraRequest,
                        onCameraRequestDismiss = roomViewModel2::dismissCameraRequest,
                        onInviteUpMicAgree = roomViewModel2::agreeUpMicInvitation,
                        onInviteUpMicRefuse = roomViewModel2::refuseUpMicInvitation,
                        onInviteUpMicTimeout = roomViewModel2::timeoutUpMicInvitation,
                        onVideoModeSelected = roomViewModel2::chooseVideoMic,
                        onAudioModeSelected = roomViewModel2::chooseAudioMic,
                        onVideoAudioChoiceDismiss = roomViewModel2::dismissVideoAudioChoice,
                        onRedPacketClick = roomViewModel2::openRedPacketSend,
                        onRedPacketDismiss = roomViewModel2::dismissRedPacket,
                        onRedPacketClaimSuccess = { roomViewModel2.dismissRedPacket() },
                        onRankClick = roomViewModel2::openRankDialog,
                        onRankDismiss = roomViewModel2::dismissRankDialog,
                        onRedPacketHistoryClick = roomViewModel2::openRedPacketHistory,
                        onNobleClick = { currentNobleAction() },
                        onProfileCardMention = roomViewModel2::mentionAndOpenComment,
                        onProfileCardChat = { userId -> PrivateChatActivity.start(currentContext, userId) },
                        onProfileCardGift = roomViewModel2::openGift,
                        onCollectTreasureChest = roomViewModel2::collectTreasureChest,
                        onDismissTreasureChestDialog = roomViewModel2::dismissTreasureChestDialog,
                        onProfileCardGuildClick = { guildId -> GuildHomeActivity.start(currentContext, guildId) },
                        onProfileCardRankingClick = { _ -> roomViewModel2.openRankDialog() },
                        onProfileCardGiftWallClick = { userId -> navigator().openGiftWall(userId) },
                        onProfileCardAvatarFrameClick = { userId -> navigator().openGiftWall(userId) },
                        onProfileCardBadgeClick = { userId -> MedalActivity.start(currentContext, userId) },
                        onProfileCardAvatarClick = { userId -> UserPageActivity.start(currentContext, userId, VisitorSource.ROOM.value) },
                        onProfileCardReportClick = { userId -> ReportActivity.start(currentContext, ReportTargetType.USER.value, userId) },
                        onTaskCenterClick = { currentTaskCenterAction() },
                        onGameClick = roomViewModel2::handleGameClick,
                        onGameCenterDismiss = roomViewModel2::dismissGameCenter,
                        onMusicPlayerDismiss = roomViewModel2::hideMusicPlayer,
                        onMusicPlayerToggleExpand = roomViewModel2::toggleMusicPlayerExpanded,
                        onMusicPlayerPositionChange = roomViewModel2::updateMusicPlayerPosition,
                        onCornerActionClick = roomViewModel2::handleCornerActionClick,
                        onRocketClick = roomViewModel2::onRocketEntryClick,
                        onWebViewBottomSheetDismiss = roomViewModel2::dismissWebViewBottomSheet,
                        onPkClick = roomViewModel2::showPkPanel,
                    )
                }
                // collectAsStateWithLifecycle stops collecting while the lifecycle is below
                // STARTED, so these values can lag while the screen is in the background.
                val pkConnected by roomViewModel2.pkConnected.collectAsStateWithLifecycle()
                val pkBattleUi by roomViewModel2.pkBattleUi.collectAsStateWithLifecycle()
                val isPkMatching by roomViewModel2.isPkMatching.collectAsStateWithLifecycle()
                val pkRoomsUi by roomViewModel2.pkRoomsUi.collectAsStateWithLifecycle()
                val isPkInviteShortfall by roomViewModel2.isPkInviteShortfall.collectAsStateWithLifecycle()
                // Locale.ROOT keeps locale-specific lowercasing from changing the match. A missing
                // cateInfo or attr makes this false.
                val isLive = mainArea.cateInfo?.attr?.lowercase(Locale.ROOT) == "live"
                // Clear mode is offered only in a live category, with no PK battle UI, no PK
                // connection, and the user on mic position 0. Matching also blocks it unless the
                // invite has a shortfall. Example: a user with no mic has a null selfMic, so the
                // position check fails and clear mode stays off.
                val clearModeActive = isLive &&
                    pkBattleUi == null &&
                    (!isPkMatching || isPkInviteShortfall) &&
                    !pkConnected &&
                    bottomBar.selfMic?.position == 0

                RoomContentContainer(
                    header,
                    mainArea,
                    bottomBar,
                    uiState.overlay,
                    uiState.userRole,
                    uiState.treasureChestConfig,
                    uiState.treasureChestReward,
                    uiState.treasureChestTimeLeft,
                    uiState.isTreasureChestLoading,
                    // The PK entry is the operator's (host or admin).
                    uiState.isPkEntryEnabled && uiState.userRole.isMasterOrAdmin(),
                    uiState.rocket,
                    roomViewModel2.rocketLaunchEffect,
                    roomViewModel2.remoteLikeEffect,
                    likeIcons,
                    actions,
                    clearModeActive,
                    pkConnected,
                    pkBattleUi,
                    pkRoomsUi,
                )

                // Placed after the container in the same Box, so PK dialogs and tips draw above
                // the whole room UI.
                RoomPkDialogs(roomViewModel2, uiState, isLive)
            }
        }
    }
}

/** The PK panels and dialogs of the room: match panel, anchor picker, result, end panel, requests. */
@Composable
private fun BoxScope.RoomPkDialogs(
    roomViewModel2: RoomViewModel2,
    uiState: RoomUiState,
    isLiveCategory: Boolean,
) {
    // The search callback reloads with the picker's current keywords. Closing passes false to
    // closePkAnchorPicker.
    val pkAnchorPicker = uiState.pkAnchorPicker
    if (pkAnchorPicker != null) {
        PkAnchorPicker(
            pkAnchorPicker,
            roomViewModel2::selectPkAnchorTab,
            roomViewModel2::updatePkAnchorKeywords,
            { roomViewModel2.loadPkAnchors(pkAnchorPicker.keywords) },
            { roomViewModel2.loadPkAnchorTab(false) },
            { roomViewModel2.loadPkAnchorTab(true) },
            roomViewModel2::togglePkAnchor,
            roomViewModel2::invitePkAnchors,
            { roomViewModel2.closePkAnchorPicker(false) },
        )
    }

    // The battle and connection flows are collected only while the panel is shown. The panel is
    // told only whether a battle state exists, not its contents.
    val pkPanel = uiState.pkPanel
    if (pkPanel != null) {
        val pkBattleState by roomViewModel2.pkBattleState.collectAsStateWithLifecycle()
        val isPkConnected by roomViewModel2.pkConnected.collectAsStateWithLifecycle()
        val categoryTag = uiState.main?.cateInfo?.tag ?: ""
        PkMatchPanel(
            pkPanel,
            pkBattleState != null,
            isPkConnected,
            isLiveCategory,
            categoryTag,
            { item -> roomViewModel2.startPkMatch(item.categoryId) },
            roomViewModel2::startPkBattle,
            roomViewModel2::openPkFriendInvite,
            { item -> roomViewModel2.switchPkMode(item.categoryId) },
            roomViewModel2::closePkPanel,
            pkPanel.isMatchRequestLoading,
            uiState.pkSwitchModeBlocked,
        )
    }

    // The result dialog takes precedence over the end panel, which waits below until
    // pkResultDialog is cleared.
    val pkResult = uiState.pkResultDialog
    if (pkResult != null) {
        PkResultDialog(
            pkResult.result,
            pkResult.blueScore,
            pkResult.redScore,
            pkResult.blueTop3,
            pkResult.redTop3,
            roomViewModel2::dismissPkResultDialog,
        )
    }

    val pkEnded = uiState.pkEndPanel
    // Mode switching is offered only when change-mode templates exist and switching is not
    // blocked.
    if (pkEnded != null && pkResult == null) {
        PkEndedDialog(
            roomViewModel2::continuePk,
            roomViewModel2::endPkConnect,
            roomViewModel2::changePkMode,
            roomViewModel2::dismissPkEndPanel,
            pkEnded.changeModeTemplates.isNotEmpty() && !uiState.pkSwitchModeBlocked,
            pkEnded.hasPlayed,
            uiState.isPkActionLoading,
        )
    }

    val pkDecision = uiState.pkDecisionRequest
    if (pkDecision != null) {
        // A blank sender name falls back to the generic other-room string, which stays unquoted; a
        // real name is wrapped in quotes. Example: "Star" becomes "\"Star\"".
        var roomName = pkDecision.fromRoomName
        if (roomName.isBlank()) {
            roomName = safeStringResource(R.string.pk_the_other_room)
        }
        if (!pkDecision.fromRoomName.isBlank()) {
            roomName = "\"" + roomName + "\""
        }
        // Only the exact action "continue" gets the continue dialog. Any other action is
        // treated as a mode-switch request.
        if (pkDecision.action == "continue") {
            val message = safeStringResource(R.string.pk_continue_message_named, roomName)
            PkContinuePkDialog(
                roomViewModel2::refusePkDecision,
                roomViewModel2::confirmPkDecision,
                roomViewModel2::timeoutPkDecision,
                message,
            )
        } else {
            // The message names the requested template only when templateName is non-blank;
            // otherwise the plain variant is used.
            val message = if (!pkDecision.templateName.isBlank()) {
                safeStringResource(R.string.pk_switch_mode_message_named, roomName, pkDecision.templateName)
            } else {
                safeStringResource(R.string.pk_switch_mode_message_plain, roomName)
            }
            PkSwitchModeRequestDialog(
                message,
                roomViewModel2::refusePkDecision,
                roomViewModel2::confirmPkDecision,
                roomViewModel2::timeoutPkDecision,
            )
        }
    }

    // These flows are collected on every recomposition of this function, whether or not a tip is
    // shown.
    val isPkMatchingNow by roomViewModel2.isPkMatching.collectAsStateWithLifecycle()
    val isPkInviteWaiting by roomViewModel2.isPkInviteWaiting.collectAsStateWithLifecycle()
    val isPkInviteShortfallNow by roomViewModel2.isPkInviteShortfall.collectAsStateWithLifecycle()
    val isPkInvitePending by roomViewModel2.isPkInvitePending.collectAsStateWithLifecycle()
    // Tips appear only for the user on mic position 0 and only while matching or waiting on an
    // invite.
    val isSelfOnFirstMic = uiState.bottom?.selfMic?.position == 0
    val showMatchingTips = (isPkMatchingNow || isPkInviteWaiting) && isSelfOnFirstMic
    var showCancelMatchDialog by remember { mutableStateOf(false) }
    // Hides the cancel dialog when the tips disappear, for example when a match is found, so it
    // does not reopen with the next round of tips.
    LaunchedEffect(showMatchingTips) {
        if (!showMatchingTips) {
            showCancelMatchDialog = false
        }
    }

    // The most specific case wins: waiting with a shortfall and a pending invite, then waiting
    // with a shortfall, then waiting alone, then plain matching. Tips are hidden while the PK
    // panel is open.
    if (showMatchingTips && uiState.pkPanel == null) {
        val tips = if (isPkInviteWaiting && isPkInviteShortfallNow && isPkInvitePending) {
            safeStringResource(R.string.pk_tips_not_enough_players)
        } else if (isPkInviteWaiting && isPkInviteShortfallNow) {
            safeStringResource(R.string.pk_tips_no_one_accepted)
        } else if (isPkInviteWaiting) {
            safeStringResource(R.string.pk_tips_waiting_accept)
        } else {
            safeStringResource(R.string.pk_tips_matching)
        }
        // The append-invite action is offered only when waiting on invites with a shortfall.
        val onAppendInvite: (() -> Unit)? = if (isPkInviteWaiting && isPkInviteShortfallNow) {
            { roomViewModel2.openPkAppendInvite() }
        } else {
            null
        }
        PkMatchingTips(
            { showCancelMatchDialog = true },
            Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 241.dp),
            tips,
            onInvite = onAppendInvite,
        )
    } else if (isSelfOnFirstMic && uiState.pkSwitchWaiting && uiState.pkPanel == null) {
        // An explicit tip from the state wins, then the countdown text, then the generic waiting
        // text. Tapping does nothing, and false is passed as the last argument.
        val countdown = uiState.pkSwitchWaitingCountdown
        val countdownTips = if (countdown == null) {
            null
        } else {
            safeStringResource(R.string.pk_tips_waiting_opponent_countdown, countdown)
        }
        val tips = uiState.pkSwitchWaitingTip ?: countdownTips ?: safeStringResource(R.string.pk_tips_waiting_opponent)
        PkMatchingTips(
            {},
            Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 241.dp),
            tips,
            false,
        )
    }

    // Only the head of the queue is shown, and only when it is a PkInvite; any other event type at
    // the head shows no dialog. Each action is tied to that invite's id.
    val pkInvite = uiState.pkInviteQueue.firstOrNull() as? RoomEvent.PkInvite
    if (pkInvite != null) {
        PkInviteDialog(
            { roomViewModel2.refusePkInvite(pkInvite.inviteId) },
            { roomViewModel2.acceptPkInvite(pkInvite.inviteId) },
            { roomViewModel2.onPkInviteExpired(pkInvite.inviteId) },
            pkInvite.fromUserInfo?.nickname.orEmpty(),
        )
    }

    // The dialog also requires showMatchingTips, so it cannot outlive the tips. Confirming hides
    // it before asking the view model to cancel. Its action is disabled while a cancel is loading.
    if (showCancelMatchDialog && showMatchingTips) {
        PkCancelMatchDialog(
            { showCancelMatchDialog = false },
            {
                showCancelMatchDialog = false
                roomViewModel2.cancelPkMatch()
            },
            !uiState.isPkCancelLoading,
            isPkInviteWaiting,
        )
    }
}

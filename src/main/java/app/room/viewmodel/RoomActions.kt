/*
 * Carries out room screen actions not tied to one feature: following the host, routing JumpModel
 * targets, opening games, user cards and the comment box with an @ target. It changes RoomUiState
 * only for the mention target and otherwise hands work to injected callbacks, the navigationEvent
 * flow, the follow use case and the two analytics sinks. openJump and openGame share routing by
 * method, "inner" to the WebView sheet and anything else onto navigationEvent, with only openJump
 * checking for the game center page first.
 */
package app.room.viewmodel

import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.ClientLogChannel
import com.dratera.biubiuclubchat.data.model.GameOpenLogType
import com.dratera.biubiuclubchat.data.model.JumpModel
import com.dratera.biubiuclubchat.data.model.createGameOpenLogEvent
import com.dratera.biubiuclubchat.data.response.game.GameItem
import com.dratera.biubiuclubchat.data.response.stream.StreamOpenResponse
import com.dratera.biubiuclubchat.domain.usecase.room.FollowUserUseCase
import com.dratera.biubiuclubchat.manager.KinesisLogger
import com.dratera.biubiuclubchat.repository.StreamRepository
import com.dratera.biubiuclubchat.viewmodel.room.ReplyTarget
import com.dratera.biubiuclubchat.viewmodel.room.RoomUiState
import app.analytics.AnalyticsBundles
import app.analytics.AnalyticsManager
import app.analytics.GameAnalytics
import app.rtc.StreamRoomController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * "房间杂项"：顶栏交互、游戏入口、用户卡片、UI 副作用事件等。
 *
 * [openGame] 同时负责埋点（[logManager]、[GameAnalytics]）和 [JumpModel] 路由。
 */
class RoomActions(
    private val uiState: MutableStateFlow<RoomUiState>,
    private val viewModelScope: CoroutineScope,
    private val followUserUseCase: FollowUserUseCase,
    private val roomStore: StreamRoomController,
    private val streamRepository: StreamRepository,
    private val analyticsManager: AnalyticsManager,
    private val gameAnalytics: GameAnalytics,
    private val logManager: KinesisLogger,
    private val latestResponseProvider: () -> StreamOpenResponse?,
    private val showToast: (Int) -> Unit,
    private val navigationEvent: MutableSharedFlow<JumpModel>,
    private val openCommentDialog: () -> Unit,
    private val openUserCard: (userId: String, nickName: String) -> Unit,
    private val openWebViewBottomSheet: (JumpModel) -> Unit,
    private val openGameCenter: () -> Unit,
    private val dismissRoomMenu: () -> Unit,
    private val dismissGameCenter: () -> Unit,
) {
    /** 关注当前房主。 */
    fun followUser() {
        // The host id comes from roomStore; a null or empty id skips the request entirely.
        val targetUserId = roomStore.masterId
            ?.takeIf { it.isNotEmpty() }
            ?: return
        viewModelScope.launch {
            // Only success has visible effects, a toast and a social_follow event with source
            // ROOM_HEADER; failure is ignored.
            followUserUseCase(targetUserId = targetUserId)
                .onSuccess {
                    showToast(R.string.room_follow_success)
                    analyticsManager.trackEvent(
                        "social_follow",
                        AnalyticsBundles.targetUserSource(
                            targetUserId = targetUserId,
                            source = "ROOM_HEADER",
                        ),
                    )
                }
                .onFailure {
                    // 关注失败：不提示
                }
        }
    }

    /**
     * 通用:根据 [JumpModel] 路由到对应承载方式。三种分支:
     * - `page game/center`:触发"打开游戏抽屉"副作用
     * - `inner`:WebView 底部弹窗
     * - 其它:发射到 [navigationEvent] 由 Screen 处理
     */
    fun openJump(model: JumpModel?) {
        // A null model is ignored. The final fallback uses tryEmit, which does not suspend; its
        // Boolean result is not checked, so a value the flow cannot take at once is dropped.
        if (model == null) return
        // 游戏中心:打开游戏抽屉
        if (model.method == "page" && model.url == "game/center") {
            // The game center check runs before the inner check, so a page model pointing at
            // game/center never reaches navigationEvent.
            openGameCenter()
            return
        }
        // WebView 底部弹窗
        if (model.method == "inner") {
            openWebViewBottomSheet(model)
            return
        }
        // 其它通用路由:统一发射到 NavigationEvent
        navigationEvent.tryEmit(model)
    }

    /**
     * 点击游戏卡片:埋点、关抽屉、路由(inner → WebView / 其它 → navigationEvent)。
     * 跟 [openJump] 的区别是要先处理"上报游戏埋点 + 关闭抽屉",再走路由。
     *
     * 两类埋点:
     *  - [trackGameOpen] → [ClientLogChannel.GAME_OPEN] 日志
     *  - [GameAnalytics.trackGameClick]
     */
    fun openGame(game: GameItem) {
        // 1. 上报游戏打开埋点
        trackGameOpen(game)

        // 2. 关抽屉
        dismissRoomMenu()
        // Both the room menu and the game drawer are closed before routing, whichever of them the
        // game was opened from.
        dismissGameCenter()

        // 3. 路由：inner → WebView 底部弹窗，其它发射到 navigationEvent。
        // 不走 openJump 的 game/center 特殊分支
        val model = game.toJumpModel()
        // game/center gets no special case here: a game whose model is page game/center is emitted
        // on navigationEvent like any other non-inner target.
        if (model.method == "inner") {
            openWebViewBottomSheet(model)
        } else {
            navigationEvent.tryEmit(model)
        }
    }

    /** 设置 @ 的目标用户并打开评论输入框。 */
    fun openUserComment(userId: String, nickname: String) {
        // The mention target is written to state first so the comment dialog opened next can read
        // it.
        setMentionUser(userId, nickname)
        openCommentDialog()
    }

    /** 点击游戏上报游戏打开事件。 */
    fun trackGameOpen(game: GameItem) {
        // Writes a GAME_CLICK event to the GAME_OPEN log channel with source "Room", then reports
        // the click to gameAnalytics with source "room".
        logManager.log(
            channel = ClientLogChannel.GAME_OPEN,
            log = createGameOpenLogEvent(
                type = GameOpenLogType.GAME_CLICK,
                gameId = game.gameId,
                gameTitle = game.title,
                source = "Room",
            ),
        )

        gameAnalytics.reportGameClick(game.gameId, game.title, "room")
    }

    // 打开用户资料卡片
    fun openUserCard() {
        // Uses the header's roomUserId, not roomStore.masterId as followUser does; with no header
        // no card opens, and the nickname is passed empty.
        val masterId = uiState.value.header?.roomUserId ?: return
        openUserCard.invoke(masterId, "")
    }

    /** 设置 @ 的目标用户 */
    fun setMentionUser(userId: String, nickname: String) {
        // Only mentionTarget is replaced; other overlay fields carry over through copy.
        uiState.update { state ->
            state.copy(overlay = state.overlay.copy(mentionTarget = ReplyTarget(userId = userId, nickname = nickname)))
        }
    }
}

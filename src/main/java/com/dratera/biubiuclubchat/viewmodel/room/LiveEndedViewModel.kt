/*
 * Drives the screen shown after a live stream ends: on creation it loads popular rooms, and on
 * request it fetches the host's profile and follows that host. Every result is written into one
 * immutable LiveEndedUiState held in a MutableStateFlow, changed only through copy inside update.
 * One-off messages such as the follow toast go through a buffered channel instead of the state. UI
 * intents enter through dispatch, and Follow relies on the masterId written by a successful
 * FetchMasterInfo, so the fetch must succeed first.
 */
package com.dratera.biubiuclubchat.viewmodel.room

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsBundles
import app.analytics.AnalyticsManager
import app.ui.resources.AppLocalizer
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.request.user.UserFollowRequest
import com.dratera.biubiuclubchat.data.response.ApiResponse
import com.dratera.biubiuclubchat.data.response.stream.MasterInfoResponse
import com.dratera.biubiuclubchat.manager.UiEventManager
import com.dratera.biubiuclubchat.manager.room.RoomEntryManager
import com.dratera.biubiuclubchat.repository.IndexRepository
import com.dratera.biubiuclubchat.repository.StreamRepository
import com.dratera.biubiuclubchat.repository.UserWalletRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * 房间业务 ViewModel
 *
 * 职责：
 *  · 加载热门直播间列表
 *  · 获取主播信息（头像/昵称/ID）
 *  · 关注主播
 */
@HiltViewModel
class LiveEndedViewModel @Inject constructor(
    private val indexRepository: IndexRepository,       // 首页仓库：获取热门直播间列表（推荐房间）
    private val streamRepository: StreamRepository,    // 直播流仓库：获取主播信息
    private val userRepository: UserWalletRepository,            // 用户仓库：关注
    private val roomGateway: RoomEntryManager,
    private val globalManager: UiEventManager,
    private val analyticsManager: AnalyticsManager,  // 埋点管理器
) : ViewModel() {

    // ── UI State ────────────────────────────────────────────
    private val _uiState = MutableStateFlow(LiveEndedUiState())
    /**
     * Read-only view for the UI, which always gets the latest snapshot; writers use update so that
     * changes from separate coroutines are not lost.
     */
    val uiState: StateFlow<LiveEndedUiState> = _uiState.asStateFlow()

    // ── Effect ─────────────────────────────────────────────
    private val _uiEffect = Channel<LiveEndedUiEffect>(Channel.BUFFERED)
    /**
     * receiveAsFlow hands each effect to only one collector and never replays it, so an effect
     * sent while nothing collects waits in the buffer and is shown only once.
     */
    val uiEffect: Flow<LiveEndedUiEffect> = _uiEffect.receiveAsFlow()

    /**
     * Runs once per ViewModel instance, so recommended rooms are not reloaded each time the screen
     * is recreated while the ViewModel lives.
     */
    init {
        loadRecommendedRooms()
    }

    private fun fetchMasterInfo(roomId: String) {
        // A blank id sends no request and leaves masterId at its default; while masterId stays
        // blank, Follow does nothing.
        if (roomId.isBlank()) {
            Timber.w("fetchMasterInfo: roomId is blank")
            return
        }

        viewModelScope.launch {
            Timber.d("fetchMasterInfo: 开始请求主播信息, roomId=$roomId")
            streamRepository.getMasterInfo(roomId).onSuccess { response: ApiResponse<MasterInfoResponse> ->
                val data = response.data
                // Host fields are written only when the response carries data.
                if (data != null) {
                    Timber.d("fetchMasterInfo: 请求成功, nickname=${data.nickname} isFollow=${data.isFollow}")
                    _uiState.update {
                        it.copy(
                            avatarUrl = data.avatarUrl,
                            nickname = data.nickname,
                            masterId = data.userId,
                            isFollowed = data.isFollow == 1,
                        )
                    }
                } else {
                    // With null data the earlier state is kept unchanged.
                    Timber.w("fetchMasterInfo: response.data is null")
                }
            }.onFailure { e: Throwable ->
                Timber.e(e, "fetchMasterInfo failed: roomId=$roomId")
            }
        }
    }

    // ── 关注主播 ───────────────────────────────────────────────
    private fun followMaster() {
        val state = _uiState.value
        val masterId = state.masterId

        // Sends no request when no host is known, a follow is already pending, or the host is
        // already followed.
        if (masterId.isBlank() || state.isFollowLoading || state.isFollowed) return

        viewModelScope.launch {
            // The loading flag is cleared in every outcome below, so the button works again after
            // a refused or failed request.
            _uiState.update { it.copy(isFollowLoading = true) }

            val request = UserFollowRequest(userId = masterId)
            userRepository.followUser(request).onSuccess { response ->
                if (response.isSuccess) {
                    _uiState.update { it.copy(isFollowed = true, isFollowLoading = false) }
                    _uiEffect.send(LiveEndedUiEffect.ShowToast(AppLocalizer.getString(R.string.room_follow_success)))
                    // 埋点：社交关注
                    analyticsManager.trackEvent(
                        name = "social_follow",
                        params = AnalyticsBundles.targetUserSource(masterId, "LIVE_ENDED"),
                    )
                } else {
                    // On refusal isFollowed stays false, so the user can try again.
                    _uiState.update { it.copy(isFollowLoading = false) }
                }
            }.onFailure {
                _uiState.update { it.copy(isFollowLoading = false) }
            }
        }
    }

    // ── Private ────────────────────────────────────────────
    private fun loadRecommendedRooms() {
        viewModelScope.launch {
            // isLoading is reset on both success and failure, so a failed load does not leave the
            // spinner showing.
            _uiState.update { it.copy(isLoading = true) }
            indexRepository.getPopularRooms()
                .onSuccess { response ->
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            recommendedRooms = response.data ?: emptyList(),
                        )
                    }
                }
                .onFailure {
                    _uiState.update { it.copy(isLoading = false) }
                }
        }
    }

    // ── Intent 分发 ────────────────────────────────────────
    fun dispatch(intent: LiveEndedUiIntent) {
        // Each intent maps to one private handler; both return at once after launching their
        // coroutine.
        when (intent) {
            is LiveEndedUiIntent.Follow -> followMaster()
            is LiveEndedUiIntent.FetchMasterInfo -> fetchMasterInfo(intent.roomId)
        }
    }

    /**
     * 进入直播间（当前为空实现）
     */
    fun enterRoom(roomId: String) {
    }

}

/*
 * Backs the game tab screen by loading carousels, the top-3 daily bet and win rankings, and the
 * game list into one UI state flow that the screen observes. Construction copies the ranking jump
 * from global config and then starts the first refresh. The refresh sets a loading flag and starts
 * the three smaller requests in parallel. The game list is loaded in the parent coroutine, and
 * only its result ends loading and sets the error. Click handlers only send log and analytics
 * events and never touch the state.
 */
package com.dratera.biubiuclubchat.viewmodel.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsBundles
import app.analytics.AnalyticsManager
import app.analytics.GameAnalytics
import com.dratera.biubiuclubchat.data.enum_.CarouselChannel
import com.dratera.biubiuclubchat.data.enum_.ClientLogChannel
import com.dratera.biubiuclubchat.data.enum_.RankTimeMode
import com.dratera.biubiuclubchat.data.enum_.RankTimeType
import com.dratera.biubiuclubchat.data.enum_.RankingChannel
import com.dratera.biubiuclubchat.data.model.ErrorState
import com.dratera.biubiuclubchat.data.model.GameOpenLogType
import com.dratera.biubiuclubchat.data.model.core.RankJump
import com.dratera.biubiuclubchat.data.model.createGameOpenLogEvent
import com.dratera.biubiuclubchat.data.response.game.GameItem
import com.dratera.biubiuclubchat.data.response.game.GameRankingUser
import com.dratera.biubiuclubchat.data.response.home.CarouselResponse
import com.dratera.biubiuclubchat.manager.GlobalConfigManager
import com.dratera.biubiuclubchat.manager.KinesisLogger
import com.dratera.biubiuclubchat.repository.GameRepository
import com.dratera.biubiuclubchat.repository.IndexRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class GameTabViewModel @Inject constructor(
    private val gameRepository: GameRepository,
    private val indexRepository: IndexRepository,
    private val coreConfigManager: GlobalConfigManager,
    private val analyticsManager: AnalyticsManager,
    private val gameAnalytics: GameAnalytics,
    private val logManager: KinesisLogger
) : ViewModel() {

    /**
     * Immutable snapshot where each request writes only its own fields through copy, so partial
     * results from parallel requests sit side by side.
     */
    data class GameUiState(
        val carousels: List<CarouselResponse> = emptyList(),
        val recommendList: List<GameItem> = emptyList(),
        val gameList: List<GameItem> = emptyList(),
        val betTop3: List<GameRankingUser> = emptyList(),
        val winTop3: List<GameRankingUser> = emptyList(),
        val gameRankingJump: RankJump? = null,
        val isLoading: Boolean = false,
        val errorState: ErrorState? = null
    )

    /**
     * Only this class writes the state; screens read it through the read-only view below.
     */
    private val _uiState = MutableStateFlow(GameUiState())
    val uiState: StateFlow<GameUiState> = _uiState.asStateFlow()

    init {
        /**
         * Read once at construction, and later refreshes never change it; if the config is null,
         * the jump stays null.
         */
        _uiState.update { it.copy(gameRankingJump = coreConfigManager.config?.gameRankingJump) }
        refreshGameList()
    }

    /**
     * One click is recorded twice, as a Kinesis event on the GAME_OPEN channel and as a game
     * analytics report.
     */
    fun onGameClick(game: GameItem) {
        logManager.log(
            ClientLogChannel.GAME_OPEN,
            createGameOpenLogEvent(
                type = GameOpenLogType.GAME_CLICK,
                gameId = game.gameId,
                gameTitle = game.title,
                source = "Home"
            )
        )
        gameAnalytics.reportGameClick(
            gameId = game.gameId,
            gameName = game.title,
            source = "home"
        )
    }

    fun refreshGameList() {
        viewModelScope.launch {
            // Only the game list result clears this flag, so loading can end before the carousels
            // or rankings arrive.
            _uiState.update { it.copy(isLoading = true) }

            // The three child launches run alongside the game list call below. A failed or
            // non-success result here is ignored and the old field value stays.
            launch {
                indexRepository.getCarousel(CarouselChannel.GAME.value)
                    .onSuccess { response ->
                        if (response.isSuccess) {
                            // update applies the copy atomically, so parallel children writing
                            // other fields do not overwrite each other.
                            _uiState.update { it.copy(carousels = response.data ?: emptyList()) }
                        }
                    }
            }

            launch {
                gameRepository.getGameRanking(
                    type = RankTimeType.DAILY.value,
                    tm = RankTimeMode.LAST.value,
                    limit = 3,
                    channel = RankingChannel.EXT_GAME_BET.value
                ).onSuccess { response ->
                    if (response.isSuccess) {
                        _uiState.update { it.copy(betTop3 = response.data ?: emptyList()) }
                    }
                }
            }

            launch {
                // The query matches the one above but reads the win channel, filling winTop3
                // instead of betTop3.
                gameRepository.getGameRanking(
                    type = RankTimeType.DAILY.value,
                    tm = RankTimeMode.LAST.value,
                    limit = 3,
                    channel = RankingChannel.EXT_GAME_WIN.value
                ).onSuccess { response ->
                    if (response.isSuccess) {
                        _uiState.update { it.copy(winTop3 = response.data ?: emptyList()) }
                    }
                }
            }

            // This call suspends the parent coroutine, and its outcome alone decides isLoading and
            // errorState.
            gameRepository.getGameList()
                .onSuccess { response ->
                    if (response.isSuccess) {
                        // Null data turns into empty lists, and a success clears any earlier
                        // error.
                        val data = response.data
                        _uiState.update { state ->
                            state.copy(
                                isLoading = false,
                                recommendList = data?.recommendList ?: emptyList(),
                                gameList = data?.list ?: emptyList(),
                                errorState = null
                            )
                        }
                    } else {
                        // A business failure keeps the existing lists, so earlier content stays
                        // visible next to the error.
                        _uiState.update { it.copy(isLoading = false, errorState = ErrorState.business(response.message)) }
                    }
                }
                .onFailure { exception ->
                    _uiState.update {
                        // Exceptions are mapped by ErrorState.from, and the loaded lists are left
                        // unchanged.
                        it.copy(isLoading = false, errorState = ErrorState.from(exception))
                    }
                }
        }
    }

    fun trackBannerClick(carousel: CarouselResponse) {
        // Only the carousel id goes into the event parameters.
        analyticsManager.trackEvent(
            "banner_click",
            AnalyticsBundles.bannerParams(carousel.id)
        )
    }
}

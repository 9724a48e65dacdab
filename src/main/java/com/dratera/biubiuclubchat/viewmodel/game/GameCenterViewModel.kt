/*
 * Runs the game center screen through a single entry point, dispatch, which turns intents into
 * list loads or click handling. Loading writes into one StateFlow that starts in the loading
 * state, because init fires Load at once. Each load raises either the loading or the refreshing
 * flag, fetches from GameRepository and lowers both flags on success, business error or failure
 * alike. A click is logged to two sinks and then navigated through a JumpModel tagged with source
 * "game".
 */
package com.dratera.biubiuclubchat.viewmodel.game

import app.analytics.GameAnalytics
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dratera.biubiuclubchat.data.enum_.ClientLogChannel
import com.dratera.biubiuclubchat.data.model.ErrorState
import com.dratera.biubiuclubchat.data.model.GameOpenLogType
import com.dratera.biubiuclubchat.data.model.JumpModel
import com.dratera.biubiuclubchat.data.model.createGameOpenLogEvent
import com.dratera.biubiuclubchat.data.response.game.GameItem
import com.dratera.biubiuclubchat.manager.KinesisLogger
import com.dratera.biubiuclubchat.repository.GameRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.hilt.Navigator
import javax.inject.Inject

@HiltViewModel
class GameCenterViewModel @Inject constructor(
    private val gameRepository: GameRepository,
    private val gameAnalytics: GameAnalytics,
    private val logManager: KinesisLogger,
    @ApplicationContext private val context: Context
) : ViewModel() {
    /**
     * Starting with isLoading true means collectors see a loading screen before the init coroutine
     * has updated anything.
     */
    private val _uiState = MutableStateFlow(GameCenterUiState(isLoading = true))
    val uiState = _uiState.asStateFlow()

    private val _uiEffect = Channel<GameCenterUiEffect>(Channel.BUFFERED)
    val uiEffect = _uiEffect.receiveAsFlow()

    init {
        dispatch(GameCenterUiIntent.Load)
    }

    private fun jump(jumpModel: JumpModel?) {
        // A null model means the game has no target, so nothing happens.
        if (jumpModel == null) return

        Navigator.navigate(context, jumpModel.copy(analyticsSource = "game"))
    }

    /**
     * The refresh flag only decides which indicator is shown, and errorState is cleared either way
     * so an old error is not shown during the reload.
     */
    private fun loadGameList(refresh: Boolean = false) {
        viewModelScope.launch {
            _uiState.update {
                if (refresh) it.copy(isRefreshing = true, errorState = null)
                else it.copy(isLoading = true, errorState = null)
            }

            // onSuccess covers a completed call; response.isSuccess then separates real data from
            // a business error carrying the server message.
            gameRepository.getGameList().onSuccess { response ->
                if (response.isSuccess) {
                    val data = response.data
                    // A missing data object or list becomes empty, so a successful response with
                    // no data shows an empty list and no error.
                    val recommendList = data?.recommendList.orEmpty()
                    val normalList = data?.list.orEmpty()

                    // Recommended games come first as hot; the normal list skips games already recommended
                    val mergedGameList = recommendList.map { GameUiModel(it, isHot = true) } +
                            normalList.filter { it.gameId !in recommendList.map(GameItem::gameId) }
                                .map { GameUiModel(it, isHot = false) }

                    // For example, recommended [A, B] and normal [B, C] become A hot, B hot, C not
                    // hot.
                    _uiState.update {
                        it.copy(
                            gameList = mergedGameList,
                            isLoading = false,
                            isRefreshing = false,
                            errorState = null
                        )
                    }
                } else {
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            isRefreshing = false,
                            errorState = ErrorState.business(response.message)
                        )
                    }
                }
            }.onFailure { error ->
                _uiState.update {
                    // Errors thrown by the call are turned into ErrorState.from, while gameList
                    // keeps its previous contents.
                    it.copy(
                        isLoading = false,
                        isRefreshing = false,
                        errorState = ErrorState.from(error)
                    )
                }
            }
        }
    }

    /**
     * The same click goes to the Kinesis log with source "GameCenter" and to analytics with source
     * "game_center".
     */
    private fun onGameClick(game: GameItem) {
        logManager.log(
            ClientLogChannel.GAME_OPEN,
            createGameOpenLogEvent(
                GameOpenLogType.GAME_CLICK,
                gameId = game.gameId,
                gameTitle = game.title,
                source = "GameCenter"
            )
        )
        gameAnalytics.reportGameClick(
            gameId = game.gameId,
            gameName = game.title,
            source = "game_center"
        )
    }

    fun dispatch(intent: GameCenterUiIntent) {
        when (intent) {
            // Retry behaves exactly like the first load and shows the full-screen loading state.
            GameCenterUiIntent.Load, GameCenterUiIntent.Retry -> loadGameList()
            GameCenterUiIntent.Refresh -> loadGameList(refresh = true)
            is GameCenterUiIntent.GameClick -> {
                onGameClick(intent.game)
                // The click is logged first, so it is recorded even when toJumpModel returns null
                // and no navigation follows.
                jump(intent.game.toJumpModel())
            }
        }
    }
}

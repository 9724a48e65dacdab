/*
 * Loads the room game center's game list and publishes it as a read-only state flow. loadGames
 * launches a coroutine in the view model scope and requests scene 2 from the repository. On
 * success it replaces the popular and more-games lists, using empty lists when data or either list
 * is null.
 */
package com.dratera.biubiuclubchat.viewmodel.room

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dratera.biubiuclubchat.repository.GameRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.update

@HiltViewModel
class GameListViewModel @Inject constructor(
    private val gameRepository: GameRepository
) : ViewModel() {
    private val _uiState = MutableStateFlow(RoomGameCenterUiState())
    val uiState: StateFlow<RoomGameCenterUiState> = _uiState.asStateFlow()

    /**
     * Each call starts a new coroutine without cancelling earlier ones, so overlapping loads apply
     * their results in completion order.
     */
    fun loadGames() {
        viewModelScope.launch {
            val result = gameRepository.getGameList(showScene = 2)
            result.onSuccess { response ->
                val data = response.data
                // update applies the copy atomically, keeping fields changed concurrently
                // elsewhere.
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        popularGames = data?.recommendList ?: emptyList(),
                        moreGames = data?.list ?: emptyList()
                    )
                }
            }.onFailure {
                // On failure only isLoading is cleared, so previously loaded lists remain.
                _uiState.update { state -> state.copy(isLoading = false) }
            }
        }
    }

}

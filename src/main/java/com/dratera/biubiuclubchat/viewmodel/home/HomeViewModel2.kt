/*
 * Keeps a HomeUiState whose showGameTab is true only when the game switch manager says the game is
 * enabled and the user session store reports a login. Creating the view model starts two
 * coroutines. One initializes the game switch. The other combines the two flows and writes each
 * result into the state. Calling refresh asks the manager to reload the switch, and any new
 * isGameEnabled value passes through the same collector.
 */
package com.dratera.biubiuclubchat.viewmodel.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dratera.biubiuclubchat.manager.GameSwitchManager
import com.dratera.biubiuclubchat.storage.UserSessionStore
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import javax.inject.Inject

@HiltViewModel
class HomeViewModel2 @Inject constructor(
    private val gameManager: GameSwitchManager
) : ViewModel() {

    private val _uiState = MutableStateFlow(HomeUiState())
    val uiState = _uiState.asStateFlow()

    init {
        // Initialization runs in its own coroutine, so it never delays the collector below from
        // starting.
        viewModelScope.launch {
            gameManager.initializeGameSwitch()
        }
        
        viewModelScope.launch {
            // Combine game enabled and login state flows
            val gameEnabledFlow = gameManager.isGameEnabled
            val loginStateFlow = UserSessionStore.isLoggedInFlow
            
            // combine emits only after both flows have emitted at least once, so until then
            // showGameTab keeps its default.
            combine(gameEnabledFlow, loginStateFlow) { gameEnabled, isLoggedIn ->
                gameEnabled && isLoggedIn
            }.collect { gameEnabled ->
                _uiState.update { it.copy(showGameTab = gameEnabled) }
            }
        }
    }

    fun refresh() {
        viewModelScope.launch {
            gameManager.refreshGameSwitch()
        }
    }
}

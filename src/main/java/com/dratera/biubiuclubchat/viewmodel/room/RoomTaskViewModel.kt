/*
 * This Hilt-injected ViewModel keeps the room task state in a private MutableStateFlow and gives
 * observers only a read-only StateFlow.
 */
package com.dratera.biubiuclubchat.viewmodel.room

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class RoomTaskViewModel @Inject constructor() : ViewModel() {

    /**
     * Starts from the default state, so isLoading is false.
     */
    private val _uiState = MutableStateFlow(RoomTaskUiState())
    val uiState: StateFlow<RoomTaskUiState> = _uiState.asStateFlow()
}

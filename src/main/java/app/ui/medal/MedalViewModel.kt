/*
 * Loads one user's medal wall from the wallet repository into a single state flow that the screen
 * observes. The constructor starts the first load, and refresh may be called again at any time.
 * Each call clears the previous error and marks loading, and every path that finishes sets loading
 * back to false.
 */
package app.ui.medal

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ui.resources.AppLocalizer
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.repository.UserWalletRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Medal wall of the user named by the "userId" extra. A failed refresh keeps the wall already
 * shown and only sets the error.
 */
@HiltViewModel
class MedalViewModel @Inject constructor(
    private val userRepository: UserWalletRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Read once at construction. A missing extra gives an empty id instead of throwing, and every
     * later refresh reuses this same id.
     */
    private val userId: String = savedStateHandle["userId"] ?: ""

    /**
     * Only this class writes the state; the screen gets the read-only view below.
     */
    private val _uiState = MutableStateFlow(MedalUiState())
    val uiState: StateFlow<MedalUiState> = _uiState.asStateFlow()

    init {
        // Runs in the constructor, so loading starts as soon as the view model exists, before any
        // screen calls refresh.
        refresh()
    }

    fun refresh() {
        viewModelScope.launch {
            // Clearing errorMessage here hides an old error while the retry loads, while
            // medalWallData is left as it was.
            _uiState.update { it.copy(isLoading = true, errorMessage = null) }
            // The call yields a Result: onFailure covers a failed call, while onSuccess must still
            // check the response's own success flag.
            userRepository.getMedalWall(userId)
                .onSuccess { response ->
                    _uiState.update {
                        // A response that reports success but carries null data takes the error
                        // branch, with the response's errorMessage.
                        if (response.isSuccess && response.data != null) {
                            it.copy(isLoading = false, medalWallData = response.data)
                        } else {
                            it.copy(isLoading = false, errorMessage = response.errorMessage)
                        }
                    }
                }
                .onFailure { error ->
                    _uiState.update {
                        // Falls back to the localized network error when the failure has no
                        // message.
                        it.copy(isLoading = false, errorMessage = error.message ?: AppLocalizer.getString(R.string.network_error))
                    }
                }
        }
    }
}

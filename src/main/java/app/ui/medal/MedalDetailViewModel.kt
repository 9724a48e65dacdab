/*
 * Loads the medal list for the medalId and userId keys read from SavedStateHandle and exposes the
 * result as a read-only StateFlow. Construction starts one load, and loadMedals can be called
 * again to retry. Each load sets the loading flag and then stores either the medals with the
 * requested one preselected or an error state. onMedalSelected only moves the selection within the
 * list already loaded.
 */
package app.ui.medal

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dratera.biubiuclubchat.data.model.ErrorState
import com.dratera.biubiuclubchat.repository.UserWalletRepository as UserRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class MedalDetailViewModel @Inject constructor(
    private val userRepository: UserRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * A missing key becomes an empty string, which loadMedals treats as nothing to load.
     */
    private val medalId: String = savedStateHandle["medalId"] ?: ""
    private val userId: String = savedStateHandle["userId"] ?: ""

    private val _uiState = MutableStateFlow(MedalPreviewUiState())
    val uiState: StateFlow<MedalPreviewUiState> = _uiState.asStateFlow()

    init {
        loadMedals()
    }

    fun loadMedals() {
        // If either id is blank, the state keeps its defaults: an empty list, not loading and no
        // error.
        if (medalId.isBlank() || userId.isBlank()) return

        viewModelScope.launch {
            // Clearing errorState here removes any earlier failure while the retry is in progress.
            _uiState.update { it.copy(isLoading = true, errorState = null) }

            userRepository.getMedalInfo(medalId, userId)
                .onSuccess { apiResponse ->
                    if (apiResponse.isSuccess && apiResponse.data != null) {
                        val medals = apiResponse.data
                        // Ids are compared as strings because medalId is a string. With no match,
                        // indexOfFirst gives -1 and the selection falls back to 0. For example,
                        // ids [5, 7] with medalId "7" select 1, and with "9" select 0.
                        val selectedIndex = medals.indexOfFirst { it.id.toString() == medalId }
                            .takeIf { it >= 0 } ?: 0
                        _uiState.update {
                            it.copy(
                                medals = medals,
                                selectedIndex = selectedIndex,
                                isLoading = false
                            )
                        }
                    } else {
                        // A response that reports failure or carries no data becomes a business
                        // error holding the response's message.
                        _uiState.update {
                            it.copy(
                                isLoading = false,
                                errorState = ErrorState.business(apiResponse.errorMessage)
                            )
                        }
                    }
                }
                .onFailure { exception ->
                    _uiState.update {
                        // A failed call is turned into an error state built from the exception.
                        it.copy(
                            isLoading = false,
                            errorState = ErrorState.from(exception)
                        )
                    }
                }
        }
    }

    fun onMedalSelected(index: Int) {
        // Indexes outside the loaded list are ignored, so selectedIndex stays valid.
        if (index in _uiState.value.medals.indices) {
            _uiState.update { it.copy(selectedIndex = index) }
        }
    }
}

/*
 * Fetches the anchor's salary level from AnchorRepository and publishes loading, data and error
 * together as one immutable state. loadSalaryLevel sets the loading flag and clears the old error,
 * then maps the repository's Result. A success with a successful body stores the data, a success
 * with a failing body stores the body's message, and a failure stores the exception's message.
 */
package party.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dratera.biubiuclubchat.repository.AnchorRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 语音房-工资查询ViewModel
 * 
 * 负责获取主播工资等级
 */
@HiltViewModel
class PartySalaryViewModel @Inject constructor(
    private val anchorRepository: AnchorRepository
) : ViewModel() {

    /**
     * All writes go through update, so each new state is copied from the latest one.
     */
    private val _uiState = MutableStateFlow(PartySalaryUiState())
    val uiState: StateFlow<PartySalaryUiState> = _uiState.asStateFlow()

    /**
     * 加载工资信息
     */
    fun loadSalaryLevel() {
        viewModelScope.launch {
            // salaryLevel is left as it is, so earlier data stays visible while the reload runs.
            _uiState.update {
                it.copy(isLoading = true, errorMessage = null)
            }

            anchorRepository.getSalaryLevel()
                .onSuccess { response ->
                    if (response.isSuccess) {
                        _uiState.update {
                            it.copy(
                                salaryLevel = response.data,
                                isLoading = false,
                                errorMessage = null
                            )
                        }
                    } else {
                        // A failing body leaves any earlier salaryLevel in place beside the new
                        // message.
                        _uiState.update {
                            it.copy(
                                isLoading = false,
                                errorMessage = response.message
                            )
                        }
                    }
                }
                .onFailure { error ->
                    _uiState.update {
                        // If error.message is null, the state ends with neither loading nor an
                        // error shown.
                        it.copy(
                            isLoading = false,
                            errorMessage = error.message
                        )
                    }
                }
        }
    }
}

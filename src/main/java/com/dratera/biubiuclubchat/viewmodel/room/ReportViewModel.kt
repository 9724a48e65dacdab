/*
 * Keeps the report screen's state in one flow: loading the list of report types, the selected
 * type, error text, submit progress and a success flag. loadReportTypes turns loading on, fetches
 * the types, chooses a selection, stores any error text and then turns loading off. submitReport
 * needs both a selected type and the room id held by StreamRoomController before it starts. It
 * shows a toast with the result and sets submitSuccess, which the caller clears with
 * resetSubmitSuccess.
 */
package com.dratera.biubiuclubchat.viewmodel.room

import androidx.lifecycle.viewModelScope
import app.rtc.StreamRoomController
import app.ui.resources.AppLocalizer
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.ReportTargetType
import com.dratera.biubiuclubchat.manager.UiEventManager
import com.dratera.biubiuclubchat.repository.UserWalletRepository
import com.dratera.biubiuclubchat.viewmodel.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class ReportViewModel @Inject constructor(
    private val userRepository: UserWalletRepository,
    private val roomStore: StreamRoomController,
    globalManager: UiEventManager,
) : BaseViewModel(globalManager) {

    private val _uiState = MutableStateFlow(RoomReportUiState())
    val uiState: StateFlow<RoomReportUiState> = _uiState.asStateFlow()

    fun loadReportTypes() {
        // If a load is already marked as running, the call returns without starting another fetch.
        if (_uiState.value.isLoading) return
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, errorMessage = null) }
            userRepository.getReportTypes()
                .onSuccess { response ->
                    if (response.isSuccess) {
                        val types = response.data?.reportTypeList ?: emptyList()
                        // The old selection is kept only if some new type has the same id;
                        // otherwise the first type's id is chosen, or null if the list is empty.
                        // For example, old selection "b" with types [a, c] becomes "a".
                        _uiState.update { state ->
                            val nextSelection = state.selectedReportType
                                ?.takeIf { current -> types.any { it.id == current } }
                                ?: types.firstOrNull()?.id
                            state.copy(
                                reportTypes = types,
                                selectedReportType = nextSelection,
                                errorMessage = null,
                            )
                        }
                    } else {
                        // A response that reports failure leaves the old types and selection
                        // unchanged and only sets the error text.
                        _uiState.update { it.copy(errorMessage = response.message) }
                    }
                }
                .onFailure { throwable ->
                    val fallback = throwable.message ?: AppLocalizer.getString(R.string.load_failed_retry)
                    // A failed call falls back to a localized message when the exception has no
                    // message.
                    _uiState.update { it.copy(errorMessage = fallback) }
                }
            // This runs after both the success and the failure branch, so isLoading is always
            // cleared once the call returns.
            _uiState.update { it.copy(isLoading = false) }
        }
    }

    fun refresh() {
        loadReportTypes()
    }

    fun selectReportType(typeId: String) {
        _uiState.update { it.copy(selectedReportType = typeId) }
    }

    fun submitReport() {
        // If no type is selected, submit returns at once and shows no message.
        val type = _uiState.value.selectedReportType ?: return
        // A null or empty room id shows a not-in-room toast and sends no request.
        val roomId = roomStore.response?.roomId?.takeIf { it.isNotEmpty() } ?: run {
            showToast(R.string.not_in_room)
            return
        }
        viewModelScope.launch {
            _uiState.update { it.copy(isSubmitLoading = true) }
            userRepository.submitReport(
                ReportTargetType.ROOM,
                reportType = type,
                target = roomId,
            ).onSuccess { response ->
                if (response.isSuccess) {
                    showToast(R.string.operation_success)
                    // submitSuccess stays true until resetSubmitSuccess sets it back to false.
                    _uiState.update { it.copy(submitSuccess = true) }
                } else {
                    showToast(response.message)
                }
            }.onFailure {
                showToast(it.message)
            }
            // The spinner is cleared whatever the outcome, so the user can submit again after a
            // failure.
            _uiState.update { it.copy(isSubmitLoading = false) }
        }
    }

    fun resetSubmitSuccess() {
        _uiState.update { it.copy(submitSuccess = false) }
    }
}

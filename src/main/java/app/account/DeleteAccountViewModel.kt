/*
 * Manages the delete-account screen: a confirmation dialog toggled through uiState, the deletion
 * request, and a tip shown when the agreement box is left unchecked. deleteAccount hides the
 * dialog and sets loading, then on a successful response logs out and records an analytics event.
 * In every other case it emits the error text as a tip.
 */
package app.account

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.domain.usecase.LogoutUseCase
import com.dratera.biubiuclubchat.manager.UiEventManager
import com.dratera.biubiuclubchat.repository.AuthRepository
import app.analytics.AnalyticsManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class DeleteAccountViewModel @Inject constructor(
    private val authRepository: AuthRepository,
    private val logoutUseCase: LogoutUseCase,
    private val globalManager: UiEventManager,
    private val analyticsManager: AnalyticsManager
) : ViewModel() {

    private val _uiState = MutableStateFlow(DeleteAccountUiState())
    val uiState: StateFlow<DeleteAccountUiState> = _uiState.asStateFlow()

    fun showConfirmationDialog() {
        _uiState.update { it.copy(showConfirmationDialog = true) }
    }

    fun dismissConfirmationDialog() {
        _uiState.update { it.copy(showConfirmationDialog = false) }
    }

    fun deleteAccount() {
        viewModelScope.launch {
            // The dialog closes in the same update that sets loading, so both are never shown
            // together.
            _uiState.update { it.copy(isLoading = true, showConfirmationDialog = false) }

            authRepository.deleteAccount()
                .onSuccess {
                    if (it.isSuccess) {
                        // Logout runs before loading is cleared and before the analytics event is
                        // tracked.
                        logoutUseCase.logout()
                        _uiState.update { it.copy(isLoading = false) }
                        analyticsManager.trackEvent("account_delete_request")
                    }else{
                        _uiState.update { it.copy(isLoading = false) }
                        // The call completed, but the server refused it, so its errorMessage
                        // becomes the tip.
                        globalManager.emitTips(it.errorMessage)
                    }
                }
                .onFailure { error ->
                    _uiState.update { it.copy(isLoading = false) }
                    // For thrown errors, the exception's message becomes the tip.
                    globalManager.emitTips(error.message)
                }
        }
    }

    fun onEventHandled() {
    }

    fun onAgreementNotChecked(){
        viewModelScope.launch {
            // Runs in viewModelScope, like the other emitTips calls.
            globalManager.emitTips(R.string.delete_account_agreement_required)
        }
    }
}

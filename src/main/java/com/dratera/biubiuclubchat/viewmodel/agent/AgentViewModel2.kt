/*
 * Drives the payroll payment-methods screen: UI actions come in through onIntent, and all visible
 * state lives in one PayrollSettingsUiState exposed as a read-only StateFlow. On construction it
 * starts collecting the repository's payroll agent-info flow and copies each emission into
 * payrollInfo. The fetch and save methods themselves only toggle loading, error and dialog flags.
 * A successful save shows a toast, fetches agent info again and closes the dialog.
 */
package com.dratera.biubiuclubchat.viewmodel.agent

import androidx.lifecycle.viewModelScope
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enums.AgentType
import com.dratera.biubiuclubchat.manager.UiEventManager
import com.dratera.biubiuclubchat.repository.AgentRepository
import com.dratera.biubiuclubchat.viewmodel.base.BaseViewModel
import app.ui.resources.AppLocalizer
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class AgentViewModel2 @Inject constructor(
    private val agentRepository: AgentRepository,
    globalManager: UiEventManager
) : BaseViewModel(globalManager) {

    private val _uiState = MutableStateFlow(PayrollSettingsUiState())
    val uiState: StateFlow<PayrollSettingsUiState> = _uiState.asStateFlow()

    init {
        // Started in init so payrollInfo follows the repository flow for the whole life of the
        // ViewModel, before any intent arrives.
        observeSellerInfo()
    }

    private fun getAgentInfo() {
        viewModelScope.launch {
            // Clears any earlier error when a new fetch begins, so a stale message is not shown
            // alongside loading.
            _uiState.update { it.copy(isLoading = true, error = null) }

            // There are two failure paths: a response whose isSuccess is false puts its message
            // into error, while a thrown failure lands in onFailure.
            agentRepository.getAgentInfo(AgentType.PAYROLL)
                .onSuccess { response ->
                    if (response.isSuccess) {
                        _uiState.update { it.copy(isLoading = false) }
                    } else {
                        _uiState.update {
                            it.copy(
                                isLoading = false,
                                error = response.message
                            )
                        }
                    }
                }
                .onFailure { throwable: Throwable ->
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            error = throwable.message ?: AppLocalizer.getString(R.string.network_error)
                        )
                    }
                }
        }
    }

    private fun loadAgentInfoIfNeeded() {
        // Skips the network call when the repository flow already holds a value, for example when
        // the screen is opened again; Refresh always fetches.
        if (agentRepository.getAgentInfoFlow(AgentType.PAYROLL).value != null) return
        getAgentInfo()
    }

    private fun observeSellerInfo() {
        viewModelScope.launch {
            agentRepository.getAgentInfoFlow(AgentType.PAYROLL).collect { response ->
                _uiState.update { it.copy(payrollInfo = response) }
            }
        }
    }

    private fun setShowPaymentMethodsDialog(show: Boolean) {
        _uiState.update { it.copy(showPaymentMethodsDialog = show) }
    }

    private fun updatePaymentMethods(selectedChannelIds: Set<String>) {
        // Ignores a save while one is still marked as in progress.
        if (_uiState.value.isUpdatingPaymentMethods) return
        viewModelScope.launch {
            _uiState.update { it.copy(isUpdatingPaymentMethods = true) }
            agentRepository.setSellerInfo(
                type = AgentType.PAYROLL,
                set = selectedChannelIds
            )
                .onSuccess { response ->
                    if (response.isSuccess) {
                        showToast(R.string.agent_payment_methods_update_success)
                        getAgentInfo()
                        _uiState.update {
                            it.copy(
                                isUpdatingPaymentMethods = false,
                                showPaymentMethodsDialog = false
                            )
                        }
                    } else {
                        showToast(response.message)
                        _uiState.update { it.copy(isUpdatingPaymentMethods = false) }
                    }
                }
                .onFailure {
                    // A thrown failure only clears the flag; no toast is shown and the dialog
                    // stays open.
                    _uiState.update { it.copy(isUpdatingPaymentMethods = false) }
                }
        }
    }

    fun onIntent(intent: PaymentMethodsIntent) {
        when (intent) {
            PaymentMethodsIntent.Init -> loadAgentInfoIfNeeded()
            PaymentMethodsIntent.Refresh -> getAgentInfo()
            PaymentMethodsIntent.ShowPaymentMethodsDialog -> setShowPaymentMethodsDialog(true)
            PaymentMethodsIntent.DismissPaymentMethodsDialog -> setShowPaymentMethodsDialog(false)
            is PaymentMethodsIntent.SavePaymentMethods -> {
                updatePaymentMethods(intent.selectedChannelIds)
            }
        }
    }
}

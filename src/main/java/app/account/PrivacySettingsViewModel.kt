/*
 * Exposes a privacy settings state that stays at its defaults, because handleIntent has no branch
 * that changes it.
 */
package app.account

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class PrivacySettingsViewModel @Inject constructor() : ViewModel() {
    private val _uiState = MutableStateFlow(PrivacySettingsUiState())
    val uiState: StateFlow<PrivacySettingsUiState> = _uiState.asStateFlow()

    fun handleIntent(intent: PrivacySettingsIntent) {
        when (intent) {
            else -> Unit
        }
    }
}

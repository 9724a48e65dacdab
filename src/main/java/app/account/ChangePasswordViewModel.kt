/*
 * Drives a screen that changes either the login password or the security password, with the kind
 * fixed once at construction from the "passwordType" navigation argument. The init block fetches
 * the user profile, and for SECURITY also the point config, but only when the repository holds no
 * cached value; both are re-exposed as StateFlows. changePassword checks that the two new entries
 * match, decides whether to send the old password based on whether one is already set, and then
 * calls the repository for that kind. The outcome is shown through toasts and through uiState,
 * whose isPasswordChanged flag becomes true only after a confirmed success.
 */
package app.account

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.PasswordType
import com.dratera.biubiuclubchat.data.request.setting.ChangePasswordRequest
import com.dratera.biubiuclubchat.data.response.profile.UserProfile
import com.dratera.biubiuclubchat.data.response.wallet.PointConfigResponse
import com.dratera.biubiuclubchat.manager.JalveVelChain
import com.dratera.biubiuclubchat.manager.UiEventManager
import com.dratera.biubiuclubchat.repository.AuthRepository
import com.dratera.biubiuclubchat.repository.UserWalletRepository
import com.dratera.biubiuclubchat.viewmodel.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import app.ui.resources.AppLocalizer
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 修改密碼的 ViewModel
 */
@HiltViewModel
class ChangePasswordViewModel @Inject constructor(
    private val authRepository: AuthRepository,
    private val userRepository: UserWalletRepository,
    globalManager: UiEventManager,
    private val jalveVelManager: JalveVelChain,
    savedStateHandle: SavedStateHandle
) : BaseViewModel(globalManager) {

    // 從 Nav 參數獲取
    val passwordType: PasswordType

    /**
     * stateIn is seeded with the repository's current value, so the flow holds any cached profile
     * at once, and it keeps collecting for 5 seconds after the last subscriber leaves.
     */
    val userProfile: StateFlow<UserProfile?> = userRepository.userProfile
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), userRepository.userProfile.value)
    val pointConfig: StateFlow<PointConfigResponse?> = userRepository.pointConfig
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), userRepository.pointConfig.value)

    // 初始化 uiState
    private val _uiState = MutableStateFlow(
        ChangePasswordUiState()
    )

    val uiState: StateFlow<ChangePasswordUiState> = _uiState.asStateFlow()

    init {
        // 從 SavedStateHandle 獲取 passwordType 字串並轉換為 Enum
        val passwordTypeString: String? = savedStateHandle.get("passwordType")
        // A missing argument falls back to LOGIN, and a present one must be the exact name of a
        // PasswordType constant.
        passwordType = passwordTypeString?.let { PasswordType.valueOf(it) } ?: PasswordType.LOGIN

        // The profile is fetched only when nothing is cached, so reopening the screen reuses the
        // existing profile.
        if (userRepository.userProfile.value == null) {
            viewModelScope.launch { userRepository.getUserProfile() }
        }
        // The point config is read only to learn whether a pay password exists, so it is loaded
        // for SECURITY alone.
        if (passwordType == PasswordType.SECURITY && userRepository.pointConfig.value == null) {
            viewModelScope.launch { userRepository.getPointConfig() }
        }
    }

    fun changePassword(oldPass: String, newPass: String, confirmPass: String) {

        // A mismatch is rejected locally with a toast, before the loading flag is set or any
        // request is sent.
        if (newPass != confirmPass) {
            showToast(R.string.password_mismatch_error)
            return
        }

        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }

            // oldPass is sent only when that password is already set: for LOGIN with hasPass == 1
            // it is sent, while hasPass 0 or a profile not yet loaded leaves the field empty.
            var passwordToCompare = ""
            when(passwordType){
                PasswordType.LOGIN->{
                    if( userProfile.value?.hasPass==1) {
                        passwordToCompare = oldPass
                    }
                }
                PasswordType.SECURITY->{
                    if( pointConfig.value?.payPwdConfig?.isSetPayPwd==1) {
                        passwordToCompare = oldPass
                    }
                }
            }

            val request = ChangePasswordRequest(
                oldPassword = passwordToCompare,
                newPassword = newPass
            )

            // Each kind of password goes to its own repository.
            val result = when (passwordType) {
                PasswordType.LOGIN -> authRepository.changeLoginPassword(request)
                PasswordType.SECURITY -> userRepository.changeSecurityPassword(request)
            }

            // onSuccess means only that the call completed; the response's isSuccess flag still
            // decides between success and a failure reported by the server.
            result.onSuccess { response ->
                val isSuccess = response.isSuccess
                val errorMessage = response.errorMessage

                if (isSuccess) {
                    showToast(R.string.password_change_success)
                    // Only a LOGIN change calls jalveVelManager.refreshCondition("password") and
                    // asks for a global profile refresh.
                    if (passwordType == PasswordType.LOGIN) {
                        jalveVelManager.refreshCondition("password")
                        globalManager.emitRefreshUserProfile()
                    }
                    _uiState.update { it.copy(isLoading = false, isPasswordChanged = true) }
                } else {
                    // The server's message is shown, or the generic failure text when that message
                    // is empty.
                    showToast(errorMessage.ifEmpty { AppLocalizer.getString(R.string.password_change_failed) })
                    _uiState.update { it.copy(isLoading = false) }
                }
            }.onFailure { e ->
                showToast(R.string.password_change_failed)
                // For thrown errors only the generic failure text is shown, and the details of e
                // are not displayed.
                _uiState.update { it.copy(isLoading = false) }
            }
        }
    }
}

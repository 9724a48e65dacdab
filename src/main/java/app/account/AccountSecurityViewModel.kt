/*
 * Drives the account security screen through one state flow that two sources write to. On creation
 * it merges the user profile and wallet flows into the Google-bound and password-change flags.
 * bindGoogle owns the loading flag and runs Google sign-in followed by a server bind request,
 * reporting each sign-in outcome with a toast before loading is cleared.
 */
package app.account

import android.app.Activity
import androidx.lifecycle.viewModelScope
import app.ui.resources.AppLocalizer
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.request.setting.BindOauthRequest
import com.dratera.biubiuclubchat.manager.AuthManager
import com.dratera.biubiuclubchat.manager.AuthResult
import com.dratera.biubiuclubchat.manager.SocialProvider
import com.dratera.biubiuclubchat.manager.UiEventManager
import com.dratera.biubiuclubchat.repository.AuthRepository
import com.dratera.biubiuclubchat.repository.UserWalletRepository
import com.dratera.biubiuclubchat.viewmodel.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class AccountSecurityViewModel @Inject constructor(
    private val authRepository: AuthRepository,
    private val userRepository: UserWalletRepository,
    private val thirdPartyAuthManager: AuthManager,
    globalManager: UiEventManager
) : BaseViewModel(globalManager) {

    /**
     * Only this class writes the state, always through update, so writes from init and bindGoogle
     * change their own fields without overwriting the other's.
     */
    private val _uiState = MutableStateFlow(AccountSecurityUiState())
    val uiState: StateFlow<AccountSecurityUiState> = _uiState.asStateFlow()

    init {
        viewModelScope.launch {
            // combine waits until both flows have emitted once, then re-derives the flags on each
            // later emission from either. A null profile or wallet maps to false, as does any
            // value other than 1.
            combine(
                userRepository.userProfile,
                userRepository.walletData
            ) { userProfile, walletData ->
                AccountSecurityUiState(
                    isGoogleBound = userProfile?.isGoogleBound == 1,
                    canChangeSecurityPassword = walletData?.withdrawSwitch == 1,
                    isLoading = false
                )
            }.collect { combinedState ->
                _uiState.update {
                    // Only the two derived flags are copied and the combined isLoading is dropped,
                    // so a profile or wallet emission during a bind does not hide the loading
                    // indicator.
                    it.copy(
                        isGoogleBound = combinedState.isGoogleBound,
                        canChangeSecurityPassword = combinedState.canChangeSecurityPassword
                    )
                }
            }
        }
    }

    fun bindGoogle(activity: Activity) {
        // Held weakly so the launched coroutine does not keep the Activity alive if the screen
        // closes before the job runs.
        val activityRef = WeakReference(activity)

        viewModelScope.launch {
            // Loading is raised before the Activity check, so the abort branch below must lower it
            // again.
            _uiState.update {
                it.copy(isLoading = true)
            }

            val currentActivity = activityRef.get()
            // Sign-in needs a live Activity; a null, finishing or destroyed one ends the job
            // quietly with no toast.
            if (currentActivity == null ||
                currentActivity.isFinishing ||
                currentActivity.isDestroyed
            ) {
                Timber.w("Activity already destroyed, aborting Google bind")
                _uiState.update {
                    it.copy(isLoading = false)
                }
                return@launch
            }

            val authResult = thirdPartyAuthManager.signInWithGoogle(activity = currentActivity)

            when (authResult) {
                is AuthResult.Success -> {
                    // The ID token from a successful sign-in goes to the bind call together with
                    // the Google provider's type value.
                    val request = BindOauthRequest(
                        type = SocialProvider.GOOGLE.value,
                        idToken = authResult.idToken
                    )
                    val result = authRepository.bindOauthAccount(request)
                    // Failure can come at two levels: a failed Result goes to onFailure, while a
                    // delivered response can still report isSuccess false. Both fall back to the
                    // localized bind-failed text when no message is present.
                    result.onSuccess { response ->
                        if (!response.isSuccess) {
                            showToast(response.errorMessage.ifEmpty {
                                AppLocalizer.getString(R.string.settings_bind_failed)
                            })
                        } else {
                            userRepository.getUserProfile()
                            showToast(R.string.settings_bind_success)
                        }
                    }.onFailure {
                        showToast(it.message ?: AppLocalizer.getString(R.string.settings_bind_failed))
                    }
                }
                is AuthResult.Error -> {
                    showToast(authResult.message ?: AppLocalizer.getString(R.string.settings_bind_failed))
                }
                is AuthResult.Cancelled -> {
                    showToast(R.string.error_operation_cancelled)
                }
            }
            // Reached after each of the three sign-in results, clearing the flag raised at the
            // start.
            _uiState.update {
                it.copy(isLoading = false)
            }
        }
    }
}

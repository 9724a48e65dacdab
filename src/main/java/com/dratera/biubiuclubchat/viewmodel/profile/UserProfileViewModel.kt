/*
 * Shares the repository's user profile with the UI as view-model-scoped state, and starts a
 * profile fetch on creation when none is held yet.
 */
package com.dratera.biubiuclubchat.viewmodel.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dratera.biubiuclubchat.repository.UserWalletRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class UserProfileViewModel @Inject constructor(
    private val userRepository: UserWalletRepository
) : ViewModel() {

    /**
     * Seeded with the repository's current value so the first read needs no emission; upstream
     * collection stops 5000 ms after the last collector leaves.
     */
    val userProfile = userRepository.userProfile
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = userRepository.userProfile.value
        )

    init {
        if (userRepository.userProfile.value == null) {
            viewModelScope.launch {
                userRepository.getUserProfile()
            }
        }
    }
}

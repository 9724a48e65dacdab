/*
 * Claims a red packet and publishes the outcome as a StateFlow of RedPacketClaimUiState.
 * claimRedPacket sets loading and calls the repository. On success it marks isSuccess, shows a
 * toast, reloads the wallet and logs an analytics event. On error code 2009 it marks the packet
 * empty and runs the caller's callback. resetState returns every flag to its default.
 */
package redpacket

import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsBundles
import app.analytics.AnalyticsManager
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.exception.BusinessException
import com.dratera.biubiuclubchat.manager.UiEventManager
import com.dratera.biubiuclubchat.repository.ErrorHandling
import com.dratera.biubiuclubchat.repository.RedPacketRepository
import com.dratera.biubiuclubchat.repository.UserWalletRepository
import com.dratera.biubiuclubchat.viewmodel.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 抢红包状态ViewModel
 */
@HiltViewModel
class RedPacketClaimViewModel @Inject constructor(
    private val redPacketRepository: RedPacketRepository,
    globalManager: UiEventManager,
    private val userRepository: UserWalletRepository,
    private val analyticsManager: AnalyticsManager
) : BaseViewModel(globalManager) {

    private val _uiState = MutableStateFlow(RedPacketClaimUiState())
    val uiState: StateFlow<RedPacketClaimUiState> = _uiState.asStateFlow()

    /**
     * Fires getMyWallet in its own coroutine and ignores its result, so the claim flow never waits
     * for the wallet reload.
     */
    private fun refreshWallet() {
        viewModelScope.launch {
            userRepository.getMyWallet()
        }
    }

    fun claimRedPacket(redPacketId: String, onRedPacketEmpty: () -> Unit = {}) {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoading = true)

            // Per-code callback for the repository: 2009 returns INTERCEPT and every other code
            // returns NONE. What each value does is decided inside the repository.
            redPacketRepository.receiveRedPacket(redPacketId, errorHandling = { code, _ ->
                if (code == 2009) { // RED_PACKET_EMPTY
                    ErrorHandling.INTERCEPT
                } else {
                    ErrorHandling.NONE
                }
            }).onSuccess { response ->
                _uiState.update { it.copy(isLoading = false, isSuccess = true) }
                showToast(R.string.redpacket_claim_success)
                refreshWallet()

                analyticsManager.trackEvent(
                    "red_packet_claim",
                    params = AnalyticsBundles.roomAmount(
                        amount = 0,
                        roomId = redPacketId // 使用roomId参数传递红包ID，FIXME: 过度复用
                    )
                )
            }.onFailure { error ->
                _uiState.update { it.copy(isLoading = false) }

                // Only a BusinessException with code 2009 is handled here. Any other failure just
                // clears isLoading, leaving isSuccess and isRedPacketEmpty as they were.
                if (error is BusinessException && error.code == 2009) {
                    // 红包已抢完
                    _uiState.update { it.copy(isRedPacketEmpty = true) }
                    showToast(R.string.redpacket_empty)
                    // Runs after the state and toast are set, so the caller already sees
                    // isRedPacketEmpty as true.
                    onRedPacketEmpty()
                }
            }
        }
    }

    /**
     * Nothing else clears isSuccess or isRedPacketEmpty once set, so call this before reusing the
     * ViewModel for another packet.
     */
    fun resetState() {
        _uiState.value = RedPacketClaimUiState()
    }
}

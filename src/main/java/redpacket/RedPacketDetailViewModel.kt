/*
 * Loads one red packet's receive detail and publishes it as a StateFlow of RedPacketDetailUiState.
 * loadRedPacketDetail clears any error and sets loading. It then either stores the response with
 * its mapped claim records, or records a business or thrown error. clearError lets the UI dismiss
 * an error once it has been shown.
 */
package redpacket

import androidx.lifecycle.viewModelScope
import com.dratera.biubiuclubchat.data.model.ErrorState
import com.dratera.biubiuclubchat.data.model.RedPacketClaimRecord
import com.dratera.biubiuclubchat.manager.UiEventManager
import com.dratera.biubiuclubchat.repository.RedPacketRepository
import com.dratera.biubiuclubchat.viewmodel.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * 红包详情
 */
@HiltViewModel
class RedPacketDetailViewModel @Inject constructor(
    private val redPacketRepository: RedPacketRepository,
    globalManager: UiEventManager
) : BaseViewModel(globalManager) {

    private val _uiState = MutableStateFlow(RedPacketDetailUiState())
    val uiState: StateFlow<RedPacketDetailUiState> = _uiState.asStateFlow()

    /**
     * Keeps the loaded detail and records; only the error is dropped.
     */
    fun clearError() {
        _uiState.value = _uiState.value.copy(errorState = null)
    }

    fun loadRedPacketDetail(redPacketId: String) {
        viewModelScope.launch {
            // Clearing errorState here means a retry hides the previous error while the new
            // request is loading.
            _uiState.value = _uiState.value.copy(isLoading = true, errorState = null)

            // A call that returns without failing still counts as an error unless
            // response.isSuccess is true and data is non-null.
            redPacketRepository.getRedPacketReceiveDetail(redPacketId)
                .onSuccess { response ->
                    if (response.isSuccess && response.data != null) {
                        // 转换领取记录数据格式
                        val claimRecords = response.data.receiveList.map { record ->
                            RedPacketClaimRecord(
                                redPacketId = redPacketId,
                                userId = record.userInfo.userId,
                                avatarUrl = record.userInfo.avatarUrl,
                                nickname = record.userInfo.nickname,
                                claimAmount = record.openMoney,
                                isMvp = record.isLuck == 1,
                            )
                        }

                        // Records were mapped above with isMvp true only when isLuck is 1, so 0 or
                        // 2 give false. Detail and records are replaced together.
                        _uiState.value = _uiState.value.copy(
                            isLoading = false,
                            redPacketDetail = response.data,
                            claimRecords = claimRecords
                        )
                    } else {
                        // On a business failure the earlier redPacketDetail and claimRecords stay
                        // in state, because copy changes only isLoading and errorState.
                        val error = response.message
                        _uiState.value = _uiState.value.copy(
                            isLoading = false,
                            errorState = ErrorState.business(error)
                        )
                        // Only business failures show a toast here; thrown failures in onFailure
                        // set errorState without one.
                        showToast(error)
                    }
                }
                .onFailure { error ->
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        errorState = ErrorState.from(error)
                    )
                }
        }
    }
}

/*
 * Sends a megaphone message to the current room. updateMessage keeps the draft in a StateFlow,
 * capped at MAX_MESSAGE_LENGTH characters. send checks the trimmed text and the room ID, then
 * starts a coroutine. In that coroutine, a stock of zero or less makes buyMegaphone buy one first,
 * and the send stops if the purchase fails. useMegaphone then posts the message, lowers the count
 * and logs an analytics event. isLoading goes true at the start of the coroutine and is cleared on
 * every path that ends it, while resetState puts all fields back to their defaults.
 */
package app.megaphone

import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsBundles
import app.analytics.AnalyticsManager
import app.rtc.StreamRoomController
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.manager.ItemCountManager
import com.dratera.biubiuclubchat.manager.UiEventManager
import com.dratera.biubiuclubchat.repository.StreamRepository
import com.dratera.biubiuclubchat.repository.UserWalletRepository
import com.dratera.biubiuclubchat.viewmodel.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * 小喇叭发送 ViewModel
 * 处理小喇叭发送逻辑
 */
@HiltViewModel
class MegaphoneViewModel @Inject constructor(
    private val streamRepository: StreamRepository,
    private val userRepository: UserWalletRepository,
    private val roomStore: StreamRoomController,
    globalManager: UiEventManager,
    private val bagCountManager: ItemCountManager,
    private val analyticsManager: AnalyticsManager
) : BaseViewModel(globalManager) {

    companion object {
        /**
         * Limit counts String.length characters, so the 50 is checked against the untrimmed input.
         */
        const val MAX_MESSAGE_LENGTH = 50
    }

    private val _uiState = MutableStateFlow(MegaphoneUiState())
    val uiState: StateFlow<MegaphoneUiState> = _uiState.asStateFlow()

    /**
     * 更新输入框内容
     */
    fun updateMessage(message: String) {
        // Longer input is rejected whole, not truncated: pasting 51 characters leaves the previous
        // message in place.
        if (message.length <= MAX_MESSAGE_LENGTH) {
            _uiState.value = _uiState.value.copy(message = message)
        }
    }

    /**
     * 发送小喇叭
     */
    fun send(megaphoneId: String, megaphoneType: Int) {
        // The trimmed text is what gets sent, so "  hi " goes out as "hi", and input of only
        // spaces fails the empty check.
        val currentMessage = _uiState.value.message.trim()

        // 验证留言内容
        if (currentMessage.isEmpty()) {
            showToast(R.string.megaphone_error_empty_message)
            return
        }

        // 从房间存储获取当前房间ID
        val currentRoomId = roomStore.roomId
        // Both checks run before the coroutine starts, so a failed check shows a toast and never
        // touches isLoading.
        if (currentRoomId.isNullOrEmpty()) {
            showToast(R.string.megaphone_error_room_not_found)
            return
        }

        viewModelScope.launch {


            // Every exit below resets this flag: a failed purchase here, or each branch of
            // useMegaphone's result.
            _uiState.value = _uiState.value.copy(isLoading = true)

            // 检查当前小喇叭数量，不足则先购买
            val currentCount = bagCountManager.getPropCount(megaphoneId)
            // Only a count of zero or less triggers a purchase, so a count of 1 goes straight to
            // use.
            if (currentCount <= 0) {
                val buyResult = buyMegaphone(megaphoneId,megaphoneType)
                if (!buyResult) {
                    _uiState.value = _uiState.value.copy(isLoading = false)
                    return@launch
                }
            }

            // 使用小喇叭
            useMegaphone(currentRoomId, megaphoneId, currentMessage)
        }
    }

    /**
     * 购买小喇叭
     * @return 是否购买成功
     */
    private suspend fun buyMegaphone(megaphoneId: String,megaphoneType: Int): Boolean {
        // The type is passed as its string form, so type 2 becomes "2".
        val buyResult = streamRepository.buyProp(megaphoneType.toString(), megaphoneId)
        return buyResult.fold(
            onSuccess = { response ->
                if (response.isSuccess) {
                    // 购买成功，更新小喇叭数量
                    bagCountManager.updatePropCounts(mapOf(megaphoneId to 1))
                    // 更新余额
                    userRepository.getMyWallet()
                    // Returning true lets send continue into useMegaphone with the same
                    // megaphoneId.
                    true
                } else {
                    // A response that is not successful and a failed call both end the same way,
                    // with a toast and false.
                    showToast(response.message)
                    false
                }
            },
            onFailure = { error ->
                showToast(error.message)
                false
            }
        )
    }

    /**
     * 使用小喇叭
     */
    private suspend fun useMegaphone(roomId: String?, megaphoneId: String, message: String) {
        val useResult = streamRepository.useProp(
            roomId = roomId ?: "",
            propId = megaphoneId,
            useContent = message
        )

        useResult.fold(
            onSuccess = { response ->
                if (response.isSuccess) {
                    // 发送成功，减少小喇叭数量
                    bagCountManager.decrementPropCount(megaphoneId)

                    // isSuccess stays true until resetState replaces the whole state.
                    _uiState.value = _uiState.value.copy(isLoading = false, isSuccess = true)

                    showToast(R.string.megaphone_toast_sent_success)

                    analyticsManager.trackEvent(
                        "megaphone_send",
                        AnalyticsBundles.megaphoneRoom(megaphoneId = megaphoneId, roomId = roomId ?: "")
                    )
                } else {
                    _uiState.value = _uiState.value.copy(isLoading = false, isSuccess = false)
                    showToast(response.message)
                }
            },
            onFailure = { error ->
                _uiState.value = _uiState.value.copy(isLoading = false, isSuccess = false)
                showToast(error.message)
            }
        )
    }

    /**
     * 重置状态
     */
    fun resetState() {
        // A fresh default instance clears the message, isLoading and isSuccess in one assignment.
        _uiState.value = MegaphoneUiState()
    }
}

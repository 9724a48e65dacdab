/*
 * Drives the red-packet send form and its dialogs, publishing every change as a new
 * RedPacketUiState through uiState. Creating the ViewModel loads amount and count options. The
 * result fills both the normal and world lists and uses the first entries as defaults where
 * nothing is selected yet. sendRedPacket builds a create request from the selected type, amount
 * option id, count and message. On success it raises sendSuccess, shows a toast, refreshes the
 * wallet and logs analytics. The dialog methods only toggle flags and set the id or claim data
 * each dialog reads.
 */
package redpacket

import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsBundles
import app.analytics.AnalyticsManager
import app.rtc.StreamRoomController
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.model.ErrorState
import com.dratera.biubiuclubchat.data.model.RoomEvent
import com.dratera.biubiuclubchat.data.request.redpacket.CreateRedPacketRequest
import com.dratera.biubiuclubchat.data.response.redpacket.RedPacketHistoryItem
import com.dratera.biubiuclubchat.manager.ClaimedRedPacketStore
import com.dratera.biubiuclubchat.manager.UiEventManager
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

@HiltViewModel
class RedPacketViewModel @Inject constructor(
    private val redPacketRepository: RedPacketRepository,
    private val roomStore: StreamRoomController,
    globalManager: UiEventManager,
    private val userRepository: UserWalletRepository,
    private val redPacketManager: ClaimedRedPacketStore,
    private val analyticsManager: AnalyticsManager
) : BaseViewModel(globalManager) {

    /**
     * All writes go through update, which applies its lambda atomically, so changes made from
     * separate coroutines do not overwrite one another.
     */
    private val _uiState = MutableStateFlow(RedPacketUiState())
    val uiState: StateFlow<RedPacketUiState> = _uiState.asStateFlow()

    init {
        // Options are requested as soon as the ViewModel is created, before any UI call.
        loadRedPacketOptions()
    }

    /**
     * Load red packet amount and count options from server.
     */
    private fun loadRedPacketOptions() {
        viewModelScope.launch {
            // Only the first attempt shows the loading state, because every finished load sets
            // isFirstLoad to false, whether it succeeded or failed, and refresh() clears it in
            // advance.
            if (_uiState.value.isFirstLoad) {
                _uiState.update { it.copy(isLoading = true, error = null) }
            }

            // A thrown failure lands in onFailure. A response with isSuccess false or null data is
            // handled as a business error in the else branch.
            redPacketRepository.getMoneyList()
                .onSuccess { response ->
                    if (response.isSuccess && response.data != null) {
                        // Prices arrive as strings: "100" gives amount 100, while text that is not
                        // an integer gives amount 0 and keeps the string only for display.
                        // sendRedPacket rejects an amount of 0.
                        val data = response.data
                        // Convert server data to UI models
                        val normalAmountOptions = data.goodsList.map { good ->
                            RedPacketAmountOption(
                                id = good.id,
                                amount = good.price.toIntOrNull() ?: 0,
                                displayText = good.price,
                                imageUrl = good.img
                            )
                        }

                        // Count options show the number itself as their label, so 5 is displayed
                        // as "5".
                        val normalCountOptions = data.numList.map { num ->
                            RedPacketCountOption(
                                count = num,
                                displayText = "$num"
                            )
                        }

                        val worldAmountOptions = data.worldGoodsList.map { good ->
                            RedPacketAmountOption(
                                id = good.id,
                                amount = good.price.toIntOrNull() ?: 0,
                                displayText = good.price,
                                imageUrl = good.img
                            )
                        }

                        val worldCountOptions = data.worldNumList.map { num ->
                            RedPacketCountOption(
                                count = num,
                                displayText = "$num"
                            )
                        }

                        // A nonzero selection survives a reload, and 0 means nothing is chosen
                        // yet. Example: selectedAmount 0, type WORLD, world prices [50, 100] gives
                        // 50. An empty list leaves 0, which sendRedPacket refuses.
                        _uiState.update { currentState ->
                            val initialAmount = if (currentState.selectedAmount == 0) {
                                when (currentState.selectedType) {
                                    RedPacketType.NORMAL -> normalAmountOptions.firstOrNull()?.amount ?: 0
                                    RedPacketType.WORLD -> worldAmountOptions.firstOrNull()?.amount ?: 0
                                }
                            } else currentState.selectedAmount

                            val initialCount = if (currentState.selectedCount == 0) {
                                when (currentState.selectedType) {
                                    RedPacketType.NORMAL -> normalCountOptions.firstOrNull()?.count ?: 0
                                    RedPacketType.WORLD -> worldCountOptions.firstOrNull()?.count ?: 0
                                }
                            } else currentState.selectedCount

                            currentState.copy(
                                isLoading = false,
                                error = null,
                                amountOptions = normalAmountOptions,
                                countOptions = normalCountOptions,
                                worldAmountOptions = worldAmountOptions,
                                worldCountOptions = worldCountOptions,
                                selectedAmount = initialAmount,
                                selectedCount = initialCount,
                                isFirstLoad = false
                            )
                        }
                    } else {
                        // The server message becomes the error, and previously loaded options and
                        // selections are left unchanged.
                        _uiState.update {
                            it.copy(
                                isLoading = false,
                                error = ErrorState.business(response.message),
                                isFirstLoad = false
                            )
                        }
                    }
                }
                .onFailure { error ->
                    _uiState.update {
                        // An exception is mapped through ErrorState.from, and previously loaded
                        // options are kept as well.
                        it.copy(
                            isLoading = false,
                            error = ErrorState.from(error),
                            isFirstLoad = false
                        )
                    }
                }
        }
    }

    /**
     * Refresh wallet balance after sending red packet
     */
    private fun refreshWallet() {
        // The wallet fetch result is not used here.
        viewModelScope.launch {
            userRepository.getMyWallet()
        }
    }

    /**
     * Hide claim red packet dialog
     */
    fun hideClaimDialog() {
        // The claim data is cleared together with the flag, so the next showClaimDialog call
        // supplies fresh data.
        _uiState.update { it.copy(showClaimDialog = false, claimedRedPacketData = null) }
    }

    /**
     * Hide detail red packet dialog
     */
    fun hideDetailDialog() {
        _uiState.update { it.copy(showDetailDialog = false, detailRedPacketId = null) }
    }

    /**
     * Hide history dialog
     */
    fun hideHistoryDialog() {
        _uiState.update { it.copy(showHistoryDialog = false) }
    }

    /**
     * Hide send red packet dialog
     */
    fun hideSendDialog() {
        _uiState.update { it.copy(showSendDialog = false) }
    }

    /**
     * Refresh red packet options from server
     */
    fun refresh() {
        // Clearing isFirstLoad first makes the reload update in place, without switching to the
        // loading state.
        _uiState.update { it.copy(isFirstLoad = false) }
        loadRedPacketOptions()
    }

    /**
     * Reset success state
     */
    fun resetSendSuccess() {
        _uiState.update { it.copy(sendSuccess = false) }
    }

    /**
     * Retry loading red packet options
     */
    fun retry() {
        // Calls the loader directly. By the time a retry is possible, a finished load has already
        // cleared isFirstLoad, so no loading state is shown.
        loadRedPacketOptions()
    }

    /**
     * Select amount for red packet
     */
    fun selectAmount(amount: Int) {
        // No check against the option lists happens here. sendRedPacket later ignores an amount
        // that matches no option of the current type.
        _uiState.update { it.copy(selectedAmount = amount) }
    }

    /**
     * Select count for red packet
     */
    fun selectCount(count: Int) {
        _uiState.update { it.copy(selectedCount = count) }
    }

    /**
     * Select red packet type (normal or world)
     */
    fun selectType(type: RedPacketType) {
        // Changing type always resets both selections to the first entries of the new type's
        // lists, even if the same type is chosen again. Example: switching to WORLD with world
        // counts [5, 10] sets selectedCount to 5, and an empty list sets 0.
        _uiState.update {
            val newState = it.copy(selectedType = type)
            // Default to the first options available for the new type
            val newAmount = newState.currentAmountOptions.firstOrNull()?.amount ?: 0
            val newCount = newState.currentCountOptions.firstOrNull()?.count ?: 0
            newState.copy(
                selectedAmount = newAmount,
                selectedCount = newCount
            )
        }
    }

    /**
     * Send red packet
     */
    fun sendRedPacket() {
        // A single snapshot feeds the checks, the request and the analytics, so state changes made
        // while the request runs do not affect them.
        val currentState = _uiState.value

        // A selection of 0 means nothing is chosen, so the call returns without sending and
        // without feedback.
        if (currentState.selectedAmount <= 0 || currentState.selectedCount <= 0) {
            return
        }

        // Find the selected amount option to get the ID
        val selectedAmountOption = currentState.currentAmountOptions.find {
            it.amount == currentState.selectedAmount
        } ?: return

        viewModelScope.launch {
            // isSending is cleared in both the success and failure branches below.
            _uiState.update { it.copy(isSending = true) }

            val roomId = roomStore.roomId

            // A blank or whitespace-only message is sent as null rather than as empty text.
            val request = CreateRedPacketRequest(
                type = when (currentState.selectedType) {
                    // Type codes sent to the server are 1 for normal and 2 for world.
                    RedPacketType.NORMAL -> 1
                    RedPacketType.WORLD -> 2
                },
                roomId = roomId,
                moneyId = selectedAmountOption.id,
                num = currentState.selectedCount,
                text = currentState.message.ifBlank { null }
            )

            redPacketRepository.createRedPacket(request)
                .onSuccess { response ->
                    _uiState.update { it.copy(isSending = false) }

                    // isSending is already cleared at this point, so both branches only handle the
                    // outcome.
                    if (response.isSuccess) {
                        _uiState.update { it.copy(sendSuccess = true) }
                        showToast(R.string.redpacket_send_success)

                        // Refresh wallet to update balance
                        refreshWallet()
                        // Analytics are recorded only on business success. Two events are sent:
                        // the room amount, and currency spend with the same amount as a Double. A
                        // missing room id is reported as an empty string.
                        analyticsManager.trackEvent(
                            name = "red_packet_send",
                            params = AnalyticsBundles.roomAmount(
                                amount = currentState.selectedAmount,
                                roomId = request.roomId ?: ""
                            )
                        )
                        analyticsManager.trackEvent(
                            name = "spend_virtual_currency",
                            params = AnalyticsBundles.currencySource(
                                    value = currentState.selectedAmount.toDouble(),
                                    currency = "COIN",
                                    source = "RED_PACKET"
                                )
                        )
                    } else {
                        // A business failure shows the server message as a toast and leaves
                        // sendSuccess false.
                        showToast(response.message)
                    }
                }
                .onFailure {
                    // A thrown failure only clears isSending, with no toast and no error state.
                    _uiState.update { it.copy(isSending = false) }
                }
        }
    }

    /**
     * Builds claim data from a history item. The overload taking a live room event does the same
     * but reads the user id from userInfo.id.
     */
    fun showClaimDialog(redPacket: RedPacketHistoryItem) {
        _uiState.update {
            it.copy(
                showClaimDialog = true,
                claimedRedPacketData = ClaimRedPacketData(
                    id = redPacket.id,
                    userId = redPacket.userInfo.userId,
                    userAvatarUrl = redPacket.userInfo.avatarUrl
                )
            )
        }
    }

    /**
     * Show detail red packet dialog with data
     */
    fun showDetailDialog(redPacket: RedPacketHistoryItem) {
        _uiState.update {
            it.copy(
                showDetailDialog = true,
                detailRedPacketId = redPacket.id
            )
        }
    }

    /**
     * Shows the detail dialog for a red packet by its ID, closing the claim dialog.
     */
    fun showDetailDialogById(redPacketId: String) {
        // Marks the packet as claimed in the store before switching dialogs. The claim dialog is
        // closed and its data dropped in the same update as opening the detail view.
        redPacketManager.markAsClaimed(redPacketId)
        _uiState.update {
            it.copy(
                showDetailDialog = true,
                showClaimDialog = false,
                detailRedPacketId = redPacketId,
                claimedRedPacketData = null
            )
        }
        // The claim event is logged with amount 0 and the current room id, or an empty string when
        // there is none.
        analyticsManager.trackEvent(
            name = "red_packet_claim",
            params = AnalyticsBundles.roomAmount(amount = 0, roomId = roomStore.roomId ?: "")
        )
    }

    /**
     * Show history red packet dialog
     */
    fun showHistoryDialog() {
        _uiState.update { it.copy(showHistoryDialog = true) }
    }

    /**
     * Show send red packet dialog
     */
    fun showSendDialog() {
        _uiState.update { it.copy(showSendDialog = true) }
    }

    /**
     * Update message input
     */
    fun updateMessage(message: String) {
        // Input longer than 20 characters is ignored rather than truncated, so a 21-character
        // string leaves the previous message in place.
        if (message.length <= 20) {
            _uiState.update { it.copy(message = message) }
        }
    }

    /**
     * Opens the claim dialog for a red-packet event received in the room, taking the user id from
     * userInfo.id.
     */
    fun showClaimDialog(redPacketData: RoomEvent.RoomRedPacket) {
        _uiState.update {
            it.copy(
                showClaimDialog = true,
                claimedRedPacketData = ClaimRedPacketData(
                    id = redPacketData.id,
                    userId = redPacketData.userInfo.id,
                    userAvatarUrl = redPacketData.userInfo.avatarUrl
                )
            )
        }
    }
}

/*
 * Holds the state of the Discover history screen. It merges wallet balance, the reward amount from
 * global config, tab choice, banner flags and the reward dialog and recharge-sheet flags into one
 * immutable DiscoverHistoryUiState, always replaced with copy inside update. It also caches one
 * paged list flow for each history type. A reward runs this way: showRewardConfirm sets the target
 * user, then rewardUser calls the repository. Failures go to handleRewardResult, and success
 * refreshes the wallet and signals list refresh through historyRefreshFlow.
 */
package app.discover2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.response.match.MatchUser
import com.dratera.biubiuclubchat.manager.GlobalConfigManager
import com.dratera.biubiuclubchat.manager.UiEventManager
import com.dratera.biubiuclubchat.repository.DiscoverRepository
import com.dratera.biubiuclubchat.repository.ErrorHandling
import com.dratera.biubiuclubchat.repository.UserWalletRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class DiscoverHistoryViewModel @Inject constructor(
    private val discoverRepository: DiscoverRepository,
    private val userRepository: UserWalletRepository,
    internal val globalManager: UiEventManager,
    private val coreConfigManager: GlobalConfigManager
) : ViewModel() {

    // --- State ---
    private val _uiState = MutableStateFlow(DiscoverHistoryUiState())
    val uiState: StateFlow<DiscoverHistoryUiState> = _uiState.asStateFlow()

    // 通知历史列表刷新的信号
    private val _historyRefreshFlow = MutableSharedFlow<Unit>()
    /**
     * MutableSharedFlow() has no replay or buffer, so emit waits for the current collectors, and a
     * signal sent while nobody collects is lost.
     */
    val historyRefreshFlow = _historyRefreshFlow.asSharedFlow()


    // --- Paging Data Provider ---
    private val pagingDataFlows: MutableMap<DiscoverHistoryType, Flow<PagingData<MatchUser>>> =
        mutableMapOf()

    init {
        // Keeps coinCount in step with the wallet flow for the ViewModel's life, and shows 0 while
        // the wallet is null or has no count.
        userRepository.walletData
            .onEach { walletData ->
                _uiState.update { it.copy(coinCount = (walletData?.coinCount ?: 0)) }
            }
            .launchIn(viewModelScope)

        // 获取发现页操作的金币
        val globalConfig = coreConfigManager.configFlow.value
        // Reads the config value once at construction. A null config or a null friendReward gives
        // a rewardAmount of 0, and later config changes are not picked up.
        val coinCount = globalConfig?.friendReward ?: 0
        _uiState.update { it.copy(rewardAmount = coinCount) }
    }


    // 用户关闭 Disliked Banner 时调用
    fun dismissDislikedBanner() {
        _uiState.update {
            it.copy(
                isDislikedBannerVisible = false,
                bannerHasDismissedByUser = true
            )
        }
    }

    /**
     * 惰性获取特定类型的 PagingData 流
     * 内部维护 Map 进行缓存
     */
    fun getPagingDataForType(historyType: DiscoverHistoryType): Flow<PagingData<MatchUser>> {
        // getOrPut builds at most one flow per type, so every call for the same tab returns the
        // same cachedIn flow and its loaded pages.
        return pagingDataFlows.getOrPut(historyType) {
            discoverRepository.getHistoryListPager(historyType.value)
                .cachedIn(viewModelScope)
        }
    }

    fun hideRechargeSheet() {
        _uiState.update { it.copy(showRechargeSheet = false) }
    }

    // 回礼请求进行中时不关闭确认弹窗
    fun hideRewardConfirm() {
        // While a reward request is still loading, a dismiss request is ignored so the dialog
        // cannot close mid-request.
        if (!_uiState.value.isRewardLoading) {
            _uiState.update { it.copy(showRewardConfirmDialog = false) }
        }
    }

    /**
     * 钱包数据为空时请求钱包数据。
     */
    fun loadWalletIfNeeded() {
        // Fetches the wallet only when none is loaded yet. The result reaches the state through
        // the wallet collector set up in init.
        if (userRepository.walletData.value == null) { // 守卫条件
            viewModelScope.launch {
                userRepository.getMyWallet()
            }
        }
    }

    fun onTypeSelected(type: DiscoverHistoryType) {
        _uiState.update { it.copy(selectedType = type) }
    }

    /**
     * Clears only needRecharge. The dialog and sheet flags stay as they are.
     */
    fun resetUiState() {
        _uiState.update {
            it.copy(

                needRecharge = false
            )
        }
    }

    // 回礼
    fun rewardUser(targetUserId: String, amount: Int) {
        viewModelScope.launch {
            _uiState.update { it.copy(isRewardLoading = true) }
            // Business errors reported by the repository go through onBalanceNotEnough to
            // handleRewardResult, which sets the state or shows a toast.
            val result = discoverRepository.rewardMatch(
                targetUserId = targetUserId,
                amount = amount,
                onBalanceNotEnough = { errorCode, errorMsg ->
                    handleRewardResult(errorCode, errorMsg.orEmpty())
                }
            )
            if (result.isSuccess) {
                val matchData = result.getOrThrow()
                _uiState.update { it.copy(isRewardLoading = false) }
                // When the call succeeds but matchData.isSuccess is false, only loading is
                // cleared. The dialog stays open and no toast is shown.
                if (matchData.isSuccess) {
                    _uiState.update { it.copy(showRewardConfirmDialog = false) }
                    // 回礼成功，刷新钱包余额
                    userRepository.getMyWallet()
                    // 通知所有历史列表刷新（如 Liked 列表）
                    _historyRefreshFlow.emit(Unit)
                    globalManager.emitToast(R.string.reward_success)
                }
            } else {
                _uiState.update { it.copy(isRewardLoading = false) }
            }
        }
    }

    /**
     * Error code 2001 closes the confirm dialog and opens the recharge sheet. Any other code shows
     * errorMsg as a toast. Both paths return INTERCEPT.
     */
    private fun handleRewardResult(errorCode: Int, errorMsg: String): ErrorHandling {
        // 金币不足
        if (errorCode == 2001) {
            _uiState.update {
                it.copy(
                    needRecharge = true,
                    showRewardConfirmDialog = false,
                    showRechargeSheet = true
                )
            }
            return ErrorHandling.INTERCEPT
        }
        // Starts the toast on a new coroutine in viewModelScope, so this method returns at once.
        viewModelScope.launch {
            globalManager.emitToast(errorMsg)
        }
        return ErrorHandling.INTERCEPT
    }

    fun showRewardConfirm(user: MatchUser) {
        _uiState.update { it.copy(showRewardConfirmDialog = true, targetUser = user) }
    }

    fun triggerDislikedBanner() {
        // Once the user has dismissed the banner, later calls never show it again for this
        // ViewModel's life.
        if (!_uiState.value.bannerHasDismissedByUser) {
            _uiState.update { it.copy(isDislikedBannerVisible = true) }
        }
    }
}

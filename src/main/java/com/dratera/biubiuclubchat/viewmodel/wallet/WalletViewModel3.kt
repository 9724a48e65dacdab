/*
 * Backs a recharge-style wallet screen by combining several sources into one RechargeUiState that
 * the UI observes through uiState. The init blocks copy wallet balances from the user wallet
 * repository and the audit-mode flag from the upgrade manager into that state for the ViewModel's
 * lifetime. Goods and carousel loading goes through the payment repository and sets its own
 * loading and error fields. Wallet reloads only call getMyWallet, and their results reach the UI
 * through the walletData collector rather than directly.
 */
package com.dratera.biubiuclubchat.viewmodel.wallet

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dratera.biubiuclubchat.data.model.ErrorState
import com.dratera.biubiuclubchat.data.response.home.CarouselResponse
import com.dratera.biubiuclubchat.data.response.wallet.GoodsItem
import com.dratera.biubiuclubchat.manager.UpgradeManager
import com.dratera.biubiuclubchat.repository.PaymentRepository
import com.dratera.biubiuclubchat.repository.UserWalletRepository
import app.analytics.AnalyticsBundles
import app.analytics.AnalyticsManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 钱包界面（类似充值页面）
 */
@HiltViewModel
class WalletViewModel3 @Inject constructor(
    private val paymentRepository: PaymentRepository,
    private val userRepository: UserWalletRepository,
    private val upgradeManager: UpgradeManager,
    private val analyticsManager: AnalyticsManager
) : ViewModel() {

    /**
     * The init collector keeps this flow subscribed for the ViewModel's lifetime, so the
     * five-second timeout matters only after that scope is cancelled; seeding with the
     * repository's current value keeps the first emission from being empty.
     */
    private val walletData = userRepository.walletData
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = userRepository.walletData.value
        )

    private val _uiState = MutableStateFlow(RechargeUiState())
    val uiState: StateFlow<RechargeUiState> = _uiState.asStateFlow()

    init {
        viewModelScope.launch {
            // A null wallet response sets both coinCount and pointCount back to null.
            walletData.collect { response ->
                _uiState.update { state ->
                    state.copy(
                        coinCount = response?.coinCount,
                        pointCount = response?.pointCount
                    )
                }
            }
        }

        viewModelScope.launch {
            upgradeManager.isAuditMode.collect { isAudit ->
                _uiState.update { it.copy(auditMode = isAudit) }
            }
        }
    }

    // ============ 商品列表 ============
    fun loadGoodsList(type: String) {
        // Each call starts an independent fetch, and overlapping calls are not cancelled, so
        // whichever finishes last sets goodsList.
        viewModelScope.launch { fetchGoods(type) }
    }

    private suspend fun fetchGoods(type: String) {
        coroutineScope {
            // Setting loading and clearing the previous error before the request lets the UI drop
            // a stale error while the new request runs.
            _uiState.update { it.copy(loadingGoods = true, goodsErrorState = null) }

            // Two failure paths exist: a transport failure arrives in onFailure, while a reply
            // with isSuccess false becomes a business error carrying the server message. Both keep
            // the previously shown goods and carousel.
            paymentRepository.getGoodsList(type)
                .onSuccess { response ->
                    if (response.isSuccess) {
                        val responseData = response.data
                        // A successful reply with missing data yields empty lists, which clears
                        // what was shown.
                        val goodsWrappers = responseData?.goods ?: emptyList()
                        val carouselData = responseData?.carousel ?: emptyList()
                        _uiState.update {
                            it.copy(
                                goodsList = goodsWrappers,
                                carousel = carouselData,
                                loadingGoods = false
                            )
                        }
                    } else {
                        _uiState.update {
                            it.copy(
                                loadingGoods = false,
                                goodsErrorState = ErrorState.business(response.message)
                            )
                        }
                    }
                }
                .onFailure { error ->
                    _uiState.update {
                        it.copy(
                            loadingGoods = false,
                            goodsErrorState = ErrorState.from(error)
                        )
                    }
                }
        }
    }

    /**
     * 如果钱包数据为空再加载
     */
    fun loadWalletIfNeeded() {
        // Checks the current value synchronously, so two quick calls made before the first load
        // finishes can both start a request.
        if (userRepository.walletData.value == null) {
            viewModelScope.launch { userRepository.getMyWallet() }
        }
    }

    /**
     * 刷新所有数据（商品 + 钱包，并行）
     */
    fun refreshAll(type: String) {
        viewModelScope.launch {
            // coroutineScope waits for both child jobs, and finally resets refreshing even if
            // either throws or the scope is cancelled.
            _uiState.update { it.copy(refreshing = true) }
            try {
                // 并行执行商品和钱包刷新
                coroutineScope {
                    launch { userRepository.getMyWallet() }
                    // fetchGoods also toggles loadingGoods, so during a full refresh both
                    // refreshing and loadingGoods are true.
                    launch { fetchGoods(type) }
                }
            } finally {
                _uiState.update { it.copy(refreshing = false) }
            }
        }
    }

    /**
     * 单独刷新钱包
     */
    fun refreshWallet() {
        // The new balances appear in uiState through the walletData collector in init.
        viewModelScope.launch { userRepository.getMyWallet() }
    }

    // ============ 埋点方法 ============

    /**
     * 轮播图点击埋点
     */
    fun trackBannerClick(carousel: CarouselResponse) {
        analyticsManager.trackEvent("banner_click", AnalyticsBundles.bannerParams(carousel.id))
    }

    /**
     * 充值面板打开埋点
     */
    fun trackPanelOpen(source: String = "recharge_page") {
        // The source tag falls back to "recharge_page" when the caller passes none.
        analyticsManager.trackEvent("recharge_panel_open", AnalyticsBundles.sourceTag(source))
    }

    /**
     * 商品点击埋点
     */
    fun trackProductSelect(goods: GoodsItem) {
        // The item's amount is reported as coinAmount alongside its id and price.
        analyticsManager.trackEvent("recharge_product_select",
            AnalyticsBundles.productPrice(
                productId = goods.id,
                price = goods.price,
                coinAmount = goods.amount,
            )
        )
    }

}

/*
 * Runs the purchase dialog flow for a single item: the start, confirm and dismiss methods move one
 * private state between Idle, Selecting and Confirming, and executePurchase sends the chosen item
 * and price id to the repository. uiState combines that state with the wallet coin count and the
 * user profile. It is null whenever no item is selected, and otherwise it reports whether the
 * balance falls short and by how much. A successful purchase returns the flow to Idle, keeps the
 * bought item for a success view, refreshes the balance and sends a global event and an analytics
 * event.
 */
package app.purchase

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsBundles
import app.analytics.AnalyticsManager
import com.dratera.biubiuclubchat.data.model.WaresDomainModel
import com.dratera.biubiuclubchat.data.model.toDomainModel
import com.dratera.biubiuclubchat.data.response.bag.BagItem
import com.dratera.biubiuclubchat.data.response.mall.MallItem
import com.dratera.biubiuclubchat.manager.AlphaPlayerPrefetcher
import com.dratera.biubiuclubchat.manager.UiEventManager
import com.dratera.biubiuclubchat.repository.MallRepository2
import com.dratera.biubiuclubchat.repository.UserWalletRepository
import com.dratera.biubiuclubchat.storage.UserSessionStore
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ui.components.wares.WaresPurchaseUiState

@HiltViewModel
class WaresPurchaseViewModel @Inject constructor(
    private val purchaseRepository: MallRepository2,
    private val userRepository: UserWalletRepository,
    private val globalManager: UiEventManager,
    private val analyticsManager: AnalyticsManager,
    private val animationResourceManager: AlphaPlayerPrefetcher
) : ViewModel() {

    /**
     * Kotlin runs this block before the property initializers below. It works because
     * refreshBalance only touches viewModelScope and the constructor parameters, which are already
     * set. The fetched wallet reaches the UI through walletData, not through a return value.
     */
    init {
        refreshBalance()
    }

    private val _internalState = MutableStateFlow(WaresPurchaseInternalState())
    val internalState: StateFlow<WaresPurchaseInternalState> = _internalState.asStateFlow()

    /**
     * Null wallet data becomes "0". The value stays a string and is parsed in uiState.
     * WhileSubscribed(5000) keeps the upstream collected for five seconds after the last
     * subscriber leaves.
     */
    val coinBalance: StateFlow<String> = userRepository.walletData
         .map { it?.coinCount ?: "0" }
         .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), "0")

    val uiState: StateFlow<WaresPurchaseUiState?> = combine(
        _internalState,
        coinBalance,
        userRepository.userProfile
    ) { state, balance, profile ->
        val item = when (val flow = state.flowState) {
            is PurchaseFlowState.Selecting -> flow.item
            is PurchaseFlowState.Confirming -> flow.item
            else -> return@combine null // 没有选中商品时不产生 UI 状态
        }
        // If selectedPriceId matches no entry, for example the empty string set for an item
        // without prices, priceValue falls to 0.0 and the item is never reported as unaffordable.
        val currentPrice = item.priceInfo?.priceList?.find { it.id == state.selectedPriceId }
        val priceValue = currentPrice?.price?.toDoubleOrNull() ?: 0.0
        // An unparseable balance counts as 0.0. Example: price "120" and balance "45.5" give
        // hasDuration true and difference (74.5).toInt(), which is "74".
        val balanceValue = balance.toDoubleOrNull() ?: 0.0

        // 判断是否余额不足
        val hasDuration = priceValue > 0.0 && balanceValue < priceValue

        // 计算差额字符串
        val diffValue = if (hasDuration) {
            (priceValue - balanceValue).toInt().toString()
        } else "0"
        // 处理头像框资源逻辑
        val avatarFrame = profile?.avatarFrame
        // A null or blank dynamicUrl falls back to staticUrl.
        val dynamicUrl = avatarFrame?.dynamicUrl
        // 如果头像框的 dynamicUrl 为空白，使用 staticUrl
        val avatarFrameUrl = if (avatarFrame != null) {
            if (dynamicUrl.isNullOrBlank()) avatarFrame.staticUrl else dynamicUrl
        } else null

        // The avatar URL and nickname are read from UserSessionStore each time combine runs, so a
        // change there appears only after one of the three combined flows emits.
        WaresPurchaseUiState(
            item = item,
            selectedPriceId = state.selectedPriceId,

            // User Info
            balance = balance,
            isInsufficient = hasDuration,
            difference = diffValue,
            isLoading = state.isLoading,
            userAvatarUrl = UserSessionStore.avatarUrl,
            userAvatarFrame = avatarFrameUrl,
            userAvatarFrameScale = avatarFrame?.imageRatio,
            userNickname = UserSessionStore.nickname
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    /**
     * Clears every field except selectedPriceId. That value stays until the next startPurchase
     * overwrites it.
     */
    fun dismissAll() {
        _internalState.update {
            it.copy(flowState = PurchaseFlowState.Idle, isLoading = false, previewUrl = null, purchaseSuccessItem = null)
        }

    }

    /**
     * Acts only in Confirming and goes back to Selecting with the same item. The price id stored
     * in Confirming is dropped, while the selectedPriceId field is left unchanged.
     */
    fun dismissConfirm() {
        val currentFlow = _internalState.value.flowState
        if (currentFlow is PurchaseFlowState.Confirming) {
            _internalState.update { it.copy(flowState = PurchaseFlowState.Selecting(currentFlow.item)) }
        }
    }

    fun dismissPreview() {
        _internalState.update { it.copy(previewUrl = null) }
    }

    fun dismissPurchaseSuccess() {
        _internalState.update { it.copy(purchaseSuccessItem = null) }
    }

    /**
     * Accepts Selecting as well as Confirming, so the confirm step can be skipped. When Idle it
     * returns without doing anything. The item and price id are captured before launch, so later
     * selections don't change what is bought.
     */
    fun executePurchase(onSuccess: () -> Unit = {}) {
        val currentState = _internalState.value
        // 获取当前要买的商品（可能是 Confirming 里的，也可能是 Selecting 里的）
        val item = when(val flow = currentState.flowState) {
            is PurchaseFlowState.Confirming -> flow.item
            is PurchaseFlowState.Selecting  -> flow.item
            else -> return
        }
        val selectedId = currentState.selectedPriceId

        viewModelScope.launch {
            // Loading stays on for the whole request, and each of the three outcomes below turns
            // it off again.
            _internalState.update { it.copy(isLoading = true) }

            // 调用 API
            val result = purchaseRepository.purchaseItem(
                type = item.baseInfo.type.toString(),
                id = item.baseInfo.id,
                priceId = selectedId
            )

            // There are two failure paths. A failed Result only clears loading and shows no
            // message. A response whose isSuccess is false shows its errorMessage as a toast.
            result.onSuccess { response ->
                if (response.isSuccess) {
                    // 1. 清空状态，关闭弹窗
                    _internalState.update {
                        // flowState becomes Idle, so uiState turns null. The success view must
                        // therefore read purchaseSuccessItem from internalState.
                        it.copy(
                            flowState = PurchaseFlowState.Idle,
                            isLoading = false,
                            purchaseSuccessItem = item
                        )
                    }
                    // 2. 刷新余额
                    refreshBalance()
                    // 3. 发送全局成功广播
                    globalManager.emitPurchaseSuccess(item)
                    // 上报购买事件
                    analyticsManager.trackEvent("wares_purchase", AnalyticsBundles.itemPrice(item.baseInfo.id, item.baseInfo.name, selectedId))
                    // 4. 执行回调
                    onSuccess()
                } else {
                    _internalState.update { it.copy(isLoading = false) }
                    globalManager.emitToast(response.errorMessage)
                }
            }.onFailure {
                _internalState.update { it.copy(isLoading = false) }
            }
        }
    }

    /**
     * The launched fetch is not awaited or returned, so callers cannot tell when the balance has
     * updated.
     */
    fun refreshBalance() {
        viewModelScope.launch {
            userRepository.getMyWallet()
        }
    }

    fun selectPrice(priceId: String) {
        _internalState.update {
            it.copy(selectedPriceId = priceId)
        }
    }

    /**
     * Confirming stores the price id chosen at this moment. executePurchase still reads the
     * selectedPriceId field, not this copy.
     */
    fun showConfirm() {
        val currentState = _internalState.value
        val flow = currentState.flowState

        // 只有当处于“选择状态”时，才能进入“确认状态”
        if (flow is PurchaseFlowState.Selecting) {
            _internalState.update {
                it.copy(
                    flowState = PurchaseFlowState.Confirming(flow.item, currentState.selectedPriceId)
                )
            }
        }
    }

    fun showPreview(url: String) {
        _internalState.update { it.copy(previewUrl = url) }
    }
    /**
     * Selects the item's first price by default, or an empty id if it has none. It then refreshes
     * the balance and prefetches the dynamic image when one is present.
     */
    fun startPurchase(item: WaresDomainModel) {
        val firstPriceId = item.priceInfo?.priceList?.firstOrNull()?.id ?: ""
        _internalState.update {
            it.copy(
                flowState = PurchaseFlowState.Selecting(item),
                selectedPriceId = firstPriceId,
                previewUrl = null // 确保开启购买时关闭预览
            )
        }
        refreshBalance()
        val currentDynamicImage = item.baseInfo.dynamicImage
        if (currentDynamicImage.isNotBlank()) {
            animationResourceManager.prefetch(currentDynamicImage)
        }
    }

    /**
     * Both overloads convert to the domain model and share the same flow.
     */
    fun startPurchase(item: MallItem) = startPurchase(item.toDomainModel())
    fun startPurchase(item: BagItem) = startPurchase(item.toDomainModel())
}

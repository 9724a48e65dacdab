/*
 * Backs the bag screen. It loads category tabs into uiState, hands out a cached paging flow for
 * each category and keeps a local record of which item ids are equipped. It also sends wear and
 * unwear requests. The avatar frame and dress info are read from UserWalletRepository's profile
 * and dress-cache flows, so refreshing those after a wear updates both here. _equippedStates and
 * _equippedItemsByType are changed together. initializeEquippedItem seeds them so that a later
 * wearItem knows which items of the same type to switch off. Each purchase-success event clears
 * the pager cache.
 */
package app.bag

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import app.analytics.AnalyticsBundles
import app.analytics.AnalyticsManager
import app.ui.resources.AppLocalizer
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.BagItemType
import com.dratera.biubiuclubchat.data.model.AvatarFrameConfig
import com.dratera.biubiuclubchat.data.model.WaresDomainModel
import com.dratera.biubiuclubchat.data.model.toDomainModel
import com.dratera.biubiuclubchat.manager.UiEventManager
import com.dratera.biubiuclubchat.repository.BagRepository
import com.dratera.biubiuclubchat.repository.UserWalletRepository
import com.dratera.biubiuclubchat.storage.UserSessionStore
import com.dratera.biubiuclubchat.utils.CdnImageUtils
import com.dratera.biubiuclubchat.viewmodel.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class BagViewModel @Inject constructor(
    private val bagRepository: BagRepository,
    private val userRepository: UserWalletRepository,
    globalManager: UiEventManager,  //全局UI事件，购买装备直接触发刷新,
    private val analyticsManager: AnalyticsManager
) : BaseViewModel(globalManager) {

    /**
     * UI 状态 - 仅管理非分页数据
     */
    private val _uiState = MutableStateFlow(BagUiState(isLoading = true))
    /**
     * Read-only view of the tab, selection, loading and error state. Paged items are kept out of
     * it and served by getPagingDataForType.
     */
    val uiState: StateFlow<BagUiState> = _uiState.asStateFlow()


    /**
     * 当前用户头像框
     */
    val userAvatarFrame: StateFlow<AvatarFrameConfig?> = flow {
        // Emits the profile's avatar frame, or null while the profile is null.
        // WhileSubscribed(5_000) keeps the upstream collected for five seconds after the last
        // subscriber leaves.
        userRepository.userProfile.collect { profile ->
            emit(profile?.avatarFrame)
        }
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5_000),
        initialValue = null
    )

    /**
     * 当前用户的穿戴信息（直接复用 UserRepository 的缓存 Flow）
     */
    val myDressInfo = flow {
        // UserSessionStore.userId is read again on each cache emission, so this is null until the
        // cache holds an entry for the current user.
        userRepository.userDressCache.collect { dressMap ->
            emit(dressMap[UserSessionStore.userId])
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    /**
     * 穿戴/取消穿戴的加载中 ID 集合
     */
    private val _wearLoading = MutableStateFlow<Set<String>>(emptySet())
    /**
     * Ids with a wear or unwear request in flight. wearItem uses this set to drop duplicate taps.
     */
    val wearLoading: StateFlow<Set<String>> = _wearLoading.asStateFlow()

    /**
     * 物品的装备状态 (ID -> 是否已装备)
     */
    private val _equippedStates = MutableStateFlow<Map<String, Boolean>>(emptyMap())
    /**
     * Holds only ids that were seeded as equipped or toggled by wearItem. An absent id means
     * unknown, not unequipped.
     */
    val equippedStates: StateFlow<Map<String, Boolean>> = _equippedStates.asStateFlow()

    /**
     * 同类型互斥的装备集合（type -> itemIds）
     */
    private val _equippedItemsByType = MutableStateFlow<Map<Int, Set<String>>>(emptyMap())
    /**
     * Snapshot getter that wearItem reads before it updates the map, so it sees the sets as they
     * were before the current request.
     */
    private val equippedItemsByType: Map<Int, Set<String>> get() = _equippedItemsByType.value

    /**
     * 为每个 categoryType 缓存 Pager Flow
     */
    private val pagingDataFlows = mutableMapOf<Int?, Flow<PagingData<WaresDomainModel>>>()

    /**
     * 对比两个 CDN key 是否相同
     */
    private fun matchCdnKey(key1: String?, key2: String?): Boolean {
        // Blank or null keys never match, so two items that both lack an image are not treated as
        // the same dress. For example, null and null gives false, and "k" and "k" gives true.
        return !key1.isNullOrBlank() && !key2.isNullOrBlank() && key1 == key2
    }

    /**
     * 当前search状态下的类型（所有type均返还null）
     */
    private fun resolveRequestType(type: Int?): Int? = if (type == BagRepository.ALL_TYPE) null else type

    /**
     * The initial load is launched first, and then every purchase-success event clears the cached
     * pagers through refreshBagList.
     */
    init {
        loadInitial()
        viewModelScope.launch {
            globalManager.purchaseSuccessFlow.collect {
                refreshBagList()
            }
        }
    }

    /**
     * Sets isLoading and clears the error before fetching, so a retry hides an earlier failure
     * while it runs.
     */
    private fun loadInitial() {
        viewModelScope.launch {
            _uiState.update {
                it.copy(
                    isLoading = true,
                    error = null
                )
            }
            // force = true asks the repository for fresh categories rather than a cached list.
            val result = bagRepository.fetchCategories(force = true)

            result.onSuccess { categoryList ->
                val allTabName = AppLocalizer.getString(R.string.bag_tab_all)
                // The "all" tab always comes first with ALL_TYPE. A category with a blank name
                // falls back to the "all" label.
                val tabs = buildList {
                    add(BagCategory(type = BagRepository.ALL_TYPE, name = allTabName))
                    addAll(
                        categoryList.map { category ->
                            BagCategory(
                                type = category.type,
                                name = category.name.ifBlank { allTabName }
                            )
                        }
                    )
                }
                // tabs always has at least the "all" entry, so the default selection is ALL_TYPE
                // at index 0.
                val defaultCategoryId = tabs.firstOrNull()?.type
                _uiState.update { currentState ->
                    currentState.copy(
                        categories = tabs,
                        selectedCategoryId = defaultCategoryId,
                        selectedIndex = 0,
                        isLoading = false,
                        error = null
                    )
                }
            }.onFailure { error ->
                _uiState.update {
                    // On failure only the loading flag and the error change, and any categories
                    // already in the state are kept.
                    it.copy(
                        isLoading = false,
                        error = error.message
                    )
                }
            }
        }
    }

    /**
     * An index outside the tab list is ignored. Type and index are both compared, so picking
     * another tab with the same type still moves selectedIndex.
     */
    fun onTabSelected(index: Int) {
        val category = _uiState.value.categories.getOrNull(index) ?: return
        val hasChanged = _uiState.value.selectedCategoryId != category.type
        val indexChanged = _uiState.value.selectedIndex != index
        if (!hasChanged && !indexChanged) return
        _uiState.update {
            it.copy(
                selectedCategoryId = category.type,
                selectedIndex = index,
                error = null
            )
        }
    }

    /**
     * 获取指定 type 的分页数据流
     */
    fun getPagingDataForType(type: Int?): Flow<PagingData<WaresDomainModel>> {
        // ALL_TYPE becomes null before the lookup, so the "all" tab and a null type share one
        // cached flow.
        val requestType = resolveRequestType(type)
        // Returns the same flow instance for a key until refreshBagList clears the map. cachedIn
        // keeps loaded pages in viewModelScope, so collecting again does not refetch.
        return pagingDataFlows.getOrPut(requestType) {
            bagRepository.getBagItemsPager(requestType)
                .map { pagingData ->
                    pagingData.map { it.toDomainModel() }
                }
                .cachedIn(viewModelScope)
        }
    }

    /**
     * 刷新背包列表
     */
    fun refreshBagList() = run {
        // Later getPagingDataForType calls build new pagers. Flows already handed out keep their
        // own data.
        pagingDataFlows.clear()
        val categoryId = _uiState.value.selectedCategoryId
        _uiState.update { it.copy(selectedCategoryId = categoryId) }
    }

    /**
     * 初始化单个装备或礼物的装备状态
     */
    fun initializeEquippedItem(itemId: String, type: Int, isEquipped: Boolean) {
        // 如果状态里还没有这个 ID，则初始化，且 已装备 状态 为真
        if (!_equippedStates.value.containsKey(itemId)) {
            // Only an equipped item is recorded. A false call leaves the id absent, so a later
            // true call can still seed it. An id already present is left alone, so local toggles
            // win over this seed.
            if (isEquipped) {
                _equippedStates.update { it + (itemId to true) }
                _equippedItemsByType.update { current ->
                    val updated = current.toMutableMap()
                    // The set is copied before the add, so the set inside the previous map value
                    // is never mutated.
                    val set = updated.getOrPut(type) { mutableSetOf() }.toMutableSet()
                    set.add(itemId)
                    updated[type] = set
                    updated
                }
            }
        }
    }


    /**
     * 判断物品是否已装备
     */
    fun isItemEquippedByDress(item: WaresDomainModel): Boolean {
        // Returns false until the current user's dress info has loaded.
        val dress = myDressInfo.value ?: return false
        val type = item.baseInfo.type
        // Items and dress fields are compared by CDN key rather than by full URL.
        val staticKey = CdnImageUtils.getCdnKey(item.baseInfo.staticImage)
        val dynamicKey = CdnImageUtils.getCdnKey(item.baseInfo.dynamicImage)

        // Each type checks its own dress field. The bubble frame compares only the static image to
        // chatFrame.bg, and the room entrance compares only the dynamic image to enterRoomAnimate.
        // Any type without a branch returns false.
        when (type) {
            BagItemType.AVATAR_FRAME.value -> {
                val frameKey = CdnImageUtils.getCdnKey(dress.avatarFrame.staticUrl)
                val frameDynamicKey = CdnImageUtils.getCdnKey(dress.avatarFrame.dynamicUrl)

                return matchCdnKey(staticKey, frameKey) ||
                        matchCdnKey(staticKey, frameDynamicKey) ||
                        matchCdnKey(dynamicKey, frameKey) ||
                        matchCdnKey(dynamicKey, frameDynamicKey)
            }

            BagItemType.BUBBLE_FRAME.value -> {
                val chatFrameKey = CdnImageUtils.getCdnKey(dress.chatFrame.bg)
                return matchCdnKey(staticKey, chatFrameKey)
            }

            BagItemType.ENTRANCE_BANNER.value -> {
                val enterBannerKey = CdnImageUtils.getCdnKey(dress.enterRoomTx)
                return matchCdnKey(staticKey, enterBannerKey) ||
                        matchCdnKey(dynamicKey, enterBannerKey)
            }

            BagItemType.MIC_APERTURE.value -> {
                val micKey = CdnImageUtils.getCdnKey(dress.micImg)
                return matchCdnKey(staticKey, micKey) ||
                        matchCdnKey(dynamicKey, micKey)
            }

            BagItemType.ENTER_ROOM.value -> {
                val enterRoomMediaKey = CdnImageUtils.getCdnKey(dress.enterRoomAnimate)
                return matchCdnKey(dynamicKey, enterRoomMediaKey)
            }

            BagItemType.ENTRY_VEHICLE.value -> {
                val enterCartKey = CdnImageUtils.getCdnKey(dress.enterRoomCart)
                return matchCdnKey(staticKey, enterCartKey)||
                        matchCdnKey(dynamicKey, enterCartKey)
            }

            else -> return false
        }
    }

    /**
     * 判断是否可穿戴
     */
    fun canWearItem(type: Int): Boolean {
        // The same six types that isItemEquippedByDress can match.
        return type == BagItemType.AVATAR_FRAME.value || type == BagItemType.MIC_APERTURE.value
                || type == BagItemType.ENTRANCE_BANNER.value || type == BagItemType.ENTER_ROOM.value
                || type == BagItemType.BUBBLE_FRAME.value || type == BagItemType.ENTRY_VEHICLE.value
    }

    /**
     * 选择背包物品
     */
    fun setSelectedBagItem(item: WaresDomainModel?) {
        _uiState.update {
            it.copy(selectedItem = item)
        }
    }

    /**
     * 显示所有分类
     */
    fun toggleAllCategories(show: Boolean) {
        _uiState.update {
            it.copy(allCategoriesVisible = show)
        }
    }

    /**
     * 穿戴/取消穿戴背包物品
     */
    fun wearItem(
        id: String,
        type: Int,
        unwear: Boolean,
        onSuccess: (Boolean) -> Unit,
        onFailure: (String) -> Unit
    ) {
        // 穿戴类型白名单校验：取消穿戴始终允许
        if (!unwear && !canWearItem(type)) {
            // The whitelist applies only to wearing, so an item whose type is not wearable can
            // still be taken off.
            onFailure(AppLocalizer.getString(R.string.bag_item_not_wearable))
            return
        }

        // 防止重复请求
        if (_wearLoading.value.contains(id)) return
        // 2 = 取消穿戴，1 = 穿戴
        val model = if (unwear) 2 else 1
        viewModelScope.launch {
            // The id is added inside the coroutine and removed on both success and failure, which
            // ends the duplicate-request guard.
            _wearLoading.update { it + id }
            val result = bagRepository.wearItem(id, model)
            result.onSuccess {
                val newState = !unwear
                // Wearing makes a type exclusive. Example: byType {1: {"a"}} and states {a: true};
                // wearing "b" of type 1 gives states {a: false, b: true}. byType then becomes {1:
                // {"a", "b"}}, so the set can hold ids whose state is false, which the current[it]
                // == true filter skips.
                _equippedStates.update { current ->
                    val updated = current.toMutableMap()
                    if (newState) {
                        equippedItemsByType[type]
                            ?.filter { it != id && current[it] == true }
                            ?.forEach { updated[it] = false }
                    }
                    updated[id] = newState
                    updated
                }
                _equippedItemsByType.update { current ->
                    val updated = current.toMutableMap()
                    if (newState) {
                        val set = updated.getOrPut(type) { mutableSetOf() }.toMutableSet()
                        set.add(id)
                        updated[type] = set
                    } else {
                        // Unwearing removes the id from its type set, and an emptied type is
                        // dropped from the map.
                        val set = updated[type]?.toMutableSet()
                        if (set != null) {
                            set.remove(id)
                            if (set.isEmpty()) {
                                updated.remove(type)
                            } else {
                                updated[type] = set
                            }
                        }
                    }
                    updated
                }
                // 可穿戴类型：刷新当前用户资料与穿戴信息
                if (canWearItem(type)) {
                    userRepository.getUserProfile()
                    val userId = UserSessionStore.userId
                    // The dress refresh is skipped when there is no current user id.
                    if (userId.isNotBlank()) {
                        userRepository.getUserDressInfoBatch(listOf(userId))
                    }
                }
                _wearLoading.update { it - id }
                onSuccess(newState)

                // The tracked name comes from the currently selected item, not from id, and is
                // "Unknown" when nothing is selected.
                val itemIdForTracking = _uiState.value.selectedItem?.baseInfo?.name ?: "Unknown"
                val actionType = if (newState) "WEAR" else "UNWEAR"
                analyticsManager.trackEvent(
                    "bag_item_action",
                    AnalyticsBundles.itemAction(
                        itemId = id,
                        itemName = itemIdForTracking,
                        actionType = actionType
                    )
                )
            }
            result.onFailure { error ->
                _wearLoading.update { it - id }
                // Falls back to a generic localized message when the error has no message.
                onFailure(error.message ?: AppLocalizer.getString(R.string.operation_failed))
            }
        }
    }

    /**
     * 更新物品类型
     * 用于当礼物类型发生变更时，更新类型信息
     */
    fun updateItemType(itemId: String, type: Int) {
        // 1. 检查该礼物是否在装备列表中
        val wasEquipped = _equippedStates.value[itemId] ?: return

        // 2. 更新类型
        _equippedItemsByType.update { current ->
            val updated = current.toMutableMap()
            // Does nothing for ids not in _equippedStates. Example: an equipped "g" in {2: {"g"}}
            // moved to type 3 gives {3: {"g"}}, and the emptied type 2 is dropped. An unequipped
            // id is only removed from the set for the given type.
            if (wasEquipped) {
                current.forEach { (oldType, ids) ->
                    if (oldType != type && itemId in ids) {
                        val remaining = ids - itemId
                        if (remaining.isEmpty()) updated.remove(oldType) else updated[oldType] = remaining
                    }
                }
                val set = updated.getOrPut(type) { mutableSetOf() }.toMutableSet()
                set.add(itemId)
                updated[type] = set
            } else {
                val set = updated[type]?.toMutableSet()
                if (set != null) {
                    set.remove(itemId)
                    if (set.isEmpty()) {
                        updated.remove(type)
                    } else {
                        updated[type] = set
                    }
                }
            }
            updated
        }
    }
}

/*
 * Renders the bag (inventory) screen. BagScreen collects state from BagViewModel and a
 * WaresPurchaseViewModel, derives the coin balance and avatar-frame values, and passes them, along
 * with method references to the ViewModels, into BagContent. BagContent builds the scaffold with
 * the top bar and balance bar, and shows a detail sheet whenever uiState.selectedItem is non-null.
 * BagMainContent draws the category tabs, the dropdown and a pager holding one paging grid per
 * category. The ViewModel owns the selected category: tabs and swipes report changes through
 * onTabSelected, the pager follows selectedIndex through effects, and an isSwiping flag keeps
 * these two paths from feeding each other.
 */
package app.screen.bag

import android.net.Uri
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems
import app.ui.bag.BagCategoriesDropdown
import app.ui.bag.BagGridSideEffects
import app.ui.bag.BagTabSection
import app.bag.BagUiState
import app.bag.BagViewModel
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.model.ErrorState
import com.dratera.biubiuclubchat.data.model.WaresDomainModel
import com.dratera.biubiuclubchat.storage.UserSessionStore
import ui.components.BiuContainer
import ui.components.CustomTopBar
import ui.components.CustomTopBarIcon
import ui.components.TrackPageView
import kotlinx.coroutines.flow.Flow
import app.purchase.WaresPurchaseViewModel
import app.ui.resources.safeStringResource
import app.ui.theme.custom
import ui.components.wares.BagWaresDetailSheet
import ui.components.wares.FloatingBalanceBar
import ui.components.wares.PurchaseInteractionOverlay
import ui.components.wares.WaresPagingGrid

/**
 * 背包页面 UI 内容区（纯 UI 渲染，不包含导航逻辑）:
 * - 事件处理：通过回调函数将用户交互传递给 ViewModel
 *
 * @param uiState 背包 UI 状态：包含背包分类和选中的商品
 * @param equippedRecordIds 正在穿戴请求中的商品 recordId 集合
 * @param equippedStates 本地记录的穿戴状态（recordId -> 是否已穿戴）
 * @param coinBalance 用户金币余额
 * @param userAvatarFrameDynamicUrl 用户头像框地址
 * @param userAvatarFrameImageRatio 用户头像框图片比例
 * @param showMallIcon 商城图标显隐状态
 * @param onBack 返回按钮回调
 * @param onNavigateToMall 商城入口回调
 * @param onTabSelected 分类切换回调
 * @param onLoad 获取分页数据回调，根据背包分类 type 获取对应列表数据
 * @param onItemSelected 购买商品回调
 * @param onEquipChanged 装备/取消装备回调
 * @param onToast 显示 Toast
 * @param onSelectedItem 设置当前选中的背包商品（null 表示关闭详情弹框）
 * @param onToggleCategories 展开/收起分类下拉框
 * @param onNavigateToRecharge 充值回调
 */
@Composable
private fun BagContent(
    // ---------------------------------- UI状态 ----------------------------------
    uiState: BagUiState,
    equippedRecordIds: Set<String>,
    equippedStates: Map<String, Boolean>,
    coinBalance: Any? = null,
    userAvatarFrameDynamicUrl: String? = null,
    userAvatarFrameImageRatio: Float? = null,
    // ---------------------------------- 回调 ----------------------------------
    onBack: () -> Unit,
    onNavigateToMall: () -> Unit,
    showMallIcon: Boolean,
    onTabSelected: (Int) -> Unit,
    onLoad: (Int?) -> Flow<PagingData<WaresDomainModel>>,
    onItemSelected: (WaresDomainModel) -> Unit,
    onEquipChanged: (String, Int, Boolean, (Boolean) -> Unit, (String) -> Unit) -> Unit,
    onInitializeEquipped: (String, Int, Boolean) -> Unit,
    onUpdateItemType: (String, Int) -> Unit,
    onCanWear: (Int) -> Boolean,
    isEquippedByDress: (WaresDomainModel) -> Boolean,
    onToast: (String?) -> Unit,
    onSelectedItem: (WaresDomainModel?) -> Unit,
    onToggleCategories: (Boolean) -> Unit,
    onNavigateToRecharge: () -> Unit
) {
    // ========== 页面容器 (CustomTopBar + FloatingBalance + Content) ==========
    Box(modifier = Modifier.fillMaxSize()) {
        // The Scaffold sits inside a Box so the detail sheet composed after it is drawn on top of
        // the whole scaffold, including the top bar and balance bar.
        Scaffold(
            // ========== TopBar ==========
            topBar = {
                CustomTopBar(
                    title = safeStringResource(R.string.bag_title),
                    onBack = onBack,
                    trailing = {
                        if (showMallIcon) {
                            // The mall entry is only added to the trailing slot when showMallIcon
                            // is true, so the trailing slot is empty otherwise.
                            CustomTopBarIcon(R.drawable.icon_mall, onClick = onNavigateToMall)
                        }
                    }
                )
            },
            // 底部余额栏
            bottomBar = {
                FloatingBalanceBar(Modifier.fillMaxWidth(), coinBalance, onNavigateToRecharge)
            },
            // 背景颜色
            containerColor = MaterialTheme.colorScheme.custom.pageBackground
        ) { paddingValues ->
            Box(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
                // Only tab, paging and selection callbacks go down to BagMainContent; purchase,
                // wear and toast handling stay in this function around the detail sheet.
                BagMainContent(
                    uiState = uiState,
                    equippedStates = equippedStates,
                    onTabSelected = onTabSelected,
                    onLoad = onLoad,
                    onInitializeEquipped = onInitializeEquipped,
                    onUpdateItemType = onUpdateItemType,
                    onCanWear = onCanWear,
                    isEquippedByDress = isEquippedByDress,
                    onSelectedItem = onSelectedItem,
                    onToggleCategories = onToggleCategories
                )
            }
        }

        // 商品详情弹框
        // 只有当 selectedItem 不为 null 时才显示
        uiState.selectedItem?.let { item ->
            // 提前在 Composable 上下文中获取字符串资源
            val equipSuccessText = safeStringResource(R.string.bag_item_equip_success)
            val removeEquipSuccessText = safeStringResource(R.string.bag_item_remove_equip_success)

            // The key falls back to an empty string when statusInfo is missing, and the same key
            // is used for both lookups and the wear call. In the chain below, an entry in
            // equippedStates wins even when it is false, while takeIf turns a false from
            // isEquippedByDress into null so the chain continues. For example, a local false with
            // dress info true gives false, but no local entry with dress info true gives true.
            val recordId = item.statusInfo?.recordId ?: ""
            // 本地状态优先；其次是装扮信息中已穿戴；最后用商品状态里的 isEquipped
            val isEquipped = equippedStates[recordId]
                ?: isEquippedByDress(item).takeIf { it }
                ?: item.statusInfo?.isEquipped
                ?: false
            // 该类型的商品是否可以穿戴
            val isWateCheck = onCanWear(item.baseInfo.type)
            // True while the wear request for this recordId is in the ViewModel's wearLoading set,
            // letting the sheet react to the pending state.
            val isInContact = equippedRecordIds.contains(recordId)

            // Remembered against the callback so the sheet gets the same lambda instance across
            // recompositions unless onSelectedItem itself changes.
            val onDismiss = remember(onSelectedItem) { { onSelectedItem(null) } }
            // Keyed on item as well, so the lambda always captures the item that is currently
            // shown rather than an earlier selection.
            val onPurchaseItem = remember(onItemSelected, item, onSelectedItem) {
                {
                    // The purchase is started before the selection is cleared, so the item passed
                    // on is the one captured by this lambda.
                    onItemSelected(item)
                    onSelectedItem(null)
                }
            }
            // ---------- 穿戴/取消穿戴 ----------
            val onWearItem = remember(
                onEquipChanged, recordId, item, isEquipped, onToast,
                equipSuccessText, removeEquipSuccessText, onSelectedItem
            ) {
                {
                    // The current isEquipped is sent so the ViewModel knows which direction to
                    // toggle. The success callback receives the resulting state and uses it to
                    // pick the toast text. The failure callback only shows the message and leaves
                    // the sheet open.
                    onEquipChanged(
                        recordId,
                        item.baseInfo.type,
                        isEquipped,
                        { equipped ->
                            onToast(if (equipped) equipSuccessText else removeEquipSuccessText)
                            // The sheet is closed only on success, so after a failed wear request
                            // the user stays on the same item.
                            onSelectedItem(null)
                        },
                        { errorMessage -> onToast(errorMessage) }
                    )
                }
            }

            // A blank nickname is turned into null, so the sheet gets either a real name or
            // nothing.
            val userNickname = UserSessionStore.nickname.ifBlank { null }

            // The arguments are positional, so their order must match BagWaresDetailSheet's
            // parameters. The three adjacent Booleans (isInContact, isWateCheck, isEquipped) would
            // still compile if swapped.
            BagWaresDetailSheet(
                item,
                onDismiss,
                onPurchaseItem,
                onWearItem,
                isInContact,
                isWateCheck,
                isEquipped,
                userAvatarFrameDynamicUrl,
                userAvatarFrameImageRatio,
                userNickname
            )
        }
    }
}

/**
 * 商品背包内容（纯 UI 渲染，不包含导航逻辑）:
 * 分类 Tab + 分类下拉框 + 按分类分页的商品网格
 *
 * @param uiState 商品背包页的UI状态
 * @param equippedStates 本地记录的穿戴状态
 * @param onTabSelected 分类切换回调
 * @param onLoad 获取分页数据回调，根据当前背包分类 type 获取对应列表数据
 * @param onSelectedItem 商品点击回调
 * @param onToggleCategories 展开/收起分类下拉框
 */
@Composable
private fun BagMainContent(
    uiState: BagUiState,
    equippedStates: Map<String, Boolean>,
    // ========== TAG选择 ==========
    onTabSelected: (Int) -> Unit,
    onLoad: (Int?) -> Flow<PagingData<WaresDomainModel>>,
    onInitializeEquipped: (String, Int, Boolean) -> Unit,
    onUpdateItemType: (String, Int) -> Unit,
    onCanWear: (Int) -> Boolean,
    isEquippedByDress: (WaresDomainModel) -> Boolean,
    // ========== 商品卡片 ==========
    onSelectedItem: (WaresDomainModel?) -> Unit,
    onToggleCategories: (Boolean) -> Unit
) {
    // Everything below reads uiState directly, so any state change recomposes the tabs, the
    // dropdown and the pager together.
    Column(modifier = Modifier.fillMaxSize()) {
        val categories = uiState.categories
        val isCategoriesEmpty = categories.isEmpty()
        val hasCategories = !isCategoriesEmpty
        // 获取当前选中的分类索引
        val currentSelectedTabIndex = uiState.selectedIndex

        // 分页器状态，管理水平滚动的分页器的滚动位置和当前页面索引
        val pagerState = if (hasCategories) {
            // initialPage only applies when the state is first created; later selection changes
            // reach the pager through the first LaunchedEffect. The pageCount lambda reads
            // categories.size each time, so the page count follows the list.
            rememberPagerState(initialPage = currentSelectedTabIndex, pageCount = { categories.size })
        } else {
            null
        }

        // 程序化滚动到选中分类期间为 true，此时不把当前页同步回 ViewModel
        var isSwiping by remember { mutableStateOf(false) }

        // The pagerState null check also smart-casts it to non-null for the effects and the tab
        // row inside this block.
        if (hasCategories && pagerState != null) {
            // 选中分类变化时，把分页器滚动到对应页面
            LaunchedEffect(categories, uiState.selectedCategoryId) {
                // The effect is keyed on selectedCategoryId rather than selectedIndex but reads
                // selectedIndex inside. For example, when the ViewModel moves selection from index
                // 1 to 3, the pager animates to page 3.
                val targetPage = uiState.selectedIndex
                // Skipping when the pager is already on the target keeps isSwiping from toggling,
                // so the sync effect below is not rerun for nothing.
                if (pagerState.currentPage == targetPage) return@LaunchedEffect
                // During the animation currentPage passes through pages in between (1→2→3).
                // Without this flag the sync effect would report page 2 and send selection back.
                isSwiping = true
                try {
                    pagerState.animateScrollToPage(targetPage)
                } finally {
                    // The reset sits in finally so it also runs when the animation is cancelled,
                    // for example when the keys change mid-scroll. This keeps syncing from staying
                    // blocked.
                    isSwiping = false
                }
            }

            // 用户滑动分页器后，将当前页同步为选中分类
            LaunchedEffect(pagerState.currentPage, categories, isSwiping) {
                // isSwiping is a key, so when the animation ends this effect runs once more with
                // the final page and then syncs normally.
                if (isSwiping) return@LaunchedEffect
                // getOrNull covers a currentPage that falls past the end after the category list
                // shrinks.
                val category = categories.getOrNull(pagerState.currentPage) ?: return@LaunchedEffect
                // The callback fires only when the page differs from the stored selection, so a
                // pager that already matches uiState does not call the ViewModel on every
                // recomposition.
                if (category.type != uiState.selectedCategoryId || pagerState.currentPage != uiState.selectedIndex) {
                    // This reports a swipe the user made; the ViewModel's new selectedIndex then
                    // matches currentPage, so the first effect returns early.
                    onTabSelected(pagerState.currentPage)
                }
            }

            // 选择分类：索引限制在有效范围内，只有分类发生变化时才回调
            val onSelectTab: (Int) -> Unit = { index ->
                val page = index.coerceIn(0, categories.lastIndex)
                val category = categories.getOrNull(page)
                if (category != null && (category.type != uiState.selectedCategoryId || page != uiState.selectedIndex)) {
                    // The page sent here has been clamped by coerceIn. For example, index 7 with
                    // five categories becomes 4. Clamping only works because this block runs only
                    // when categories is non-empty, so lastIndex is at least 0.
                    onTabSelected(page)
                }
            }

            // The Box lets the dropdown, aligned BottomEnd, lie over the tab row instead of
            // pushing the pager down.
            Box(modifier = Modifier.fillMaxWidth()) {
                // ========== Tab 区域 ==========
                BagTabSection(
                    categories,
                    pagerState.currentPage,
                    { index -> onSelectTab(index) },
                    { onToggleCategories(!uiState.allCategoriesVisible) }
                )

                // The tab section's toggle flips allCategoriesVisible, while dismissing or picking
                // from the dropdown always closes it.
                BagCategoriesDropdown(
                    uiState.allCategoriesVisible,
                    { onToggleCategories(false) },
                    categories,
                    uiState.selectedCategoryId,
                    { index ->
                        onToggleCategories(false)
                        // Picking a category only updates the ViewModel; the pager then scrolls
                        // through the selection effect rather than being moved directly.
                        onSelectTab(index)
                    },
                    Modifier.align(Alignment.BottomEnd).fillMaxWidth()
                )
            }
        }

        // ========== Pager 区域（HorizontalPager） ==========
        BiuContainer(
            modifier = Modifier.fillMaxSize(),
            isLoading = uiState.isLoading,
            isEmpty = !uiState.isLoading && uiState.categories.isEmpty() && uiState.error == null,
            errorState = uiState.error?.let { message ->
                ErrorState(message)
            },
            emptyText = safeStringResource(R.string.bag_empty_state),
            content = {
                if (hasCategories && pagerState != null) {
                    // Each page loads the flow for its own category type, so the grids of
                    // different categories have separate paging items.
                    HorizontalPager(
                        state = pagerState,
                        modifier = Modifier.fillMaxSize(),
                    ) { page ->
                        val category = categories.getOrNull(page)

                        // The null guard skips pages whose index no longer exists after the
                        // category list shrinks.
                        if (category != null) {
                            // 分页网格：按分类加载商品
                            val lazyPagingItems = onLoad(category.type).collectAsLazyPagingItems()
                            // Passing equippedStates as statusMap lets the cards show local wear
                            // changes without reloading the page data.
                            WaresPagingGrid(
                                items = lazyPagingItems,
                                statusMap = equippedStates,
                                onItemClick = { item -> onSelectedItem(item) },
                                emptyText = safeStringResource(R.string.bag_empty_state)
                            )
                            // 监听分页数据，同步已装备状态
                            BagGridSideEffects(
                                lazyPagingItems,
                                equippedStates,
                                onInitializeEquipped,
                                onUpdateItemType,
                                onCanWear,
                                isEquippedByDress
                            )
                        }
                    }
                } else {
                    // 非 Pager 模式：直接渲染选中分类的商品网格
                    val selectedCategory = categories.getOrNull(currentSelectedTabIndex)
                    val lazyPagingItems = selectedCategory?.let { onLoad(it.type).collectAsLazyPagingItems() }

                    if (lazyPagingItems != null) {
                        // Uses the same grid and side-effect pair as a pager page, so both paths
                        // show and sync items the same way.
                        WaresPagingGrid(
                            items = lazyPagingItems,
                            statusMap = equippedStates,
                            onItemClick = { item -> onSelectedItem(item) },
                            emptyText = safeStringResource(R.string.bag_empty_state)
                        )
                        BagGridSideEffects(
                            lazyPagingItems,
                            equippedStates,
                            onInitializeEquipped,
                            onUpdateItemType,
                            onCanWear,
                            isEquippedByDress
                        )
                    }
                }
            }
        )
    }
}

/**
 * 背包页面入口（导航和状态管理逻辑）:
 * @param onBack 返回按钮回调，导航到上一页
 * @param onNavigateToMall 商城入口回调，导航到商城页面
 * @param onNavigateToRecharge 充值回调，导航到充值页面
 * @param onNavigateToGiveFriend 赠送好友回调，导航赠送好友页面
 * @param showMallIcon 是否在背包页顶栏显示商城入口
 * @param viewModel BagViewModel，默认通过 Hilt 注入
 */
@Composable
fun BagScreen(
    onBack: () -> Unit,
    onNavigateToMall: () -> Unit,
    onNavigateToRecharge: () -> Unit,
    onNavigateToGiveFriend: (String, String, String, String, Int) -> Unit,
    showMallIcon: Boolean = true,
    viewModel: BagViewModel = hiltViewModel<BagViewModel>()
) {
    // Analytics
    TrackPageView("bag", "背包")

    // The bag ViewModel's state drives the tabs, the loading, empty and error container, and the
    // detail sheet.
    val uiStatebackpack by viewModel.uiState.collectAsStateWithLifecycle()
    // The purchase ViewModel is separate from the bag ViewModel. It supplies the coin balance and
    // is shared with PurchaseInteractionOverlay below, which runs the purchase started from the
    // detail sheet.
    val purchaseViewModel: WaresPurchaseViewModel = hiltViewModel<WaresPurchaseViewModel>()
    val coinBalanceState = purchaseViewModel.coinBalance.collectAsStateWithLifecycle()
    // These are the recordIds with a wear request still running, not the items that are already
    // equipped.
    val equippedRecordIds by viewModel.wearLoading.collectAsStateWithLifecycle()
    // This is the local recordId-to-equipped map, which comes first when the detail sheet and the
    // grids decide wear state.
    val equippedStates by viewModel.equippedStates.collectAsStateWithLifecycle()
    // The avatar frame is kept as State and read through value below, so the frame URL is
    // recomputed on each recomposition.
    val userAvatarFrameState = viewModel.userAvatarFrame.collectAsStateWithLifecycle()
    viewModel.myDressInfo.collectAsStateWithLifecycle()

    // The balance is read as String? and handed on to BagContent's Any? parameter without
    // formatting.
    val coinBalance: String? = coinBalanceState.value
    // A null or blank dynamicUrl falls back to staticUrl.
    val frameInfo = userAvatarFrameState.value
    // 动态地址为空白时退回静态地址
    val userAvatarFrameDynamicUrl: String? = frameInfo?.let { config ->
        config.dynamicUrl?.takeIf { url -> url.isNotBlank() } ?: config.staticUrl
    }
    // The ratio is null when no frame is set, just like the URL above.
    val userAvatarFrameImageRatio: Float? = frameInfo?.imageRatio

    // The method references are bound to this viewModel instance. In the overlay below, the
    // selected price is looked up by priceId, and the item id, item name and price are URL-encoded
    // before the give-friend navigation. A missing price is sent as an encoded empty string.
    BagContent(
        uiState = uiStatebackpack,
        equippedRecordIds = equippedRecordIds,
        equippedStates = equippedStates,
        coinBalance = coinBalance,
        userAvatarFrameDynamicUrl = userAvatarFrameDynamicUrl,
        userAvatarFrameImageRatio = userAvatarFrameImageRatio,
        onBack = onBack,
        onNavigateToMall = onNavigateToMall,
        showMallIcon = showMallIcon,
        onTabSelected = viewModel::onTabSelected,
        onLoad = viewModel::getPagingDataForType,
        onItemSelected = { item -> purchaseViewModel.startPurchase(item) },
        onEquipChanged = viewModel::wearItem,
        onInitializeEquipped = viewModel::initializeEquippedItem,
        onUpdateItemType = viewModel::updateItemType,
        onCanWear = viewModel::canWearItem,
        isEquippedByDress = viewModel::isItemEquippedByDress,
        onToast = viewModel::showToast,
        onSelectedItem = viewModel::setSelectedBagItem,
        onToggleCategories = viewModel::toggleAllCategories,
        onNavigateToRecharge = onNavigateToRecharge
    )

    // 使用 PurchaseInteractionOverlay 处理购买流程中的 UI 交互
    PurchaseInteractionOverlay(
        viewModel = purchaseViewModel,
        onRechargeClick = onNavigateToRecharge,
        onPriceConfirm = { item, priceId ->
            // 从商品价格列表中查找所选价格
            val salePrice = item.priceInfo?.priceList?.find { it.id == priceId }?.price
            // URL 编码
            val encodedId = Uri.encode(item.baseInfo.id)
            val encodedName = Uri.encode(item.baseInfo.name)
            val encodedSalePrice = Uri.encode(salePrice ?: "")
            onNavigateToGiveFriend(encodedId, encodedName, encodedSalePrice, priceId, item.baseInfo.type)
        },
    )
}

/*
 * Builds the mall page. It reads the mall UI state from MallViewModel and the coin balance from a
 * separate WaresPurchaseViewModel, and passes both to MallContent. MallContent frames the page
 * with a Scaffold and a BiuContainer that chooses between the loading, empty, error and content
 * views. The content is a three-column grid with a category row and two capped item sections.
 * Tapping a ware starts a purchase on the shared purchase view model. PurchaseInteractionOverlay
 * reads the same view model to run the purchase flow and reports the confirmed price back through
 * onItemPurchase.
 */
package app.mall

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.model.ErrorState
import com.dratera.biubiuclubchat.data.model.WaresDomainModel
import app.mall2.MallTab
import app.mall2.MallUiState2
import app.mall.viewmodel.MallViewModel
import app.purchase.WaresPurchaseViewModel
import app.ui.resources.safeStringResource
import ui.components.BiuContainer
import ui.components.CustomTopBar
import ui.components.NormalImage
import ui.components.TrackPageView
import ui.components.wares.FloatingBalanceBar
import ui.components.wares.PurchaseInteractionOverlay
import ui.components.wares.WaresGridItem
import app.ui.theme.custom

/**
 * Entry point, with every callback defaulting to a no-op. onPrimaryClick becomes the back action.
 * onSecondaryClick serves both the search icon and the overlay's recharge action. onTertiaryClick
 * serves both the balance bar tap and the dismissal of the purchase-success state. onSearchText
 * receives the section key "new" or "hot" from the "more" buttons.
 */
@Composable
fun MallScreen(
    onPrimaryClick: () -> Unit = {},
    onSecondaryClick: () -> Unit = {},
    onTertiaryClick: () -> Unit = {},
    onCategoryClick: (Int) -> Unit = {},
    onSearchText: (String) -> Unit = {},
    onItemPurchase: (MallGiveFriendParams) -> Unit = {},
    showBalance: Boolean = true,
    viewModel: MallViewModel = hiltViewModel()
) {
    TrackPageView(
        pageName = "mall",
        pageTitle = "商城"
    )

    // Collected with lifecycle awareness, so the screen recomposes each time the view model emits
    // a new MallUiState2.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // 使用购买ViewModel获取金币余额
    val purchaseViewModel: WaresPurchaseViewModel = hiltViewModel()
    // The balance is passed to MallContent as its title parameter, which only forwards it as the
    // balance of FloatingBalanceBar.
    val coinBalance by purchaseViewModel.coinBalance.collectAsStateWithLifecycle()
    MallContent(
        state = uiState,
        title = coinBalance,
        onBack = onPrimaryClick,
        onSearch = onSecondaryClick,
        showBalance = showBalance,
        onRetry = { viewModel.refresh() },
        onCategory = onCategoryClick,
        onMore = onSearchText,
        onPurchase = { item -> purchaseViewModel.startPurchase(item) },
        onBag = onTertiaryClick
    )

    // Uses the same purchaseViewModel instance that the grid's onPurchase calls startPurchase on,
    // so a tapped ware reaches this overlay. On price confirmation it looks up the chosen tier by
    // id. For example, with tiers 1 and 2 and priceId 3, the lookup yields an empty price, and
    // MallGiveFriendParams is still sent with priceId 3.
    PurchaseInteractionOverlay(
        viewModel = purchaseViewModel,
        onPurchaseSuccessDismissed = onTertiaryClick,
        onPriceConfirm = { item, priceId ->
            // 按选中的价格档位取价格，找不到时为空串
            val price = item.priceInfo?.priceList?.firstOrNull { it.id == priceId }?.price ?: ""
            onItemPurchase(
                MallGiveFriendParams(
                    itemId = item.baseInfo.id,
                    itemName = item.baseInfo.name,
                    itemPrice = price,
                    priceId = priceId,
                    itemType = item.baseInfo.type
                )
            )
        },
        onRechargeClick = onSecondaryClick
    )
}

/**
 * title is untyped (Any?) and goes straight to the balance bar without being read here.
 */
@Composable
private fun MallContent(
    state: MallUiState2,
    title: Any? = null,
    onBack: () -> Unit,
    onSearch: () -> Unit,
    showBalance: Boolean,
    onRetry: () -> Unit,
    onCategory: (Int) -> Unit,
    onMore: (String) -> Unit,
    onPurchase: (WaresDomainModel) -> Unit,
    onBag: () -> Unit,
) {
    Box(modifier = Modifier.fillMaxSize()) {
        // The container flags are derived from categories alone. Loading is true only while
        // isLoading is set and no categories exist, so a refresh over existing categories reports
        // false. Empty is true only when categories are empty, loading has stopped and there is no
        // error message. A non-null errorMessage is wrapped with ErrorState.unknown, and onRetry
        // calls viewModel.refresh().
        Scaffold(
            topBar = {
                CustomTopBar(
                    title = safeStringResource(R.string.mall_title),
                    onBackClick = onBack,
                    trailing = {
                        IconButton(onClick = onSearch) {
                            Icon(imageVector = Icons.Default.Search, contentDescription = null)
                        }
                    }
                )
            },
            bottomBar = {
                if (showBalance) {
                    // Composed only when showBalance is true, so the Scaffold has no bottom bar
                    // otherwise. A tap on the bar calls onBag.
                    FloatingBalanceBar(
                        modifier = Modifier.fillMaxWidth(),
                        balance = title,
                        onClick = onBag
                    )
                }
            },
            containerColor = MaterialTheme.colorScheme.custom.surface,
        ) { padding ->
            BiuContainer(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding),
                isLoading = state.isLoading && state.categories.isEmpty(),
                isEmpty = state.categories.isEmpty() && !state.isLoading && state.errorMessage == null,
                errorState = state.errorMessage?.let { ErrorState.unknown(it) },
                onRetry = onRetry,
                emptyText = safeStringResource(R.string.mall_empty_state)
            ) {
                // Receives the full state, even though the container has already evaluated the
                // loading, empty and error flags.
                MallMainContent(
                    state = state,
                    onCategory = onCategory,
                    onMore = onMore,
                    onPurchase = onPurchase
                )
            }
        }
    }
}

/**
 * Lays out one grid in order: the category row, then the latest section, then the hot section.
 * Each section is skipped entirely when its list is empty.
 */
@Composable
private fun MallMainContent(
    state: MallUiState2,
    onCategory: (Int) -> Unit,
    onMore: (String) -> Unit,
    onPurchase: (WaresDomainModel) -> Unit
) {
    val gridState = rememberLazyGridState()
    // derivedStateOf makes readers of isScrolling recompose only when scrolling starts or stops,
    // rather than on every scroll frame. The value is handed to each WaresGridItem.
    val isScrolling by remember {
        derivedStateOf { gridState.isScrollInProgress }
    }
    // Fixed three columns mean the nine-item cap per section fills at most three full rows.
    LazyVerticalGrid(
        columns = GridCells.Fixed(3),
        modifier = Modifier.fillMaxSize(),
        state = gridState,
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // Always added as a full-width item. MallCategoryRow draws nothing when the list is empty,
        // so in that case the item occupies no content.
        item(span = { GridItemSpan(maxLineSpan) }) {
            MallCategoryRow(state.categories, onCategory)
        }

        // 每个分区最多展示 9 个商品
        if (state.latestItems.isNotEmpty()) {
            // The "more" action passes "new", which MallScreen forwards unchanged to onSearchText.
            item(span = { GridItemSpan(maxLineSpan) }) {
                SectionHeader(
                    title = safeStringResource(R.string.mall_latest),
                    showMore = true,
                    onMore = { onMore("new") }
                )
            }
            // The count is capped at 9. A list of 14 latest items shows indices 0 to 8, and a list
            // of 4 shows all 4. The key joins the section prefix, listItemKey and index. This
            // keeps keys unique even when the same ware appears in both sections or twice in one
            // list, since duplicate keys are rejected by the lazy grid.
            items(
                state.latestItems.size.coerceAtMost(9),
                key = { idx ->
                    val item = state.latestItems[idx]
                    "latest_" + item.listItemKey + "_" + idx
                }
            ) { index ->
                WaresGridItem(
                    item = state.latestItems[index],
                    onPurchase = onPurchase,
                    isScrolling = isScrolling
                )
            }
        }
        // Hot items follow the same rules as the latest section: a header whose "more" passes
        // "hot", at most nine items, and keys prefixed with "hot_".
        if (state.hotItems.isNotEmpty()) {
            item(span = { GridItemSpan(maxLineSpan) }) {
                SectionHeader(
                    title = safeStringResource(R.string.mall_hot),
                    showMore = true,
                    onMore = { onMore("hot") }
                )
            }
            items(
                state.hotItems.size.coerceAtMost(9),
                key = { idx ->
                    val item = state.hotItems[idx]
                    "hot_" + item.listItemKey + "_" + idx
                }
            ) { index ->
                WaresGridItem(
                    item = state.hotItems[index],
                    onPurchase = onPurchase,
                    isScrolling = isScrolling
                )
            }
        }
    }
}

@Composable
private fun MallCategoryRow(list: List<MallTab>, onClick: (Int) -> Unit) {
    // An empty category list returns before the LazyRow is emitted.
    if (list.isEmpty()) return
    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        contentPadding = PaddingValues(horizontal = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(20.dp),
    ) {
        // The key pairs the tab type with its index, so two tabs that share a type still get
        // distinct keys.
        itemsIndexed(
            list,
            key = { index, tab -> "${tab.type}_${index}" }
        ) { _, tab ->
            MallCategoryItem(
                tab = tab,
                onClick = onClick,
            )
        }
    }
}

@Composable
private fun MallCategoryItem(
    tab: MallTab,
    onClick: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    // Each category has a fixed 64dp width, and the whole column is clickable. A tap passes
    // tab.type to onCategoryClick in MallScreen.
    Column(
        modifier = modifier
            .width(64.dp)
            .clickable { onClick(tab.type) },
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        NormalImage(
            url = tab.icon,
            contentDescription = tab.name,
            modifier = Modifier.size(46.dp),
            contentScale = ContentScale.Crop,
        )
        Spacer(modifier = Modifier.height(10.dp))
        // The name may wrap to two lines within the 64dp width, with an ellipsis after that.
        Text(
            text = tab.name,
            color = Color(0xFF212121),
            fontSize = 12.sp,
            textAlign = TextAlign.Center,
            lineHeight = 16.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            modifier = Modifier.fillMaxWidth()
        )
    }
}

/**
 * The "more" control appears only when showMore is true and onMore is non-null. Both callers in
 * this file pass true and a lambda, so it always shows there.
 */
@Composable
private fun SectionHeader(title: String, showMore: Boolean, onMore: (() -> Unit)?) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(text = title, fontSize = 16.sp, fontWeight = FontWeight.Bold, color = Color(0xFF212121))
        if (showMore && onMore != null) {
            // The box is clipped to a rounded shape before clickable, and indication is null, so a
            // tap shows no ripple. The padding is applied after clickable, so it falls inside the
            // touch area and enlarges the tap target around the label and arrow.
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(8.dp))
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = onMore
                    )
                    .padding(horizontal = 8.dp, vertical = 6.dp),
                contentAlignment = Alignment.Center
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(2.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(text = safeStringResource(R.string.mall_more), fontSize = 10.sp, color = Color(0xFF6D6D6D))
                    Icon(
                        painter = painterResource(id = R.drawable.icon_arrow_right),
                        contentDescription = null,
                        modifier = Modifier.size(9.dp),
                        tint = Color(0xFF6D6D6D)
                    )
                }
            }
        }
    }
}

/**
 * The preview uses a null icon and a long name to check the two-line wrapping inside the 64dp
 * column.
 */
@Preview
@Composable
private fun PreviewMallCategoryItem() {
    Box(modifier = Modifier.padding(16.dp)) {
        MallCategoryItem(
            tab = MallTab(
                type = 1,
                name = "分类名称最多两行",
                icon = null
            ),
            onClick = {}
        )
    }
}

/**
 * Five tabs with names of varying length preview the 20dp spacing and the horizontal scrolling of
 * the row.
 */
@Preview
@Composable
private fun PreviewMallCategoryRow() {
    val tabs = listOf(
        MallTab(1, "头像框", null),
        MallTab(2, "入场座驾名称较长", null),
        MallTab(3, "气泡框", null),
        MallTab(4, "麦上光圈", null),
        MallTab(5, "进场特效", null)
    )
    Box(modifier = Modifier.padding(vertical = 16.dp)) {
        MallCategoryRow(list = tabs, onClick = {})
    }
}

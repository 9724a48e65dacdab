/*
 * Shows a screen where the user trades points for coins. ExchangeScreen reads the view model's
 * state, refreshes it once on entry, and renders the confirmation dialog.
 * PointExchangeScreenContent draws the balances, a three-column grid of ExchangeCard items and a
 * bottom button. Tapping a card only changes a local selection. The button hands that id to
 * viewModel.showConfirmDialog, and the dialog then looks up its goods from the view model's own
 * selectedGoodsId. Confirming calls confirmExchange and cancelling calls dismissConfirmDialog, so
 * the exchange itself and the dialog flag live in the view model, not in this file.
 */
package ui.screen.wallet

import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.resources.safeStringResource
import app.ui.theme.custom
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.PaymentGoodsType
import com.dratera.biubiuclubchat.data.model.ErrorState
import com.dratera.biubiuclubchat.data.response.wallet.GoodsItem
import com.dratera.biubiuclubchat.viewmodel.wallet.WalletViewModel2
import ui.components.BiuContainer
import ui.components.ConfirmationDialog
import ui.components.CurrencyDisplay
import ui.components.CustomButton
import ui.components.CustomTopBar
import ui.components.CustomTopBarIcon
import ui.components.NormalImage
import ui.components.TrackPageView

/**
 * 兑换商品卡片
 */
@Composable
fun ExchangeCard(
    modifier: Modifier = Modifier,
    img: String?,
    amount :String?,
    price: String?,
    selected: Boolean = false,
    enabled: Boolean = true,
    onClick: () -> Unit,
    imageEnabled: Boolean = false,
){

    // The background is fixed. The border color only matters when selected, because the border
    // modifier below is added only in that case, so the transparent branch is never drawn.
    val cardBg = Color(0xFFF0E6FF)
    val borderColor = if (selected) Color(0xFF9C27B0) else Color.Transparent

    // Modifier order matters here. Clip comes before background so the fill follows the 12dp
    // corners, and the border is applied after the background so it draws on top. Clickable has a
    // null indication, which means no ripple, and it sits before padding so the padded area is
    // tappable too. A disabled card is both dimmed to half alpha and made unclickable.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(cardBg)
            .then(if (selected) Modifier.border(2.dp, borderColor, RoundedCornerShape(12.dp)) else Modifier)
            .alpha(if(enabled) 1f else 0.5f)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                enabled = enabled,
                onClick = onClick
            )
            .padding(12.dp),
        contentAlignment = Alignment.Center
    ) {
        // The image is drawn in grayscale unless imageEnabled is true, and imageEnabled defaults
        // to false, so callers must opt in to see full color.
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // 上部：图片 + 金额
            NormalImage(
                model = img,
                contentDescription = safeStringResource(R.string.wallet_exchange),
                modifier = Modifier
                    .size(48.dp)
                ,
                grayscale = !imageEnabled,
                showPlaceholder = true,
                contentScale = ContentScale.Fit
            )

            // The amount is shown without an icon, while the price row below carries the point
            // icon after its text.
            CurrencyDisplay(
                displayText = amount,
                fontSize = 16.sp,
                textColor = Color(0xFF9C27B0),
                fontWeight = FontWeight.Bold
            )

            // 底部：价格区域（带白色圆角背景）
            Row(
                modifier = Modifier
                    .clip(RoundedCornerShape(12.dp))
                    .background(Color.White)
                    .padding(horizontal = 8.dp, vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                CurrencyDisplay(
                    displayText = price,
                    iconRes = R.mipmap.wallet_icon_point,
                    iconSize = 16.dp,
                    fontSize = 16.sp,
                    textColor = Color(0xFF9C27B0),
                    fontWeight = FontWeight.Bold,
                    iconAtEnd = true
                )
            }
        }
    }
}

/**
 * 兑换页面
 */
@Composable
fun ExchangeScreen(
    viewModel: WalletViewModel2 = hiltViewModel(),
    onBack: () -> Unit = {},
    onRecord: () -> Unit = {},
    showRecord: Boolean = true,
) {
    // Reports a page view for this screen under the key "exchange".
    TrackPageView("exchange", "兑换")

    // Collects the state only while the lifecycle is at least STARTED. Each new emission
    // recomposes everything below that reads uiState.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // 进入时拉取钱包数据
    LaunchedEffect(Unit) {
        // Because the key is Unit, this runs once each time the screen enters composition, not on
        // recomposition.
        viewModel.refreshAll(PaymentGoodsType.POINT_EXCHANGE_COIN.value)
    }

    // Remembered with no keys so the lambda keeps one identity across recompositions. It is handed
    // to pull-to-refresh in the content.
    val onRefresh: () -> Unit = remember {
        {
            // Uses the same goods type as the initial load, so a manual refresh reloads the same
            // list.
            viewModel.refreshAll(PaymentGoodsType.POINT_EXCHANGE_COIN.value)
        }
    }

    // 从商品列表中查找选中的商品（用于确认弹窗）
    val selectedGoods: GoodsItem? = remember(uiState.goodsList, uiState.selectedGoodsId) {
        // Recomputed only when the list or the view model's selected id changes. find returns the
        // first matching item, or null when nothing matches.
        uiState.goodsList.find { it.id == uiState.selectedGoodsId }
    }

    // Re-runs whenever the dialog flag or the looked-up goods change.
    LaunchedEffect(uiState.showConfirmDialog, selectedGoods) {
        // For example, a refresh may replace goodsList with one that lacks the selected id while
        // the dialog flag is still true. Without this reset the flag would stay set with no dialog
        // visible.
        if (uiState.showConfirmDialog && selectedGoods == null) {
            // This clears the flag through the same path a user cancel takes.
            viewModel.dismissConfirmDialog()
        }
    }

    // 兑换确认弹窗
    if (uiState.showConfirmDialog && selectedGoods != null) {
        // The dialog is built only when both the flag is set and the goods exist, so it never
        // renders with null data. Its loading state follows isExchanging.
        ConfirmationDialog(
            title = safeStringResource(R.string.wallet_exchange),
            content = {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // 消耗积分（左）和获得金币（右）
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // 消耗积分
                        CurrencyDisplay(
                            displayText = selectedGoods.price,
                            iconRes = R.mipmap.wallet_icon_point,
                            iconSize = 20.dp,
                            fontSize = 16.sp,
                            textColor = Color(0xFF9C27B0),
                            fontWeight = FontWeight.Bold,
                            spacing = 4.dp
                        )

                        // 转换箭头
                        Spacer(modifier = Modifier.width(16.dp))
                        // The arrow is decorative, so its contentDescription is null and
                        // accessibility services skip it.
                        Icon(
                            painter = painterResource(id = R.drawable.icon_transfer),
                            contentDescription = null,
                            modifier = Modifier.size(16.dp),
                            tint = Color(0xFFCCCCCC) // 浅灰色
                        )
                        // Equal spacers on both sides of the arrow keep it centred between the
                        // price and the amount.
                        Spacer(modifier = Modifier.width(16.dp))

                        // 获得金币
                        CurrencyDisplay(
                            displayText = selectedGoods.amount,
                            iconSize = 20.dp,
                            iconRes = R.mipmap.wallet_icon_coin,
                            fontSize = 16.sp,
                            textColor = Color(0xFFFFD700), // 金色
                            fontWeight = FontWeight.Bold,
                            spacing = 4.dp
                        )
                    }

                    // 提示文案
                    Text(
                        text = safeStringResource(R.string.wallet_exchange_confirm_default),
                        color = Color(0xFF666666), // 灰色
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center
                    )
                }
            },
            confirmText = safeStringResource(R.string.common_confirm),
            cancelText = safeStringResource(R.string.common_cancel),
            isLoading = uiState.isExchanging,
            onConfirm = {
                viewModel.confirmExchange()
            },
            onDismiss = {
                viewModel.dismissConfirmDialog()
            }
        )
    }

    // A null balance is shown as 0. The content takes Any, so CurrencyDisplay receives whatever
    // type the state holds.
    PointExchangeScreenContent(
        coinCount = uiState.coinCount ?: 0,
        pointCount = uiState.pointCount ?: 0,
        goodsList = uiState.goodsList,
        isLoadingGoods = uiState.isLoadingGoods,
        goodsErrorState = uiState.goodsErrorState,
        isRefreshing = uiState.isRefreshing,
        isExchanging = uiState.isExchanging,
        onBack = onBack,
        onRecord = onRecord,
        showRecord = showRecord,
        onSelectGoods = { goodsId ->
            viewModel.showConfirmDialog(goodsId)
        },
        onRefresh = onRefresh
    )
}

/**
 * 兑换页面内容
 */
@Composable
private fun PointExchangeScreenContent(
    coinCount: Any,
    pointCount: Any,
    goodsList: List<GoodsItem>,
    isLoadingGoods: Boolean,
    goodsErrorState: ErrorState?,
    isRefreshing: Boolean,
    isExchanging: Boolean,
    onBack: () -> Unit,
    onRecord: () -> Unit,
    showRecord: Boolean,
    onSelectGoods: (String) -> Unit,
    onRefresh: () -> Unit,
) {
    // The card selection is local and uses plain remember. It survives recomposition but not
    // leaving composition or configuration changes. It is also not cleared when goodsList changes,
    // so it can hold an id that is no longer listed; the dismiss effect in ExchangeScreen then
    // closes the dialog.
    val selectedGoodsId = remember { mutableStateOf<String?>(null) }
    // Every derived flag below reacts to an empty list, so items that are already loaded stay on
    // screen during later loads or errors.
    val isGoodsEmpty = goodsList.isEmpty()
    // Shimmer appears only on a first load. With loading=true, an empty list and refreshing=false,
    // the shimmer shows. If refreshing is true, the refresh indicator shows instead.
    val isGoodsShimmer = isLoadingGoods && isGoodsEmpty && !isRefreshing
    // The empty state needs all three conditions: no items, not loading and no error. A failed
    // empty load therefore shows the error, not the empty text.
    val isGoodsEmptyState = isGoodsEmpty && !isLoadingGoods && goodsErrorState == null
    // An error is forwarded only while the list is empty. A failed refresh over existing items
    // leaves those items visible.
    val isGoodsError = if (isGoodsEmpty) goodsErrorState else null
    // The page background comes from the theme's custom color extension, not from a fixed color.
    val pageBg = MaterialTheme.colorScheme.custom.pageBackground
    Scaffold(
        topBar = {
            CustomTopBar(
                title = safeStringResource(R.string.wallet_exchange),
                onBack = onBack,
                actions = {
                    if (showRecord) {
                        // The record action is drawn only when showRecord is true, so onRecord is
                        // unreachable otherwise.
                        CustomTopBarIcon(
                            iconRes = R.drawable.icon_record,
                            onClick = onRecord,
                        )
                    }
                }
            )
        },
        bottomBar = {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White)
                    .padding(horizontal = 16.dp, vertical = 16.dp)
                    .navigationBarsPadding()
            ) {
                // Pressing the button only asks for confirmation through onSelectGoods; the
                // exchange starts from the dialog's confirm.
                CustomButton(
                    text = safeStringResource(R.string.wallet_exchange_button),
                    onClick = {
                        val goodsId = selectedGoodsId.value
                        if (goodsId != null) {
                            // ExchangeScreen maps this to viewModel.showConfirmDialog. The dialog
                            // appears once uiState reports the flag and a matching goods item.
                            onSelectGoods(goodsId)
                        }
                    },
                    modifier = Modifier.fillMaxWidth(),
                    // 已选商品且不在加载、刷新或兑换中时才可点击
                    enabled = selectedGoodsId.value != null && !isLoadingGoods && !isRefreshing && !isExchanging
                )
            }
        },
        containerColor = pageBg
    ) { innerPadding ->
        BiuContainer(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding),
            isLoading = isGoodsShimmer,
            isEmpty = isGoodsEmptyState,
            errorState = isGoodsError,
            enableRefresh = true,
            isRefreshing = isRefreshing,
            onRefresh = onRefresh,
            emptyText = safeStringResource(R.string.paging_empty_default),
        ) {
            // This column fills the container. The grid below takes weight(1f), so it gets
            // whatever height remains after the balances and the title.
            Column(
                modifier = Modifier
                    .fillMaxSize()
            ) {
                // 余额显示区域（白色背景）
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(bottomStart = 16.dp, bottomEnd = 16.dp))
                        .background(Color.White)
                        .padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // 金币余额
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The coin and point rows use SpaceBetween, which puts the label on the
                        // left and the value on the right.
                        Text(
                            text = safeStringResource(R.string.wallet_coin_balance),
                            color = Color(0xFF666666), // 灰色
                            fontSize = 14.sp
                        )
                        // Shows the coin count after the null-to-0 mapping done in ExchangeScreen.
                        CurrencyDisplay(
                            displayText = coinCount,
                            iconRes = R.mipmap.wallet_icon_coin,
                            iconSize = 20.dp,
                            fontSize = 20.sp,
                            textColor = Color(0xFF212121),
                            fontWeight = FontWeight.Bold
                        )
                    }

                    // 分割线
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(0.5.dp)
                            .background(Color(0xFFEEEEEE))
                    )

                    // 积分余额
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = safeStringResource(R.string.wallet_point_balance),
                            color = Color(0xFF666666), // 灰色
                            fontSize = 14.sp
                        )
                        // Shows the point count the same way as the coin row, with the point icon.
                        CurrencyDisplay(
                            displayText = pointCount,
                            iconRes = R.mipmap.wallet_icon_point,
                            iconSize = 20.dp,
                            fontSize = 20.sp,
                            textColor = Color(0xFF212121),
                            fontWeight = FontWeight.Bold
                        )
                    }
                }

                // This gap separates the rounded balance panel from the section title.
                Spacer(modifier = Modifier.height(16.dp))

                // 兑换金币部分标题
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The title sits alone in a SpaceBetween row, so it stays left-aligned.
                    Text(
                        text = safeStringResource(R.string.wallet_exchange_for_coins),
                        color = Color(0xFF212121),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )
                }

                // This space sits between the title and the grid's own 8dp top content padding.
                Spacer(modifier = Modifier.height(12.dp))

                // 金币兑换项（3列）
                val gridState = rememberLazyGridState()
                // derivedStateOf makes readers recompose only when the scrolling boolean flips,
                // not on every scroll frame.
                val isGridScrolling = remember { derivedStateOf { gridState.isScrollInProgress } }
                // There are three equal columns. On a 360dp-wide screen, each cell is (360 − 2×16
                // padding − 2×12 spacing) / 3 ≈ 101.3dp.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(3),
                    state = gridState,
                    contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    modifier = Modifier
                        .weight(1f),
                ) {
                    // Adding the index to the key keeps keys distinct even when listItemKey
                    // repeats, for example "a_0" and "a_1". As a side effect, an item that moves
                    // position gets a new key.
                    itemsIndexed(
                        items = goodsList,
                        key = { index, item ->
                            // 确保key的唯一性，使用组合key
                            "${item.listItemKey}_$index"
                        }
                    )   { _, goods ->
                        val isSelected = selectedGoodsId.value == goods.id
                        // Cards are always enabled, and tapping one only updates the local
                        // selection. While the grid is scrolling, imageEnabled is false, so images
                        // draw in grayscale and return to color when scrolling stops.
                        ExchangeCard(
                            img = goods.img,
                            amount = goods.amount,
                            price = goods.price,
                            selected = isSelected,
                            enabled = true,
                            onClick = {
                                selectedGoodsId.value = goods.id
                            },
                            imageEnabled = !isGridScrolling.value
                        )
                    }
                }
            }
        }

    }
}

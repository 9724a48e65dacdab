/*
 * Shows the coin recharge screen: a three-column grid of recharge packages, an optional banner
 * carousel below it, and a bottom bar with a seller button and a Recharge button. RechargeScreen
 * reads the view model's UI state, starts the wallet and goods loads once, and owns whether the
 * payment-channel dialog is shown and for which goods id. RechargeScreenContent keeps only the
 * highlighted card. A card tap sets that highlight, and the bottom button then sends the
 * highlighted id up through onRechargeItemClick, which opens the dialog. RechargeItemCard draws
 * one package and reports taps.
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
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.PaymentGoodsType
import com.dratera.biubiuclubchat.data.enums.AgentType
import com.dratera.biubiuclubchat.data.model.ErrorState
import com.dratera.biubiuclubchat.data.model.JumpModel
import com.dratera.biubiuclubchat.data.response.home.CarouselResponse
import com.dratera.biubiuclubchat.data.response.wallet.GoodsItem
import com.dratera.biubiuclubchat.viewmodel.wallet.WalletViewModel3
import app.hilt.Navigator
import app.ui.resources.safeStringResource
import app.ui.theme.custom
import ui.components.AppCarousel
import ui.components.BiuContainer
import ui.components.CurrencyDisplay
import ui.components.CustomButton
import ui.components.CustomTopBar
import ui.components.CustomTopBarIcon
import ui.components.NormalImage
import ui.components.TrackPageView
import ui.components.wallet.PaymentChannelDialog
import ui.components.wallet.RechargeSellerButton

/**
 * Connects the wallet view model to the stateless content and opens the payment-channel dialog for
 * the package the user confirms.
 */
@Composable
fun RechargeScreen(
    viewModel: WalletViewModel3 = hiltViewModel(),
    onBack: () -> Unit = {},              // 返回回调
    onRecord: () -> Unit = {},           //跳转到充值记录页面
    onAgentSelect: (AgentType) -> Unit = {},  // 选择代理类型回调
    showRecord:Boolean = true
) {
    TrackPageView("recharge", "充值")
    // Collected with lifecycle awareness, so updates arrive only while the screen is at least
    // started; every list, flag and error passed below comes from this one state.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current

    // Keyed on Unit, so it runs when the screen enters composition and not on recomposition: first
    // the wallet, then the goods of the coin-recharge type, then the panel-open event.
    LaunchedEffect(Unit) {
        viewModel.loadWalletIfNeeded()
        viewModel.loadGoodsList(PaymentGoodsType.COIN_RECHARGE.value)
        viewModel.trackPanelOpen()
    }

    // 支付渠道弹窗展示
    var paymentDialogVisible by remember { mutableStateOf(false) }

    //选中的充值项
    var selectedGoodsId by remember { mutableStateOf<String?>(null) }

    // 获取选中的商品
    val selectedGoods = remember(selectedGoodsId, uiState.goodsList) {
        // Null when nothing is chosen or when the chosen id is no longer in the current list, for
        // example after a refresh drops that package; the dialog then gets a null source.
        selectedGoodsId?.let { id ->
            uiState.goodsList.find { it.id == id }
        }
    }

    // Two selections exist: the content's own highlighted card, and selectedGoodsId here, which
    // only decides what the dialog is opened for; closing the dialog clears this one but leaves
    // the highlight.
    RechargeScreenContent(
        goodsList = uiState.goodsList,
        carouselList = uiState.carousel,
        isLoading = uiState.loadingGoods,
        errorState = uiState.goodsErrorState,
        isRefreshing = uiState.refreshing,
        onBack = onBack,
        onRecord = onRecord,
        showRecord = showRecord,
        onRechargeItemClick = { goodsId ->
            val goodsItem = uiState.goodsList.find { it.id == goodsId }
            if (goodsItem != null) {
                // The tracking event needs the full item, so it is skipped when the id is not in
                // the current list, but the dialog still opens with that id.
                viewModel.trackProductSelect(goodsItem)
            }
            selectedGoodsId = goodsId
            paymentDialogVisible = true //点击充值项目·支付时
        },
        onSellerClick = { onAgentSelect(AgentType.SELLER) },
        isAuditMode = uiState.auditMode,
        onCarouselClick = {
            viewModel.trackBannerClick(it) //轮播图点击埋点
            val jumpModel: JumpModel = it.toJumpModel()
            Navigator.navigate(context, jumpModel.copy(analyticsSource = "banner"))
        },
        onRefresh = { viewModel.refreshAll(PaymentGoodsType.COIN_RECHARGE.value) },
    )

    //支付渠道弹窗
    if (selectedGoodsId != null && paymentDialogVisible) {
        // The non-null assertion relies on the check just above; dismissing and paying
        // successfully both reset the visibility flag and the id, so the next tap starts fresh.
        PaymentChannelDialog(
            goodsId = selectedGoodsId!!,
            source = selectedGoods?.androidGoodsId,
            onDismiss = {
                paymentDialogVisible = false
                selectedGoodsId = null
            },
            // 刷新钱包并关闭弹窗
            onPaymentSuccess = {
                viewModel.refreshWallet()
                paymentDialogVisible = false
                selectedGoodsId = null
            }
        )
    }
}


/**
 * Lays out the top bar, bottom action bar and refreshable grid, and turns a card selection plus a
 * button press into one onRechargeItemClick call.
 */
@Composable
private fun RechargeScreenContent(
    goodsList: List<GoodsItem>,
    carouselList: List<CarouselResponse>,
    isLoading: Boolean,
    errorState: ErrorState?,
    isRefreshing: Boolean,
    onBack: () -> Unit,
    onRecord:() -> Unit,  // 充值记录页面回调
    showRecord:Boolean,
    onRechargeItemClick: (String) -> Unit,// 充值·支付
    onSellerClick: () -> Unit, // 卖家代理按钮
    isAuditMode:Boolean, //是否是审核模式
    onCarouselClick: (CarouselResponse) -> Unit,
    onRefresh: () -> Unit
) {
    // Held with remember, so it survives recomposition but is not saved across configuration
    // changes; it is not reset when goodsList changes, and no card is highlighted if its id has
    // left the list.
    var selectedItemId by remember { mutableStateOf<String?>(null) }

    Scaffold(
        topBar = {
            CustomTopBar(
                title = safeStringResource(R.string.wallet_recharge),
                onBack = onBack,
                actions = {
                    if(showRecord)
                    CustomTopBarIcon(
                        icon = R.drawable.icon_record,
                        onClick = onRecord
                    )
                }
            )
        },
        containerColor = MaterialTheme.colorScheme.custom.pageBackground,
        bottomBar = {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White)
                    .padding(16.dp)
                    .navigationBarsPadding()
            ) {
                // With the seller button shown, the weights 1 and 2 split the width left after the
                // 12dp gap into one third and two thirds; in audit mode the Recharge button is
                // alone and fills the row.
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // Audit mode removes the seller entry entirely instead of disabling it.
                    if (!isAuditMode){
                        RechargeSellerButton(
                            onClick = onSellerClick,
                            modifier = Modifier.weight(1f),
                            enabled = !isLoading && !isRefreshing
                        )
                    }

                    // Enabled only when a card is selected and neither a load nor a refresh is
                    // running; the let in onClick checks for null as well.
                    CustomButton(
                        text = safeStringResource(R.string.recharge),
                        onClick = {
                            selectedItemId?.let { id ->
                                onRechargeItemClick(id)
                            }
                        },
                        modifier = Modifier.weight(if (isAuditMode) 1f else 2f),
                        enabled = selectedItemId != null && !isLoading && !isRefreshing
                    )
                }
            }
        }
    ) { paddingValues ->
        BiuContainer(
            modifier = Modifier.fillMaxSize().padding(paddingValues),
            isLoading = isLoading && goodsList.isEmpty() && !isRefreshing,
            isEmpty = goodsList.isEmpty() && !isLoading && errorState == null,
            errorState = if (goodsList.isEmpty()) errorState else null,
            pullToRefreshEnabled = true,
            isRefreshing = isRefreshing,
            onRefresh = onRefresh,
            emptyText = safeStringResource(R.string.paging_empty_default),
        ) {
            // The container around this column shows the full-screen loader only on a first load
            // with an empty list and no pull-refresh running. It shows the empty text only when
            // the list is empty, nothing is loading and there is no error, and it passes the error
            // only while the list is empty, so a failed refresh keeps the items already shown.
            Column(
                modifier = Modifier
                    .fillMaxSize()
            ) {
                Spacer(modifier = Modifier.height(16.dp))

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = safeStringResource(R.string.wallet_recharge),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        color = Color(0xFF212121)
                    )
                }

                Spacer(modifier = Modifier.height(12.dp))

                //充值项目
                val gridState = rememberLazyGridState()
                // 列表滚动中时传给图片加载
                val isScrolling by remember { derivedStateOf { gridState.isScrollInProgress } }

                //充值项目3列展示
                LazyVerticalGrid(
                    columns = GridCells.Fixed(3),
                    modifier = Modifier.weight(1f),
                    state = gridState,
                    contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // Keys join listItemKey and position, for example "a_0" and "a_1", so two
                    // items with the same listItemKey still get distinct keys, but an item's key
                    // changes when it moves. A null contentType puts all cards in one reuse pool.
                    items(
                        count = goodsList.size,
                        key = { index -> goodsList[index].listItemKey + "_" + index },
                        contentType = { null }
                    ) { index ->
                        val goods = goodsList[index]
                        // The card's subtitle slot gets the image and its title slot gets the
                        // amount; enabled is always true here, so cards never fade.
                        RechargeItemCard(
                            subtitle = goods.img,
                            // 商品价格（金额）
                            title = goods.amount,
                            price = goods.price,
                            selected = selectedItemId == goods.id,
                            enabled = true,
                            onClick = {
                                selectedItemId = goods.id
                            },
                            isScrolling = isScrolling
                        )
                    }

                    //轮播信息
                    if (carouselList.isNotEmpty()) {
                        // Added after the goods and spanning all three columns, so the carousel
                        // scrolls with the grid as one full-width row; it is left out when there
                        // are no banners.
                        item(span = { GridItemSpan(3) }) {
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(vertical = 8.dp),
                                contentAlignment = Alignment.Center
                            ) {
                                // Its width is capped at 600dp and the Box centers it on wide
                                // screens; with aspect ratio 3.43, a 343dp-wide banner is 100dp
                                // tall.
                                AppCarousel(
                                    items = carouselList,
                                    modifier = Modifier
                                        .widthIn(max = 600.dp),
                                    pageSpacing = 10.dp
                                ) { carousel ->
                                    NormalImage(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .aspectRatio(3.43f)
                                            .clip(RoundedCornerShape(16.dp))
                                            .clickable { onCarouselClick(carousel) },
                                        model = carousel.img,
                                        contentScale = ContentScale.Crop,
                                        crossfade = false
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

}

/**
 * 充值项目卡片
 */
@Composable
fun RechargeItemCard(
    modifier: Modifier = Modifier,
    subtitle: String?,
    title: String?,
    price: String?,
    selected: Boolean = false,
    enabled: Boolean = true,
    onClick: () -> Unit,
    isScrolling: Boolean = false
) {
    val backgroundColor = Color(0xFFFFF3E0)
    val borderColor = when {
        selected -> Color(0xFFFF9800)
        else -> Color.Transparent
    }
    // A disabled card is drawn at half opacity, and the clickable below is disabled too.
    val alphaValue = if (enabled) 1f else 0.5f

    // Order matters here: clip comes before background so the fill is rounded, and the border is
    // drawn after the fill so it sits on top. Alpha follows both, so it fades only what is drawn
    // inside it. Padding comes last, so the padded area is still clickable.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(backgroundColor)
            //选中时显示边框
            .then(
                if (selected) {
                    Modifier.border(
                        width = 2.dp,
                        color = borderColor,
                        shape = RoundedCornerShape(12.dp)
                    )
                } else {
                    Modifier
                }
            )
            .alpha(alphaValue)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                enabled = enabled,
                onClick = onClick
            )
            .padding(12.dp),
        contentAlignment = Alignment.Center
    ) {
        // Image, amount and price pill are stacked and centered with 8dp between them.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The image URL comes in through subtitle and is fitted whole into a 48dp square.
            NormalImage(
                modifier = Modifier.size(48.dp),
                model = subtitle,
                contentDescription = safeStringResource(R.string.wallet_recharge),
                contentScale = ContentScale.Fit
            )

            // The amount is shown through the shared currency component in the accent orange.
            CurrencyDisplay(
                amount = title,
                fontSize = 16.sp,
                color = Color(0xFFFF9800),
                fontWeight = FontWeight.Bold
            )

            // A white rounded pill around the price, set apart from the tinted card fill.
            Row(
                modifier = Modifier
                    .clip(RoundedCornerShape(12.dp))
                    .background(Color.White)
                    .padding(horizontal = 8.dp, vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                //代币价格
                Text(
                    text = "$$price",
                    color = Color(0xFFFF9800),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }
}

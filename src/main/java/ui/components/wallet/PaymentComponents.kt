/*
 * Shows a bottom-sheet dialog where the user picks a payment channel for one goods item and starts
 * a recharge. PaymentChannelDialog reads all its state from PaymentChannelViewModel's uiState and
 * asks it to load channels when goodsId changes. It passes any jumpData to Navigator and then
 * clears it, and it shows tip dialogs for success and for errors. The selected channel lives in
 * the composable, and the pay button sends it to recharge. PaymentChannelItem draws one row, with
 * its look and clickability derived from isEnabled and isSelected.
 */
package ui.components.wallet

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.hilt.Navigator
import app.ui.resources.SafeStringUtils
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.model.ErrorState
import com.dratera.biubiuclubchat.data.response.wallet.PaymentChannelItem
import com.dratera.biubiuclubchat.viewmodel.wallet.PaymentChannelViewModel
import ui.components.BiuContainer
import ui.components.CustomBottomDialogWithTopBar
import ui.components.CustomButton
import ui.components.CustomTipsDialog
import ui.components.NormalImage

/**
 * 支付渠道选择弹窗
 */
@Composable
fun PaymentChannelDialog(
    goodsId: String,
    source: String?,
    onDismiss: () -> Unit,
    onPaymentSuccess: () -> Unit,
    viewModel: PaymentChannelViewModel = hiltViewModel()
) {
    // Collection pauses while the lifecycle is below STARTED, and every uiState field read below
    // triggers recomposition when it changes.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current

    // 加载支付渠道列表
    LaunchedEffect(goodsId) {
        // Keyed on goodsId, so this runs on first composition and again for each new goodsId;
        // pull-to-refresh goes through refreshChannels instead.
        viewModel.loadChannels(goodsId)
    }

    // 监听支付跳转
    LaunchedEffect(uiState.jumpData) {
        // Restarts only when jumpData changes. A null value does nothing. A non-null value is
        // navigated with this composable's context first, and clearJumpData is called after that.
        uiState.jumpData?.let { jumpData ->
            Navigator.navigate(context, jumpData)
            viewModel.clearJumpData()
        }
    }

    // 选中的渠道
    var selectedChannel by remember(goodsId) { mutableStateOf<PaymentChannelItem?>(null) }

    // 支付提示弹窗
    if (uiState.showPaymentTipDialog) {
        // onPaymentSuccess is called only from this dismiss handler, so the caller hears of
        // success when the user closes the tip, not when the recharge finishes. The payment sheet
        // is closed last.
        CustomTipsDialog(
            message = SafeStringUtils.safeStringResource(R.string.payment_tip_message),
            onDismiss = {
                viewModel.dismissPaymentTipDialog()
                onPaymentSuccess()
                onDismiss()         // 关闭支付弹窗
            }
        )
    }

    // 错误提示弹窗
    uiState.errorTipsMessage?.let { errorMessage ->
        CustomTipsDialog(
            message = errorMessage,
            onDismiss = viewModel::dismissErrorTips
        )
    }

    // 使用底部弹窗
    CustomBottomDialogWithTopBar(
        onDismiss = onDismiss,
        title = SafeStringUtils.safeStringResource(R.string.select_payment_method)
    ) {
            // The column height is fixed. The channel area takes the leftover height through
            // weight(1f), and the pay box below keeps its natural height.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(400.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // How the container flags resolve: on first load, isLoading is true and the list
                // is empty, so it shows loading. If that load fails, it shows errorState. With no
                // error and no items, it shows empty. Once channels exist, an errorMessage no
                // longer replaces the list.
                val channels = uiState.channels

                // 渠道列表区域
                BiuContainer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    isLoading = uiState.isLoading && channels.isEmpty(),
                    isEmpty = !uiState.isLoading && uiState.channels.isEmpty() && uiState.errorMessage == null,
                    errorState = if (channels.isEmpty() && uiState.errorMessage != null) {
                        // The non-null assertion is guarded by the errorMessage != null check in
                        // the same condition.
                        ErrorState.unknown(uiState.errorMessage!!)
                    } else null,
                    isRefreshing = uiState.isRefreshing && channels.isNotEmpty(),
                    onRefresh = { viewModel.refreshChannels(goodsId) },
                    emptyText = SafeStringUtils.safeStringResource(R.string.paging_empty_default)
                ) {
                    // 监听列表滚动状态
                    val lazyListState = rememberLazyListState()

                    // 判断列表是否正在滚动
                    val isScrolling by remember {
                        // Wrapping derivedStateOf in remember keeps one derived state across
                        // recompositions, so readers of isScrolling are invalidated only when the
                        // scroll flag flips.
                        derivedStateOf {
                            lazyListState.isScrollInProgress
                        }
                    }

                    LazyColumn(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(450.dp),
                        state = lazyListState,  // 用于监听滚动状态
                        contentPadding = PaddingValues(
                            horizontal = 16.dp,
                            vertical = 8.dp
                        ),
                        verticalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // Appending the index makes the keys unique even if two channels share a
                        // listItemKey; for example, "a_0" and "a_1". Because of the index, a
                        // channel that moves position gets a new key.
                        itemsIndexed(
                            items = channels,
                            key = { index, channel -> "${channel.listItemKey}_$index" }
                        ) { _, channel ->
                            val isSelected = selectedChannel?.channel == channel.channel
                            // Selection is matched on the channel field, not on object identity.
                            // After a refresh replaces the items, a row whose channel equals the
                            // stored one stays highlighted, while selectedChannel still holds the
                            // earlier object.
                            PaymentChannelItem(
                                item = channel,
                                isSelected = isSelected,
                                onClick = { selectedChannel = channel },
                                isScrolling = isScrolling
                            )
                        }
                    }
                }

                // 底部支付按钮 - 始终可见，不随内容滚动
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color.White)
                        .padding(
                            horizontal = 16.dp,
                            vertical = 16.dp
                        ),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Enabled only when the stored channel reports isEnabled() and no load,
                    // refresh or recharge is running. For example, an enabled selection during a
                    // refresh leaves the button disabled. While isRecharging is true, the button
                    // also shows its loading state.
                    CustomButton(
                        text = SafeStringUtils.safeStringResource(R.string.payment),
                        modifier = Modifier.fillMaxWidth(),
                        enabled = selectedChannel?.isEnabled() == true &&
                                !uiState.isLoading &&
                                !uiState.isRefreshing &&
                                !uiState.isRecharging,
                        isLoading = uiState.isRecharging,
                        onClick = {
                            selectedChannel?.let { channel ->
                                viewModel.recharge(goodsId, source, channel)
                            }
                        }
                    )
                }
            }
        }
    }

/**
 * 支付渠道列表项组件
 */
@Composable
private fun PaymentChannelItem(
    item: PaymentChannelItem,
    isSelected: Boolean,
    onClick: () -> Unit,
    isScrolling: Boolean = false,
) {
    // Every colour, the alpha, the check mark and clickability derive from this flag. Disabled
    // items also get a grayscale icon.
    val isEnabled = item.isEnabled()

    // 边框颜色：不可用灰色、选中绿色、默认浅灰
    val borderColor = when {
        // The disabled branch is tested before isSelected in all three colour choices, so a
        // selected but disabled item still uses the disabled colours.
        !isEnabled -> Color(0xFFCCCCCC)
        isSelected -> Color(0xFF4CAF50)
        else -> Color(0xFFE0E0E0)
    }

    // 背景颜色：不可用浅灰、选中浅绿、默认白色
    val backgroundColor = when {
        !isEnabled -> Color(0xFFF5F5F5)
        isSelected -> Color(0xFFF1F8F4)
        else -> Color.White
    }

    // 文字颜色：不可用灰色、选中绿色、默认深灰
    val textColor = when {
        !isEnabled -> Color(0xFF999999)
        isSelected -> Color(0xFF4CAF50)
        else -> Color(0xFF212121)
    }

    // 不可用时整体透明度 0.6
    val alpha = if (isEnabled) 1f else 0.6f

    // Modifier order matters here. Alpha fades the whole row. Clip comes before background so the
    // fill is rounded, and the border uses the same shape. Clickable comes before padding, so the
    // padded area is also tappable, and taps are ignored when isEnabled is false.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .alpha(alpha)
            .clip(RoundedCornerShape(12.dp))
            .background(backgroundColor)
            .border(1.dp, borderColor, RoundedCornerShape(12.dp))
            .clickable(enabled = isEnabled, onClick = onClick)
            .padding(horizontal = 16.dp),
        contentAlignment = Alignment.CenterStart
    ) {
        // SpaceBetween keeps the icon and name at the start and pushes the check mark to the end
        // edge.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 左侧：图标 + 渠道名称（间距12）
            Row(
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // 渠道图标
                NormalImage(
                    model = item.icon,
                    contentDescription = item.name,
                    modifier = Modifier.size(32.dp),
                    contentScale = ContentScale.Fit,
                    grayscale = !isEnabled
                )

                // Bold weight depends only on isSelected, so a selected disabled item still
                // renders bold.
                Text(
                    text = item.name,
                    color = textColor,
                    fontSize = 16.sp,
                    fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal
                )
            }

            // 右侧：打勾图标（选中时显示，绿色）
            if (isSelected && isEnabled) {
                // This needs both flags, so a selected channel that is disabled shows no check
                // mark.
                Icon(
                    painter = painterResource(id = R.drawable.icon_check),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = Color(0xFF4CAF50)
                )
            }
        }
    }
}

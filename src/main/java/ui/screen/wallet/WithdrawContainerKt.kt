/*
 * Builds a withdrawal screen as a three-column lazy grid with amount choices, an optional hint, an
 * agent picker in transfer mode, a payment-method card and a confirm button, plus a
 * payment-channel bottom sheet drawn after the grid. The caller supplies all selection data and
 * gets every choice back through callbacks. The only state kept here is whether the sheet is
 * shown. Rows appear step by step: the method card needs hasAgentSelected, and the button also
 * needs a channel matching selectedPaymentChannelId.
 */
package ui.screen.wallet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.model.PaymentChannel
import com.dratera.biubiuclubchat.data.response.agent.ChildListItemResponse
import com.dratera.biubiuclubchat.viewmodel.wallet.AccountType
import app.ui.resources.SafeStringUtils
import ui.components.ButtonStyle
import ui.components.ComponentSize
import ui.components.CustomButton
import ui.components.wallet.WithdrawItem
import ui.components.wallet.WithdrawMethodBottomSheet
import ui.components.wallet.WithdrawMethodSelector

/**
 * 可复用的提现容器组件
 * 包含通用的UI结构：提现金额网格、提示信息、代理选择（转账模式）、支付方式选择、确认按钮、底部弹窗
 *
 * @param modifier 修饰符
 * @param withdrawType 提现类型（AGENT / OFFICIAL）
 * @param items 提现金额项列表
 * @param selectedWithdrawItemId 已选提现金额项ID
 * @param selectedPaymentChannelId 已选支付渠道ID
 * @param selectedAgent 已选代理（转账模式时使用）
 * @param paymentChannels 支付渠道列表
 * @param showPaymentMethodSelector 传给底部弹窗的渠道加载状态
 * @param hint 提示文本，null或空白则不显示
 * @param confirmButtonEnabled 确认按钮是否可用
 * @param mode 代理模式，普通模式=0，转账模式=1
 * @param onAmountClick 提现金额选择回调
 * @param onPaymentClick 支付渠道选择回调
 * @param onAgentSelectClick 代理选择按钮点击回调
 * @param onAvatarClick 代理头像点击回调
 * @param onConfirmClick 确认提交回调
 * @param onLoadPaymentChannels 加载支付渠道列表回调
 * @param hasConfirmed 是否已确认（为true时点击支付方式卡片会打开底部弹窗）
 * @param onPaymentMethodCardClick 未确认时支付方式卡片点击回调，也在底部弹窗提交时调用
 * @param isSheetExternalOpen 外部控制的底部弹窗是否打开
 * @param onSheetOpened 底部弹窗已打开时的回调（用于重置状态）
 * @param sheetTitle 底部弹窗标题
 * @param dismissSheetOnSubmit 为true时关闭底部弹窗
 */
@Composable
fun WithdrawContainer(
    modifier: Modifier = Modifier,
    withdrawType: AccountType,
    items: List<WithdrawItem>,
    selectedWithdrawItemId: String?,
    selectedPaymentChannelId: Int?,
    selectedAgent: ChildListItemResponse?,
    paymentChannels: List<PaymentChannel>,
    showPaymentMethodSelector: Boolean,
    hint: String?,
    confirmButtonEnabled: Boolean,
    mode: Int = 1,
    onAmountClick: (WithdrawItem) -> Unit,
    onPaymentClick: (Int) -> Unit,
    onAgentSelectClick: () -> Unit,
    onAvatarClick: (ChildListItemResponse) -> Unit,
    onConfirmClick: () -> Unit,
    onLoadPaymentChannels: () -> Unit,
    hasConfirmed: Boolean = true,
    onPaymentMethodCardClick: () -> Unit = {},
    isSheetExternalOpen: Boolean = false,
    onSheetOpened: () -> Unit = {},
    sheetTitle: String? = null,
    dismissSheetOnSubmit: Boolean = false
) {
    // The scroll position is remembered across recompositions, so the grid keeps its offset when
    // rows below the amounts appear or vanish.
    val gridState = rememberLazyGridState()
    // True while the payment sheet is shown. It is written by both effects, the method card click
    // and the sheet's dismiss and submit callbacks.
    val paymentSheetState = remember { mutableStateOf(false) }

    // 接收外部控制的弹窗关闭信号
    LaunchedEffect(dismissSheetOnSubmit) {
        withdrawType.toString()
        // The effect reruns only when the flag changes value. If the caller leaves it true, a
        // sheet reopened later by a card click is not closed by it. The flag must go false and
        // then true again to signal a new close.
        if (dismissSheetOnSubmit) {
            paymentSheetState.value = false
        }
    }

    // 外部控制打开底部弹窗
    LaunchedEffect(isSheetExternalOpen) {
        withdrawType.toString()
        // Opening follows the same keying, so it fires once on each change from false to true.
        // onSheetOpened gives the caller a chance to reset the flag, so the next request is a
        // fresh change.
        if (isSheetExternalOpen) {
            paymentSheetState.value = true
            onSheetOpened()
        }
    }

    // This is recomputed only when the id or the list changes. It is null when no id is chosen or
    // the id is absent. For example, id 5 with loaded channels 1 and 2 gives null, which hides the
    // confirm button.
    val selectedPaymentMethod = remember(selectedPaymentChannelId, paymentChannels) {
        paymentChannels.find { it.id == selectedPaymentChannelId }
    }

    // 计算是否显示支付方式与提交按钮
    val hasAgentSelected = when (withdrawType) {
        // For agents in mode 0 an amount choice is enough. Any other mode value requires a chosen
        // agent, and the amount is not checked then.
        AccountType.AGENT -> if (mode == 0) selectedWithdrawItemId != null else selectedAgent != null
        // Official accounts need only an amount before the method card is shown.
        AccountType.OFFICIAL -> selectedWithdrawItemId != null
    }

    // Full-width rows below use GridItemSpan(3) to match this fixed column count, so they take a
    // whole line instead of one cell.
    LazyVerticalGrid(
        columns = GridCells.Fixed(3),
        modifier = modifier.fillMaxSize(),
        state = gridState,
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // 1. 提现金额网格项
        addWithdrawItems(items, selectedWithdrawItemId) { id ->
            items.firstOrNull { it.id == id }?.let(onAmountClick)
        }

        // 2. 提示信息（非空时显示）
        if (!hint.isNullOrBlank()) {
            // A null or blank hint adds no grid item at all, so it leaves no empty gap.
            item(
                span = { GridItemSpan(3) }
            ) {
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = hint,
                    color = Color(0xFF787878),
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 14.sp
                )
            }
        }

        // 转账模式：代理输入框
        if (withdrawType == AccountType.AGENT && mode == 1) {
            // The picker is shown only for AGENT in mode 1, the same case in which
            // hasAgentSelected waits for an agent instead of an amount.
            item(span = { GridItemSpan(3) }) {
                // A tap on the avatar does nothing while no agent is chosen, because the callback
                // needs a non-null agent.
                TransferAgentSelector(
                    state = selectedAgent,
                    onSelectClick = onAgentSelectClick,
                    onAvatarClick = { selectedAgent?.let(onAvatarClick) }
                )
            }
        }

        // 代理/官方模式：满足选择条件后显示支付方式
        if (hasAgentSelected) {
            // 3. 支付方式选择
            item(
                span = { GridItemSpan(3) }
            ) {
                // The card receives null when no loaded channel matches the selected id.
                WithdrawMethodSelector(
                    channel = selectedPaymentMethod,
                    onClick = {
                        withdrawType.toString()
                        if (!hasConfirmed) {
                            // Before confirmation the sheet is not opened here, and the caller
                            // decides what the tap does.
                            onPaymentMethodCardClick()
                        } else {
                            // 已确认后点击，打开底部弹窗并加载支付渠道列表
                            onLoadPaymentChannels()
                            // Channels are requested before the sheet is shown. The sheet then
                            // uses showPaymentMethodSelector as its loading flag while the list
                            // arrives.
                            paymentSheetState.value = true
                        }
                    }
                )
            }

            // 4. 提交按钮（选择支付方式后显示，占满整行）
            if (selectedPaymentMethod != null) {
                // The button needs both hasAgentSelected and a matched channel. Whether it is
                // enabled is decided apart from that by confirmButtonEnabled, so it can be visible
                // but disabled.
                item(span = { GridItemSpan(3) }) {
                    Spacer(modifier = Modifier.height(16.dp))
                    CustomButton(
                        text = SafeStringUtils.safeStringResource(R.string.common_confirm),
                        onClick = onConfirmClick,
                        enabled = confirmButtonEnabled,
                        variant = ButtonStyle.CONFIRM,
                        size = ComponentSize.LARGE,
                        modifier = Modifier.fillMaxWidth()
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                }
            }
        }
    }

    // 5. 支付方式底部弹窗
    if (paymentSheetState.value) {
        withdrawType.toString()
        // Picking a channel only reports its id, and the sheet stays open. Submitting closes the
        // sheet locally and calls onPaymentMethodCardClick, the same callback the card uses before
        // confirmation.
        WithdrawMethodBottomSheet(
            paymentChannels = paymentChannels,
            isLoadingChannels = showPaymentMethodSelector,
            selectedChannelId = selectedPaymentChannelId,
            onChannelSelected = { channelId ->
                onPaymentClick(channelId)
            },
            onDismiss = {
                paymentSheetState.value = false
            },
            title = sheetTitle,
            onSubmitClick = {
                paymentSheetState.value = false
                onPaymentMethodCardClick()
            }
        )
    }
}

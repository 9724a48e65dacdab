/*
 * Shows one withdraw order in a bottom sheet built on CustomBottomDialogWithTopBar.
 * WithdrawOrderDetailBottomSheet asks OrderDetailViewModel to load the detail by order id or order
 * number, then collects its uiState. From the loaded detail it derives the status, the channel,
 * the amounts and a countdown that ticks once per second. WithdrawDetailSheetContent receives
 * those values and stacks the agent, conversion, basic info, status, proof, payment and time
 * sections, most of them laid out with DetailRow. Below the scrolling body, OrderActionButtons
 * picks buttons by status and calls the same view model to confirm receipt or to open a dispute.
 */
package ui.components.wallet

import com.dratera.biubiuclubchat.ui.components.ReadonlyProofImagesSection
import com.dratera.biubiuclubchat.ui.activity.user.UserPageActivity
import androidx.compose.runtime.MutableIntState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.resources.SafeStringUtils
import app.ui.resources.safeStringResource
import app.ui.theme.getCustom
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.WithdrawStatus
import com.dratera.biubiuclubchat.data.enums.PayrollChannel
import com.dratera.biubiuclubchat.data.model.ErrorState
import com.dratera.biubiuclubchat.data.model.FormField
import com.dratera.biubiuclubchat.data.model.PaymentChannel
import com.dratera.biubiuclubchat.data.response.agent.WithdrawDetailResponse
import ui.components.user.PayrollLevelBadge
import com.dratera.biubiuclubchat.utils.ClipboardUtils
import com.dratera.biubiuclubchat.utils.ContactOpener
import com.dratera.biubiuclubchat.utils.DateUtils
import com.dratera.biubiuclubchat.viewmodel.wallet.OrderDetailViewModel
import kotlinx.coroutines.delay
import timber.log.Timber
import ui.components.BiuContainer
import ui.components.ButtonSize
import ui.components.ButtonVariant
import ui.components.ConfirmationDialog
import ui.components.CustomBottomDialogWithTopBar
import ui.components.CustomButton
import ui.components.FormattedNumber
import ui.components.ImagePreviewDialog
import ui.components.NormalImage
import ui.components.user.AvatarImage
import ui.components.user.RegionBadge

/**
 * A contact gets the private chat entry in the sheet's top bar only when its id equals one of
 * these four strings. Any other id, or no contact at all, leaves the top bar action empty.
 */
private val allowedDigits = setOf("1", "2", "3", "4")

private fun submitDispute(viewModel: OrderDetailViewModel, reason: String) {
    viewModel.submitDispute(reason)
}

/**
 * Shows the avatar on top, then the name, region badge and payroll level badge in one row. The
 * avatar is clickable only when agentId is non-null, and a tap passes that id to onAgentClick.
 * With a null callback the tap does nothing. A null name renders as empty text rather than hiding
 * the row.
 */
@Composable
private fun AgentInfoSection(
    avatar: String,
    name: String?,
    region: String,
    level: String?,
    agentId: String?,
    onAgentClick: ((String) -> Unit)?
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        AvatarImage(
            modifier = Modifier
                .size(58.dp)
                .clickable(enabled = agentId != null) {
                    agentId?.let { onAgentClick?.invoke(it) }
                },
            model = avatar,
        )
        // 昵称、地区、薪资等级
        Row (
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            Text(
                text = name ?: "",
                fontSize = 16.sp,
                color = Color(0xFF212121),
                fontWeight = FontWeight.Medium
            )
            // RegionBadge receives region as its url, and the caller passes the agent's country
            // icon here.
            RegionBadge(url = region)
            PayrollLevelBadge(level = level)
        }
    }
}

/**
 * Draws the headline of the sheet: a caption naming an official withdrawal or a transfer to an
 * agent, then the amounts. A non-official order shows points, an arrow and the cash amount. An
 * official order shows only the cash amount. A blank rmbAmount hides both the arrow and the cash
 * column. Example: points "12000", rmbAmount "$10", symbol "₱" and value "560" give the points
 * figure, an arrow, "$10", and "≈ ₱560" under it.
 */
@Composable
private fun ConversionSection(
    pointsAmount: String,
    rmbAmount: String,
    isOfficial: Boolean,
    rmbExchangeRate: String?,
    currencySymbol: String?
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = if (isOfficial) SafeStringUtils.safeStringResource(R.string.withdraw_order_detail_official_withdrawal) else SafeStringUtils.safeStringResource(R.string.withdraw_order_detail_transfer_to_agent),
            color = Color(0xFF666666),
            fontSize = 14.sp
        )
        // 积分→现金换汇展示
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (!isOfficial) {
                Row(verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                ) {
                    // 积分图标和数值
                    Icon(
                        painter = painterResource(R.mipmap.wallet_icon_point),
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = Color.Unspecified
                    )
                    // Points arrive as a string. toLongOrNull turns "1.5", "" or a value beyond
                    // the Long range into null, and the fallback then shows 0 instead of failing.
                    FormattedNumber(
                        number = pointsAmount.toLongOrNull() ?: 0L,
                        fontSize = 18.sp,
                        color = Color(0xFF9C27B0),
                        fontWeight = FontWeight.Bold,
                        useGrouping = true,
                    )
                }
                // 转换箭头
                if(rmbAmount.isNotBlank()) {
                    // The spacers and the arrow sit inside the non-official branch, so an official
                    // order never shows the arrow, even when it has a cash amount.
                    Spacer(Modifier.width(12.dp))
                    Icon(
                        painter = painterResource(R.drawable.icon_transfer),
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = Color(0xFFCCCCCC)
                    )
                    Spacer(Modifier.width(12.dp))
                }
            }
            // 现金金额
            if (rmbAmount.isNotBlank()) {
                // The column centers its two lines on each other, so the approximate line sits
                // centered under the cash amount.
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Top
                ) {
                    Text(
                        text = rmbAmount,
                        fontSize = 18.sp,
                        color = Color(0xFF212121),
                        fontWeight = FontWeight.Bold
                    )
                    // 第二行：换汇金额（如果有且不为空）
                    if (!rmbExchangeRate.isNullOrBlank() && !currencySymbol.isNullOrBlank()) {
                        // Both the symbol and the value must be non-blank. If only one of them is
                        // set, the second line is left out rather than shown half-filled.
                        Text(
                            text = "≈ $currencySymbol$rmbExchangeRate",
                            color = Color(0xFF999999),
                            fontSize = 13.sp
                        )
                    }
                }
            }
        }
    }
}

// Shows the value followed by an inline copy icon; tapping the icon hands the value to onCopy.
@Composable
private fun CopyableFieldValue(value: String, onCopy: (String) -> Unit) {
    // The token links the inline marker in the text to its entry in the content map. If the two do
    // not match, Compose draws the alternate text "[copy]" instead of the icon.
    val copyToken = "copy_icon"
    // The placeholder is sized in sp, so the reserved slot scales with the user's font size, while
    // the icon inside stays fixed at 16.dp.
    val iconSize = 16.sp
    val text = buildAnnotatedString {
        append(value)
        append(" ")
        appendInlineContent(copyToken, "[copy]")
    }
    val content = mapOf(
        copyToken to InlineTextContent(
            Placeholder(
                width = iconSize,
                height = iconSize,
                placeholderVerticalAlign = PlaceholderVerticalAlign.Center
            )
        ) {
            // Only the icon box is clickable, so tapping the value text copies nothing. onCopy
            // receives the bare value, without the trailing space or the marker.
            Box(
                modifier = Modifier
                    .size(16.dp)
                    .clickable { onCopy(value) },
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    painter = painterResource(R.drawable.icon_copy),
                    contentDescription = safeStringResource(R.string.copy),
                    modifier = Modifier.size(16.dp),
                    tint = MaterialTheme.colorScheme.getCustom().copyIconTint
                )
            }
        }
    )

    Text(
        text = text,
        inlineContent = content,
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium,
        color = Color(0xFF212121)
    )
}

// Label on the left, content aligned to the end of the remaining width.
@Composable
private fun DetailRow(label: String, content: @Composable () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = label,
            modifier = Modifier.padding(end = 12.dp),
            color = Color(0xFF666666),
            fontSize = 14.sp
        )
        // The Row measures the unweighted label at its natural width first. This weighted box then
        // takes all the remaining width, so a long value wraps inside that space and stays aligned
        // to the end without overlapping the label.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.CenterEnd
        ) {
            content()
        }
    }
}

/**
 * Draws the bottom buttons, chosen by status. showConfirmAppeal is true when the order has
 * uploaded reissue proof images. Only DISPUTE_OPEN with showConfirmAppeal goes through the
 * confirmation dialog. In PAID, confirm calls confirmReceipt at once, and every dispute button
 * calls submitDispute at once. A null status, or any status not listed, falls to the single cancel
 * button.
 */
@Composable
private fun OrderActionButtons(
    status: WithdrawStatus?,
    orderNo: String,
    showConfirmAppeal: Boolean,
    viewModel: OrderDetailViewModel,
    onCloseSheet: () -> Unit
) {
    // The dialog flag survives recomposition through remember. The dialog is drawn after the when
    // block, so it does not depend on which branch is currently shown.
    var showConfirmDialog by remember { mutableStateOf(false) }

    // 订单「底部按钮区」由 status 决定。
    when (status) {
        WithdrawStatus.PAID -> {
            // ===== PAID =====
            // 纠纷按钮(描边)+ 确认按钮(渐变)，两个按钮 weight(1f) 等分。
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top
            ) {
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .clip(RoundedCornerShape(8.dp))
                        .border(1.dp, Color(0xFFCCCCCC), RoundedCornerShape(8.dp))
                        .background(Color.White)
                        .clickable {
                            // A tap passes orderNo straight to submitDispute, with no confirmation
                            // step.
                            viewModel.submitDispute(orderNo)
                        }
                        .padding(vertical = 12.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = SafeStringUtils.safeStringResource(R.string.withdraw_order_detail_dispute),
                        color = Color(0xFF666666),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium
                    )
                }
                // Both buttons carry weight(1f) in a row with 12.dp spacing, so each takes half of
                // the width left after the gap.
                CustomButton(
                    text = SafeStringUtils.safeStringResource(R.string.withdraw_order_detail_confirm),
                    onClick = { viewModel.confirmReceipt(orderNo) },
                    modifier = Modifier.weight(1f),
                    variant = ButtonVariant.PRIMARY,
                    size = ButtonSize.MEDIUM,
                    backgroundGradient = Brush.horizontalGradient(
                        colors = listOf(Color(0xFF6EE7B7), Color(0xFF0FDF7E))
                    )
                )
            }
        }
        WithdrawStatus.COMPLETE -> {
            // ===== COMPLETE:已完成 =====
            // showConfirmAppeal 时：单按钮【取消】，点关 sheet。
            // 否则：单按钮【纠纷】(描边)。
            if (showConfirmAppeal) {
                CustomButton(
                    text = SafeStringUtils.safeStringResource(R.string.common_cancel),
                    onClick = onCloseSheet,
                    modifier = Modifier.fillMaxWidth(),
                    variant = ButtonVariant.PRIMARY,
                    size = ButtonSize.MEDIUM
                )
            } else {
                Box(
                    Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(8.dp))
                        .border(1.dp, Color(0xFFCCCCCC), RoundedCornerShape(8.dp))
                        .background(Color.White)
                        .clickable { viewModel.submitDispute(orderNo) }
                        .padding(vertical = 12.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = SafeStringUtils.safeStringResource(R.string.withdraw_order_detail_dispute),
                        color = Color(0xFF666666),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium
                    )
                }
            }
        }
        WithdrawStatus.DISPUTE_OPEN -> {
            // ===== DISPUTE_OPEN:纠纷中 =====
            // showConfirmAppeal 时：单按钮【确认】(渐变) → 打开确认弹窗。
            // 否则：单按钮【取消】，点关 sheet。
            if (showConfirmAppeal) {
                CustomButton(
                    text = SafeStringUtils.safeStringResource(R.string.withdraw_order_detail_confirm),
                    onClick = {
                        showConfirmDialog = true
                    },
                    modifier = Modifier.fillMaxWidth(),
                    variant = ButtonVariant.PRIMARY,
                    size = ButtonSize.MEDIUM,
                    backgroundGradient = Brush.horizontalGradient(
                        colors = listOf(Color(0xFF6EE7B7), Color(0xFF0FDF7E))
                    )
                )
            } else {
                CustomButton(
                    text = SafeStringUtils.safeStringResource(R.string.common_cancel),
                    onClick = onCloseSheet,
                    modifier = Modifier.fillMaxWidth(),
                    variant = ButtonVariant.PRIMARY,
                    size = ButtonSize.MEDIUM
                )
            }
        }
        else -> {
            // ===== 兜底（其他状态）：单按钮【取消】，无弹窗、点关 sheet =====
            CustomButton(
                text = SafeStringUtils.safeStringResource(R.string.common_cancel),
                onClick = onCloseSheet,
                modifier = Modifier.fillMaxWidth(),
                variant = ButtonVariant.PRIMARY,
                size = ButtonSize.MEDIUM
            )
        }
    }

    // 确认弹窗（ConfirmationDialog）。
    // 按确认 → 关闭弹窗 + 调接口；按取消 → 仅关闭弹窗。
    if (showConfirmDialog) {
        // Confirm clears the flag first, so the dialog leaves the screen whatever confirmReceipt
        // then does. Dismiss only clears the flag and calls nothing.
        ConfirmationDialog(
            title = SafeStringUtils.safeStringResource(R.string.withdraw_confirm_dialog_title),
            message = SafeStringUtils.safeStringResource(R.string.withdraw_confirm_dialog_message),
            confirmText = SafeStringUtils.safeStringResource(R.string.common_confirm),
            cancelText = SafeStringUtils.safeStringResource(R.string.common_cancel),
            onConfirm = {
                showConfirmDialog = false
                viewModel.confirmReceipt(orderNo)
            },
            onDismiss = { showConfirmDialog = false }
        )
    }
}

// Order details section of the withdraw bottom sheet: detail rows for the order number,
// amount, fees, exchange rate, local price and status, with a countdown beside the status.

@Composable
private fun OrderBasicInfoSection(
    response: WithdrawDetailResponse,
    status: WithdrawStatus?,
    showPrice: Boolean,
    onCopy: (String) -> Unit,
    // 是否显示倒计时
    showCountdown: Boolean,
    // 倒计时秒数
    countdownSeconds: Int,
    // 法币名称（localRate 为空时使用）
    fallbackRate: String? = null,
    // 兑换比例
    exchangeRate: String? = null,
    // 兑换比例（显示法币名称）
    localRate: String? = null,
    // 兑换后价格
    localPrice: String? = null
) {
    // Rows appear in a fixed order: order number, payment amount, fees, exchange rate, local
    // price, status. Each optional row checks its own inputs, so any subset of them may show. The
    // order number row always shows, with a copy icon.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(Color(0xFFF5F5F5))
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // 订单号
        DetailRow(
            label = safeStringResource(R.string.withdraw_order_detail_order_no),
            content = {
                CopyableFieldValue(
                    value = response.orderNo,
                    onCopy = onCopy
                )
            }
        )

        // 支付金额
        if (showPrice && response.price.isNotBlank()) {
            // Official orders show the cash price with a "$" prefix. When showPrice is true but
            // the price is blank, neither this row nor the points row shows, because the else
            // branch requires showPrice to be false.
            DetailRow(
                label = safeStringResource(R.string.withdraw_order_detail_payment_amount),
                content = {
                    Text(
                        text = "$${response.price}",
                        color = Color(0xFF212121),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal
                    )
                }
            )
        } else if (!showPrice) {
            // Non-official orders show points here instead of cash, passing pointAmount to
            // FormattedNumber as it stands.
            DetailRow(
                label = safeStringResource(R.string.withdraw_order_detail_payment_amount),
                content = {
                    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                        // 图标
                        Icon(
                            painter = painterResource(R.mipmap.wallet_icon_point),
                            contentDescription = null,
                            modifier = Modifier.size(16.dp),
                            tint = Color.Unspecified
                        )
                        // 使用 FormattedNumber 显示
                        FormattedNumber(
                            value = response.pointAmount,
                            fontSize = 14.sp,
                            color = Color(0xFF212121),
                            fontWeight = FontWeight.Normal
                        )
                    }
                }
            )
        }

        // 手续费
        if (response.pointServiceAmount > 0) {
            // The fee row shows only for a positive pointServiceAmount, so zero or a negative
            // value hides it. The number is converted to a string for FormattedNumber.
            DetailRow(
                label = safeStringResource(R.string.withdraw_order_detail_handling_fees),
                content = {
                    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                        // 图标
                        Icon(
                            painter = painterResource(R.mipmap.wallet_icon_point) ,
                            contentDescription = null,
                            modifier = Modifier.size(16.dp),
                            tint = Color.Unspecified
                        )
                        FormattedNumber(
                            value = response.pointServiceAmount.toString(),
                            fontSize = 14.sp,
                            color = Color(0xFF212121),
                            fontWeight = FontWeight.Normal
                        )
                    }
                }
            )
        }
        // 兑换比例
        if (!exchangeRate.isNullOrBlank() && !fallbackRate.isNullOrBlank()) {
            // This row needs both exchangeRate and the fallback name, even though the label may
            // use localRate. The Elvis operator picks localRate whenever it is non-null, so the
            // fallback name appears only when localRate is null. Example: exchangeRate "56",
            // localRate null and fallbackRate "PHP" give "1 USD = 56 PHP".
            DetailRow(
                label = safeStringResource(R.string.withdraw_order_detail_exchange_rate),
                content = {
                    Text(
                        text = "1 USD = $exchangeRate ${localRate ?: fallbackRate}",
                        color = Color(0xFF212121),
                        fontSize = 14.sp
                    )
                }
            )
        }
        // 本地价格
        if (!localRate.isNullOrBlank() && !localPrice.isNullOrBlank()) {
            // The symbol and the price are joined with no space, and the copy icon copies that
            // joined string. Example: "₱" and "560" show and copy "₱560".
            DetailRow(
                label = safeStringResource(R.string.agent_payroll_local_price),
                content = {
                    CopyableFieldValue(
                        value = "$localRate$localPrice",
                        onCopy = onCopy
                    )
                }
            )
        }
        // 状态 + 倒计时
        status?.let { status ->
            DetailRow(
                label = safeStringResource(R.string.withdraw_order_detail_status),
                content = {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // The words come from response.statusText, and only the colour comes from
                        // the parsed status. With a null status the whole row is left out.
                        Text(
                            text = response.statusText,
                            color = Color(status.color),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium
                        )

                        // countdownSeconds is read from the ticking state in
                        // WithdrawDetailSheetContent, so this block recomposes every second. At 0
                        // the timer disappears. An empty string from formatCountdown also hides
                        // it.
                        if (showCountdown && countdownSeconds > 0) {
                            val countdown = DateUtils.formatCountdown(countdownSeconds)
                            if (countdown.isNotEmpty()) {
                                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                                    Icon(
                                        painter = painterResource(R.drawable.icon_time),
                                        modifier = Modifier.size(14.dp),
                                        contentDescription = null,
                                        tint = Color(0xFFFF9800)
                                    )
                                    Text(
                                        text = countdown,
                                        color = Color(0xFFFF9800),
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight.Medium
                                    )
                                }
                            }
                        }
                    }
                }
            )
        }
    }
}

// Order status and order time sections of the withdraw order detail sheet.
// Declared elsewhere in this file:
//   private fun DetailRow(label: String, content: @Composable () -> Unit)

/**
 * 订单状态信息区（拒绝原因、凭证）
 */
@Composable
private fun OrderStatusInfoSection(response: WithdrawDetailResponse, status: WithdrawStatus?,
                                   onProofClick: () -> Unit) {
    // 拒绝原因（REJECTED 状态）
    if (status == WithdrawStatus.REJECTED && response.rejectReason.isNotBlank()) {
        // The reject reason card shows only for REJECTED with a non-blank reason, in red, on the
        // same grey rounded card as the other sections.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(12.dp))
                .background(color = Color(0xFFF5F5F5))
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            DetailRow(label = safeStringResource(R.string.withdraw_order_detail_reject_reason)) {
                // The reason is shown verbatim from the response and wraps inside DetailRow's
                // end-aligned area.
                Text(
                    text = response.rejectReason,
                    color = Color(0xFFEF5350),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                )
            }
        }
    }

    // 凭证（PAID/COMPLETE/DISPUTE 状态）
    val proofImg = response.proofImg
    // The proof image shows only for a non-blank URL and one of these six statuses. A null status
    // is never in the list, so it hides the image too. A tap calls onProofClick, which the sheet
    // uses to open ImagePreviewDialog.
    if (!proofImg.isNullOrBlank() &&
        status in listOf(
            WithdrawStatus.PAID,
            WithdrawStatus.COMPLETE,
            WithdrawStatus.DISPUTE_OPEN,
            WithdrawStatus.PENDING_DOCUMENTS,
            WithdrawStatus.RESOLVED,
            WithdrawStatus.DISPUTE_CLOSED
        )
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(12.dp))
                .background(color = Color(0xFFF5F5F5))
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            DetailRow(label = safeStringResource(R.string.withdraw_order_detail_proof)) {
                // The thumbnail is cropped to a fixed 80.dp square. clip comes before clickable,
                // so the touch feedback stays inside the rounded corners.
                NormalImage(
                    imageUrl = proofImg,
                    modifier = Modifier
                        .size(80.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .clickable(onClick = onProofClick),
                    contentScale = ContentScale.Crop,
                )
            }
        }
    }
}

/**
 * 订单时间信息区
 */
@Composable
private fun OrderTimeInfoSection(
    response: WithdrawDetailResponse,
    status: WithdrawStatus?,
) {
    // Each timestamp string is shown as received, with no formatting, and a blank or null value
    // drops its row. The rows run in this order: created, completed, paid, then expired.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(color = Color(0xFFF5F5F5))
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // 创建时间
        if (response.createdAt.isNotBlank()) {
            DetailRow(label = safeStringResource(R.string.withdraw_order_detail_created_at)) {
                Text(
                    text = response.createdAt,
                    color = Color(0xFF212121),
                    fontSize = 14.sp,
                )
            }
        }

        // 完成时间
        val completeAt = response.completeAt
        if (!completeAt.isNullOrBlank()) {
            DetailRow(label = safeStringResource(R.string.withdraw_order_detail_completed_at)) {
                Text(
                    text = completeAt,
                    color = Color(0xFF212121),
                    fontSize = 14.sp,
                )
            }
        }

        // 付款时间
        val paidAt = response.paidAt
        if (!paidAt.isNullOrBlank()) {
            DetailRow(label = safeStringResource(R.string.withdraw_order_detail_paid_at)) {
                Text(
                    text = paidAt,
                    color = Color(0xFF212121),
                    fontSize = 14.sp,
                )
            }
        }

        // 过期时间（EXPIRED 状态）
        if (status == WithdrawStatus.EXPIRED) {
            // The expiry time shows only for EXPIRED orders, even if another status carries an
            // expiredAt value.
            val expiredAt = response.expiredAt
            if (!expiredAt.isNullOrBlank()) {
                DetailRow(label = safeStringResource(R.string.withdraw_order_detail_expired_at)) {
                    Text(
                        text = expiredAt,
                        color = Color(0xFF212121),
                        fontSize = 14.sp,
                    )
                }
            }
        }
    }
}

/**
 * Builds the payment account card: the method name with an optional icon, an optional estimated
 * arrival time, then one row per filled-in form field. The caller draws this card only when the
 * channel has at least one form field.
 */
@Composable
private fun PaymentInfoSection(
    channel: PaymentChannel,
    onCopyField: (String) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(Color(0xFFF5F5F5))
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        DetailRow(
            label = safeStringResource(R.string.withdraw_order_detail_payment_method)
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A blank icon URL skips the image. The name is then the only child of the row, so
                // no spacing is added before it.
                if (channel.icon.isNotBlank()) {
                    // The icon is fitted into 24.dp without cropping.
                    NormalImage(
                        model = channel.icon,
                        modifier = Modifier.size(24.dp),
                        contentScale = ContentScale.Fit
                    )
                }
                Text(
                    text = channel.name,
                    color = Color(0xFF212121),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium
                )
            }
        }

        // An empty estimate drops its row, while the method row above always shows.
        if (channel.estimatedArrivalTime.isNotBlank()) {
            DetailRow(
                label = safeStringResource(R.string.withdraw_order_detail_estimated)
            ) {
                Text(
                    text = channel.estimatedArrivalTime,
                    color = Color(0xFF666666),
                    fontSize = 14.sp
                )
            }
        }

        // Only filled-in form fields are shown, each with a copy button.
        channel.form.forEach { field: FormField ->
            if (!field.value.isNullOrBlank()) {
                // Each label gets a colon appended, so a label "Account" reads "Account:".
                DetailRow(
                    label = "${field.label}:"
                ) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = field.value,
                            color = Color(0xFF212121),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium
                        )
                        // This copy icon is a separate 14.dp Icon beside the text, tinted with
                        // iconTint rather than copyIconTint as in CopyableFieldValue. It copies
                        // the raw field.value.
                        Icon(
                            painter = painterResource(id = R.drawable.icon_copy),
                            contentDescription = safeStringResource(R.string.copy),
                            modifier = Modifier
                                .size(14.dp)
                                .clickable { onCopyField(field.value) },
                            tint = getCustom(MaterialTheme.colorScheme)
                                .iconTint
                        )
                    }
                }
            }
        }
    }
}

/**
 * Passes text and label to ClipboardUtils.copy in that order. The sheet passes its localized
 * copy-success string as the label.
 */
private fun copyToClipboard(label: String, text: String) {
    ClipboardUtils.copy(text, label)
}

/**
 * The scrolling body of the order detail sheet: agent (when one is named), conversion, basic info, status,
 * the reissued proof images, the payment account (when it has fields) and the times. Nothing shows until the
 * detail has loaded.
 */
@Composable
private fun WithdrawDetailSheetContent(
    order: WithdrawDetailResponse?,
    rewardPointsAmount: String,
    rewardAmount: String,
    isOfficialChannel: Boolean,
    orderStatus: WithdrawStatus?,
    onCopy: (String) -> Unit,
    needCountdown: Boolean,
    context: Context,
    countdownSecondsState: MutableIntState,
    onPreviewProofImage: () -> Unit,
    onPreviewUploadedImage: (Int) -> Unit
) {
    // With no detail yet, the body draws nothing, and the surrounding BiuContainer handles the
    // loading and error views.
    val detail = order ?: return
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalAlignment = Alignment.Start
    ) {
        val agent = detail.agentUserInfo
        // The agent section shows only for a non-blank agent user id.
        if (agent != null && agent.userId.isNotBlank()) {
            // region receives countryInfo.icon and level receives coinRecycleLevel.bg. Tapping the
            // avatar starts UserPageActivity for that user id with the sheet's context.
            AgentInfoSection(
                avatar = agent.avatarUrl,
                name = agent.nickname,
                region = agent.countryInfo.icon,
                level = agent.coinRecycleLevel.bg,
                agentId = agent.userId,
                onAgentClick = { userId -> UserPageActivity.start(context, userId) }
            )
        }
        // localPrice and localCurrencySymbol feed the approximate line under the cash amount, so
        // that line shows only when both are non-blank.
        ConversionSection(rewardPointsAmount, rewardAmount, isOfficialChannel, detail.localPrice, detail.localCurrencySymbol)
        // countdownSecondsState.intValue is read here, inside this composable, so each tick
        // recomposes this body and passes the new seconds down to the status row.
        OrderBasicInfoSection(
            response = detail,
            status = orderStatus,
            showPrice = isOfficialChannel,
            onCopy = onCopy,
            showCountdown = needCountdown,
            countdownSeconds = countdownSecondsState.intValue,
            fallbackRate = detail.localCurrency,
            exchangeRate = detail.localExchangeRate,
            localRate = detail.localCurrencySymbol,
            localPrice = detail.localPrice
        )
        OrderStatusInfoSection(detail, orderStatus, onProofClick = onPreviewProofImage)
        // takeIf turns an empty list into null, so both a null list and an empty one hide the
        // reissue proof section. The index of a tapped image goes back up through
        // onPreviewUploadedImage.
        val proofImages = detail.reissueProofImgs?.takeIf { it.isNotEmpty() }
        if (proofImages != null) {
            ReadonlyProofImagesSection(
                images = proofImages,
                title = safeStringResource(R.string.agent_payroll_reissue_proof),
                onImageClick = onPreviewUploadedImage
            )
        }
        val payment = detail.payment
        // A payment whose form is empty hides the whole card, including the method name and the
        // arrival time.
        if (payment != null && payment.form.isNotEmpty()) {
            PaymentInfoSection(channel = payment, onCopyField = onCopy)
        }
        // The time card always comes last, below the payment card.
        OrderTimeInfoSection(detail, orderStatus)
    }
}

/**
 * 提现订单详情底部弹窗
 * 使用标准的 CustomBottomDialogWithTopBar 组件
 *
 * @param orderId 订单Id（与orderNo必传其一）
 * @param orderNo 订单号（与orderId必传其一）
 * @param viewModel Hilt ViewModel用于加载数据
 * @param onDismiss 关闭弹窗回调
 */
@Composable
fun WithdrawOrderDetailBottomSheet(
    orderId: String? = null,
    orderNo: String? = null,
    viewModel: OrderDetailViewModel = hiltViewModel(),
    onDismiss: () -> Unit
) {
    // The context is used both for opening the agent's page and for the private chat entry.
    val context = LocalContext.current
    // The string is resolved during composition and captured by onCopy, which passes it as the
    // clipboard label.
    val copySuccessMessage = safeStringResource(R.string.copy_success)

    // 官方凭证图片预览状态
    var previewProofImage by remember { mutableStateOf(false) }

    // 上传凭证图片预览状态（预览的图片索引）
    var pendingPreviewIndex by remember { mutableStateOf<Int?>(null) }

    // 收集详情业务状态
    val detailState by viewModel.uiState.collectAsStateWithLifecycle()

    // 初始化数据加载
    LaunchedEffect(orderId, orderNo) {
        // With both ids null, nothing is requested, and the sheet shows the not-found text once
        // the state is not loading. The effect reruns whenever either key changes. It records the
        // new params on the view model before starting the load.
        if (orderId != null || orderNo != null) {
            viewModel.setCurrentOrderParams(orderId, orderNo)
            // The first load passes isRefresh = false; refresh and retry pass true.
            viewModel.loadDetail(orderId, orderNo, isRefresh = false)
        }
    }

    // 刷新/重试：重新加载当前订单详情
    val reloadDetail: () -> Unit = {
        viewModel.loadDetail(orderId, orderNo, isRefresh = true)
    }

    // 从业务状态获取数据
    val orderDetail = detailState.detailData

    // fromValue maps the raw status value. A null detail gives a null status, which every section
    // treats as having no status.
    val orderStatus = orderDetail?.let { WithdrawStatus.fromValue(it.status) }

    // 详情关键字段（orderId/status/reissueProofImgs）变化时记录日志
    LaunchedEffect(orderDetail?.orderId, orderDetail?.status, orderDetail?.reissueProofImgs) {
        // Keyed on orderId, status and the reissue list, this logs only when one of them changes,
        // not on every recomposition. A missing list logs -1 for its size.
        Timber.tag("PayrollReissue").d(
            "📊 详情数据变化: orderId=${orderDetail?.orderId} " +
                    "status=${orderDetail?.status} " +
                    "orderStatus=$orderStatus " +
            "proofImg=${orderDetail?.proofImg} " +
            "reissueProofImgs=${orderDetail?.reissueProofImgs?.size ?: -1}张 " +
            "${orderDetail?.reissueProofImgs}"
        )
    }

    // The countdown is wanted only when the status's needsCountdown is true and the server sent a
    // positive countdown. A null status or a missing countdown gives false. needCountdown stays
    // true after the local timer reaches zero, so the timer relies on its own zero check to stop.
    val needCountdown = orderStatus?.needsCountdown == true && (orderDetail?.countdown ?: 0) > 0
    // Falls back to 0 when there is no detail or no countdown, and the timer treats 0 as nothing
    // to count.
    val initialCountdown = orderDetail?.countdown ?: 0

    // 倒计时状态：剩余秒数，订单或倒计时变化时重置
    val countdownSeconds = remember(orderDetail?.orderId, orderDetail?.countdown) {
        // The state is recreated from the server value whenever orderId or countdown changes. A
        // refresh that returns a new countdown restarts the timer from that value. A refresh with
        // the same values keeps counting from the current remaining seconds.
        mutableIntStateOf(initialCountdown)
    }
    // Reading intValue here makes this composable recompose on every tick, and the value becomes a
    // key of the effect below.
    val countdownSecondsValue = countdownSeconds.intValue

    // 倒计时逻辑
    LaunchedEffect(needCountdown, countdownSecondsValue) {
        // The remaining seconds is a key of this effect, so each decrement recomposes and
        // relaunches it, cancelling the old coroutine at its next delay. Each launch therefore
        // performs one tick. Example: from 3, after one second the value is 2 and the effect
        // restarts, then 1, then 0, where this guard returns and ticking stops.
        if (!needCountdown || countdownSeconds.intValue <= 0) return@LaunchedEffect
        while (countdownSeconds.intValue > 0) {
            delay(1000L)
            // Writing through the MutableIntState updates every reader, including the countdown
            // row inside the basic info section.
            countdownSeconds.intValue = countdownSeconds.intValue - 1
        }
    }

    // 是否为官方打款
    val isOfficialChannel = orderDetail?.let { PayrollChannel.fromValue(it.channel) } == PayrollChannel.OFFICIAL

    // 复制文本并提示复制成功
    val onCopy: (String) -> Unit = { text -> copyToClipboard(copySuccessMessage, text) }

    val price = orderDetail?.price ?: ""
    // An empty price yields an empty rewardAmount, which hides the cash column and the arrow in
    // ConversionSection. Example: price "10.00" gives "$10.00".
    val rewardAmount = if (price.isNotBlank()) "\$$price" else ""
    // Points stay a string here. ConversionSection parses them and shows 0 for an empty value.
    val rewardPointsAmount = orderDetail?.pointAmount ?: ""

    val detailTitle = safeStringResource(R.string.withdraw_order_detail_title)

    // 私聊入口（仅白名单联系人显示）
    val contactContent: @Composable () -> Unit = {
        val contact = orderDetail?.contactInfo
        if (contact != null && contact.id in allowedDigits) {
            // The entry reads contactInfo from the current detail on each composition, so it
            // appears only after a detail loads with an id in allowedDigits. A tap passes the id
            // and account to ContactOpener along with the sheet's context.
            Text(
                text = safeStringResource(R.string.private_chat),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                color = Color(0xFF0FDF7E),
                modifier = Modifier
                    .clickable {
                        ContactOpener.openContact(
                            context = context,
                            contactId = contact.id,
                            contactAccount = contact.account
                        )
                    }
                    .padding(horizontal = 16.dp, vertical = 8.dp)
            )
        }
    }

    // 弹窗自适应高度：根据内容自动调整，最大为 600dp
    val dialogMaxHeight = 600.dp

    // 弹窗内容
    val mainContent: @Composable () -> Unit = {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                // 自适应高度：最大为预设值（600dp）
                .heightIn(max = dialogMaxHeight),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 无错误信息且未加载到详情时，显示"未找到订单"
            val errorMessage = detailState.errorMessage
                ?: if (orderDetail == null && !detailState.isLoading) {
                    // detailState.errorMessage wins when set. Otherwise the not-found text appears
                    // only when no detail exists and nothing is loading, so a first load shows the
                    // loading view rather than this text.
                    safeStringResource(R.string.withdraw_order_detail_not_found)
                } else {
                    null
                }
            // Any message, whether from the state or the not-found text, is wrapped as an unknown
            // ErrorState for BiuContainer.
            val errorState = errorMessage?.let { ErrorState.unknown(it) }

            // 使用 BiuContainer 统一处理加载、下拉刷新和错误状态
            BiuContainer(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                isLoading = detailState.isLoading && orderDetail == null,
                errorState = errorState,
                enableRefresh = true,
                isRefreshing = detailState.isRefreshing && orderDetail != null,
                onRefresh = reloadDetail,
                onRetry = reloadDetail,
                content = {
                    // 主要内容区域
                    WithdrawDetailSheetContent(
                        order = orderDetail,
                        rewardPointsAmount = rewardPointsAmount,
                        rewardAmount = rewardAmount,
                        isOfficialChannel = isOfficialChannel,
                        orderStatus = orderStatus,
                        onCopy = onCopy,
                        needCountdown = needCountdown,
                        context = context,
                        countdownSecondsState = countdownSeconds,
                        onPreviewProofImage = { previewProofImage = true },
                        onPreviewUploadedImage = { index -> pendingPreviewIndex = index },
                    )
                }
            )

            // 底部按钮区域（固定）
            if (orderDetail != null) {
                // The buttons sit below the container, outside its scrolling area, and appear only
                // once a detail exists. The container takes the weighted share of the
                // height-capped column, leaving the buttons in place under it.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 16.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // This spacer adds 8.dp on top of the 16.dp vertical padding, separating the
                    // buttons from the scrolling body.
                    Spacer(modifier = Modifier.height(8.dp))

                    // 根据状态显示不同按钮
                    val hasUploadedProof = !orderDetail.reissueProofImgs.isNullOrEmpty()
                    // showConfirmAppeal is true as soon as any reissue proof image exists. The
                    // detail's orderId is the value the buttons receive as orderNo for the confirm
                    // and dispute calls.
                    OrderActionButtons(
                        status = orderStatus,
                        orderNo = orderDetail.orderId,
                        showConfirmAppeal = hasUploadedProof,
                        viewModel = viewModel,
                        onCloseSheet = onDismiss
                    )
                }
            }
        }
    }

    // 使用标准的 CustomBottomDialogWithTopBar 组件
    CustomBottomDialogWithTopBar(
        onDismiss = onDismiss,
        title = detailTitle,
        topBarActions = contactContent,
        content = mainContent
    )

    // ───────────────────────────────────────────────────────────────────────────
    // 图片预览弹窗
    // ───────────────────────────────────────────────────────────────────────────

    // 官方凭证图预览
    if (previewProofImage && orderDetail?.proofImg != null) {
        // The proof preview needs both the flag and a non-null proofImg, and opens at index 0 of a
        // one-item list. Dismissing only clears the flag.
        ImagePreviewDialog(
            imageUrls = listOf(orderDetail.proofImg),
            initialIndex = 0,
            onDismiss = {
                previewProofImage = false
            }
        )
    }

    // 上传凭证图预览
    val uploadedImages = orderDetail?.reissueProofImgs ?: emptyList()
    val previewIdx = pendingPreviewIndex
    // previewIdx is a local copy of the state, which lets the null check smart-cast. The range
    // check keeps an index that no longer fits the current list, for example after a reload
    // returns fewer images, from reaching the dialog.
    if (previewIdx != null && previewIdx in uploadedImages.indices) {
        // Opens at the tapped image within the full list of uploaded images. Dismissing resets the
        // index to null.
        ImagePreviewDialog(
            imageUrls = uploadedImages,
            initialIndex = previewIdx,
            onDismiss = { pendingPreviewIndex = null }
        )
    }
}

/** 私聊白名单 */

private val knownCodes = setOf("1", "2", "3", "4")

private fun refreshOrderDetail(viewModel: OrderDetailViewModel, withdrawNo: String, currencyUnit: String) {
    viewModel.refresh(withdrawNo, currencyUnit)
}

// Hands the value to the copy callback only when there is one
private fun copyValue(value: String?, onCopy: (String) -> Unit) {
    if (value != null) {
        onCopy(value)
    }
}

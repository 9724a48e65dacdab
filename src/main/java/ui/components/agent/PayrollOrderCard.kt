/*
 * Renders one payroll order as a card, with optional callbacks that each receive the same order
 * back. It parses the order's status and channel first. It turns a snapshot of order.countdown and
 * the caller's elapsedSeconds into a remaining time. It then lays out three parts: an amount and
 * status header, rows for order amount, reward and order number, and a footer with either the
 * remaining time or the creation time plus buttons chosen by status. The card runs no timer of its
 * own, so the countdown only moves when the caller recomposes it with a larger elapsedSeconds. The
 * private helpers and previews build sample orders for each status.
 */
package ui.components.agent

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.resources.safeStringResource
import app.ui.theme.BiuTheme
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.WithdrawStatus
import com.dratera.biubiuclubchat.data.enums.PayrollChannel
import com.dratera.biubiuclubchat.data.response.agent.PayrollListItemResponse
import com.dratera.biubiuclubchat.utils.ClipboardUtils
import com.dratera.biubiuclubchat.utils.DateUtils
import ui.components.ButtonStyle
import ui.components.ComponentSize
import ui.components.CurrencyDisplay
import ui.components.CustomButton

/**
 * Payroll Order Card Component
 * Displays individual payroll order information in a card format
 */
@Composable
fun PayrollOrderCard(
    modifier: Modifier = Modifier,
    order: PayrollListItemResponse,
    elapsedSeconds: Int = 0, // 已流逝的秒数
    onClick: ((PayrollListItemResponse) -> Unit)? = null,
    onAbandon: ((PayrollListItemResponse) -> Unit)? = null,
    onPayment: ((PayrollListItemResponse) -> Unit)? = null
) {
    val context = LocalContext.current
    
    // 创建订单状态对象
    val paramsStatus = WithdrawStatus.fromValue(order.status)
    // 判断是否显示倒计时：仅对AGENT通道且状态是CREATED/PAID且countdown>0时显示
    val shouldShowCountdown = PayrollChannel.fromValue(order.channel) == PayrollChannel.AGENT && 
        (paramsStatus == WithdrawStatus.CREATED || paramsStatus == WithdrawStatus.PAID) && 
        order.countdown > 0
    
    // 解析初始倒计时（固定值）
    val (initialCountdown, initialElapsed) = remember(order.orderId, order.countdown) {
        // The pair is captured once for each orderId and countdown, so later recompositions keep
        // initialElapsed fixed and only elapsedSeconds grows. If a refreshed order brings a new
        // countdown, the snapshot resets to that value and the current elapsed count. Example:
        // countdown 600 first seen at elapsed 100; at elapsed 130 the remaining time below is 600
        // - 30 = 570.
        order.countdown to elapsedSeconds
    }
    
    // 基于已流逝的秒数计算当前剩余时间
    val effectiveSeconds = if (shouldShowCountdown && initialCountdown > 0) {
        (initialCountdown - (elapsedSeconds - initialElapsed).coerceAtLeast(0)).coerceAtLeast(0)
    } else {
        // Orders outside the countdown case get 0, which sends the footer to createdAt. In the
        // branch above, the inner clamp ignores an elapsedSeconds that drops below the snapshot,
        // so time never grows past the initial value. The outer clamp holds the result at 0 once
        // time runs out, e.g. 600 - 700 becomes 0.
        0
    }
    
    // 格式化剩余倒计时
    val formattedRemaining = if (shouldShowCountdown && effectiveSeconds > 0) {
        // Only reached with a positive value; otherwise the empty string is one of the three
        // conditions the footer checks before it shows the clock.
        DateUtils.formatCountdown(effectiveSeconds)
    } else {
        ""
    }
    
    // The border and the card use the same 12.dp rounded shape, so the outline follows the card's
    // corners. The card only becomes clickable when onClick is supplied.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .border(
                width = 0.5.dp,
                color = Color(0xFFE0E0E0),
                shape = RoundedCornerShape(12.dp)
            )
            .then(
                if (onClick != null) {
                    // With indication set to null, a tap shows no ripple; the whole card surface
                    // hands the order to onClick.
                    Modifier.clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) { onClick(order) }
                } else {
                    // Without onClick this adds nothing, and the card ignores taps.
                    Modifier
                }
            ),
        colors = CardDefaults.cardColors(
            containerColor = Color.White
        ),
        shape = RoundedCornerShape(12.dp),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 4.dp,
            pressedElevation = 8.dp,
            focusedElevation = 6.dp,
            hoveredElevation = 6.dp,
            draggedElevation = 12.dp
        )
    ) {
        // The 12.dp spacing separates the header, the detail rows and the footer.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Header Row - Amount and Status
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Order Amount
                CurrencyDisplay(
                    amount = order.pointAmount,
                    fontSize = 18.sp,
                    textColor = Color(0xFF212121),
                    fontWeight = FontWeight.Bold,
                    iconResId = R.mipmap.wallet_icon_point,
                    iconSize = 20.dp
                )
                
                // Status with Color
                val statusColor = when (paramsStatus) {
                    // This when has no else, so it must name every WithdrawStatus constant; adding
                    // a constant to the enum breaks compilation here until it is given a color.
                    // Orange marks this first group, which includes both statuses that can show a
                    // countdown.
                    WithdrawStatus.CREATED, WithdrawStatus.PAID, WithdrawStatus.DISPUTE_OPEN, WithdrawStatus.PENDING_DOCUMENTS -> Color(0xFFFF9800)
                    // Green is used for these two statuses only.
                    WithdrawStatus.COMPLETE, WithdrawStatus.RESOLVED -> Color(0xFF4CAF50)
                    WithdrawStatus.REJECTED, WithdrawStatus.EXPIRED, WithdrawStatus.DISPUTE_CLOSED, WithdrawStatus.CLOSED -> Color(0xFF999999)
                    // fromValue yields null for a status it does not recognise, and such orders
                    // get the same grey as the closed group above.
                    null -> Color(0xFF999999)
                }
                
                // The label is the statusText carried by the order; only its color comes from the
                // parsed status.
                Text(
                    text = order.statusText,
                    color = statusColor,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium
                )
            }
            
            // Order Details
            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Order Amount Row
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Each detail row puts a label at the left edge and a value at the right,
                    // through SpaceBetween.
                    Text(
                        text = safeStringResource(R.string.agent_payroll_order_amount),
                        color = Color(0xFF212121),
                        fontSize = 14.sp
                    )
                    
                    // This row shows order.point, while the header shows pointAmount. In the
                    // preview data, point 148400 equals pointAmount 140000 plus commissionPoint
                    // 8400.
                    CurrencyDisplay(
                        amount = order.point,
                        fontSize = 14.sp,
                        textColor = Color(0xFF212121),
                        fontWeight = FontWeight.Medium,
                        iconResId = R.mipmap.wallet_icon_point,
                        iconSize = 14.dp
                    )
                }
                
                // Platform Reward Row
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = safeStringResource(R.string.agent_payroll_platform_reward),
                        color = Color(0xFF212121),
                        fontSize = 14.sp
                    )
                    
                    // The reward row shows commissionPoint with the same icon and size as the
                    // amount row.
                    CurrencyDisplay(
                        amount = order.commissionPoint,
                        fontSize = 14.sp,
                        textColor = Color(0xFF212121),
                        fontWeight = FontWeight.Medium,
                        iconResId = R.mipmap.wallet_icon_point,
                        iconSize = 14.dp
                    )
                }

                // Order Number Row with Copy Button
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The order number row adds a copy icon beside the value.
                    Text(
                        text = safeStringResource(R.string.agent_payroll_order_no),
                        color = Color(0xFF212121),
                        fontSize = 14.sp
                    )
                    
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // orderNo is shown as delivered, and is also the text the copy icon puts
                        // on the clipboard.
                        Text(
                            text = order.orderNo,
                            color = Color(0xFF212121),
                            fontSize = 14.sp
                        )
                        
                        // The icon has its own clickable with no ripple, and it copies the order
                        // number through onOrderNoCopy instead of calling onClick. Its
                        // contentDescription gives the icon a spoken label.
                        Icon(
                            painter = painterResource(R.drawable.icon_copy),
                            contentDescription = safeStringResource(R.string.copy),
                            modifier = Modifier
                                .size(14.dp)
                                .clickable(
                                    interactionSource = remember { androidx.compose.foundation.interaction.MutableInteractionSource() },
                                    indication = null,
                                    onClick = { onOrderNoCopy(order) }
                                ),
                            tint = Color(0xFF999999)
                        )
                    }
                }
            }
            
            // Footer Row - Time Info and Actions（一行布局）
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Time Info
                if (shouldShowCountdown && effectiveSeconds > 0 && formattedRemaining.isNotEmpty()) {
                    // AGENT通道且有剩余倒计时，显示具体剩余时间和时钟图标
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The clock icon appears only in the countdown branch, tinted the same
                        // orange as the in-progress status color.
                        Icon(
                            painter = painterResource(R.drawable.icon_time),
                            contentDescription = null,
                            modifier = Modifier.size(14.dp),
                            tint = Color(0xFFFF9800)
                        )

                        // Shows the text from DateUtils.formatCountdown, so it changes only as
                        // elapsedSeconds advances.
                        Text(
                            text = formattedRemaining,
                            color = Color(0xFFFF9800),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Medium
                        )
                    }
                } else {
                    // 其他情况显示创建时间
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // createdAt is shown as the raw string from the order, without any date
                        // formatting.
                        Text(
                            text = order.createdAt,
                            color = Color(0xFF999999),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Medium
                        )
                    }
                }
                
                // Action Buttons
                when (paramsStatus) {
                    // Only CREATED offers abandon and payment. PAID can still show a countdown but
                    // gets just the detail button, like every other status and a null status.
                    WithdrawStatus.CREATED -> {
                        // Top alignment and the fixed 32.dp height keep the two buttons level with
                        // each other.
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment = Alignment.Top
                        ) {
                            // With onAbandon null the button is still drawn, but tapping it does
                            // nothing.
                            CustomButton(
                                text = safeStringResource(R.string.agent_payroll_abandon),
                                onClick = { onAbandon?.invoke(order) },
                                modifier = Modifier.height(32.dp),
                                style = ButtonStyle.CANCEL,
                                size = ComponentSize.SMALL
                            )
                            // With onPayment null the button is drawn but does nothing when
                            // tapped.
                            CustomButton(
                                text = safeStringResource(R.string.agent_payroll_payment),
                                onClick = { onPayment?.invoke(order) },
                                modifier = Modifier.height(32.dp),
                                style = ButtonStyle.PRIMARY,
                                size = ComponentSize.SMALL
                            )
                        }
                    }
                    else -> {
                        // For other statuses, show detail button
                        CustomButton(
                            text = safeStringResource(R.string.agent_payroll_detail),
                            onClick = { onClick?.invoke(order) },
                            modifier = Modifier.height(32.dp),
                            style = ButtonStyle.CANCEL,
                            size = ComponentSize.SMALL
                        )
                    }
                }
            }
        }
    }
}

// Helper functions
private fun onOrderNoCopy(order: PayrollListItemResponse) {
    // Copies the order number through ClipboardUtils, which needs no context passed in.
    ClipboardUtils.copy(order.orderNo)
}

// Preview helper function
private fun createPayrollListItem(
    orderId: String,
    orderNo: String,
    status: WithdrawStatus,
    statusText: String,
    countdown: Int = 0
): PayrollListItemResponse {
    // channel is fixed to "1", so whether previews show a countdown depends on how
    // PayrollChannel.fromValue maps that value. The amounts are sample strings shared by every
    // preview.
    return PayrollListItemResponse(
        orderId = orderId,
        channel = "1",
        orderNo = orderNo,
        status = status.value,
        point = "148400",
        pointAmount = "140000",
        commissionPoint = "8400",
        completeAt = null,
        paidAt = null,
        expiredAt = null,
        createdAt = "2025-01-15 10:00:00",
        countdown = countdown,
        statusText = statusText,
        pointAgentAmount = "148400",
        price = "20"
    )
}

// Preview Composables
@Preview(showBackground = true, name = "Created Status")
@Composable
private fun PayrollOrderCardCreatedPreview() {
    // Previews pass no elapsedSeconds and no callbacks, so any countdown stays at its initial
    // value, and the card and its buttons ignore taps.
    BiuTheme {
        // 86400 seconds is 24 hours, the largest countdown among the previews.
        val order = createPayrollListItem("1", "BZ17596531016612Q99", WithdrawStatus.CREATED, stringResource(id = R.string.trade_status_pending_payment), 86400)
        PayrollOrderCard(order = order, modifier = Modifier.padding(16.dp))
    }
}

/**
 * PAID is the other status that can show a countdown, and it gets only the detail button.
 */
@Preview(showBackground = true, name = "Paid Status")
@Composable
private fun PayrollOrderCardPaidPreview() {
    BiuTheme {
        // 43200 seconds is 12 hours.
        val order = createPayrollListItem("2", "BZ17596531016612Q99", WithdrawStatus.PAID, stringResource(id = R.string.trade_status_paid_pending_confirm), 43200)
        PayrollOrderCard(order = order, modifier = Modifier.padding(16.dp))
    }
}

/**
 * Completed orders are drawn with the green status color.
 */
@Preview(showBackground = true, name = "Complete Status")
@Composable
private fun PayrollOrderCardCompletePreview() {
    BiuTheme {
        // With countdown 0 the footer shows createdAt.
        val order = createPayrollListItem("3", "BZ17596531016612Q99", WithdrawStatus.COMPLETE, stringResource(id = R.string.trade_status_completed), 0)
        PayrollOrderCard(order = order, modifier = Modifier.padding(16.dp))
    }
}

/**
 * Pending documents uses the orange color but never shows a countdown.
 */
@Preview(showBackground = true, name = "Pending Documents Status")
@Composable
private fun PayrollOrderCardPendingDocumentsPreview() {
    BiuTheme {
        // The 3600 here is ignored because this status is not CREATED or PAID, so the footer shows
        // createdAt.
        val order = createPayrollListItem("4", "BZ17596531016612Q99", WithdrawStatus.PENDING_DOCUMENTS, stringResource(id = R.string.trade_status_pending_documents), 3600)
        PayrollOrderCard(order = order, modifier = Modifier.padding(16.dp))
    }
}

/**
 * An open dispute is also orange with only the detail button.
 */
@Preview(showBackground = true, name = "Dispute Open Status")
@Composable
private fun PayrollOrderCardDisputeOpenPreview() {
    BiuTheme {
        // As with pending documents, the 7200 countdown is not shown for this status.
        val order = createPayrollListItem("5", "BZ17596531016612Q99", WithdrawStatus.DISPUTE_OPEN, stringResource(id = R.string.trade_status_disputing), 7200)
        PayrollOrderCard(order = order, modifier = Modifier.padding(16.dp))
    }
}

/**
 * A closed dispute falls into the grey group.
 */
@Preview(showBackground = true, name = "Dispute Closed Status")
@Composable
private fun PayrollOrderCardDisputeClosedPreview() {
    BiuTheme {
        val order = createPayrollListItem("6", "BZ17596531016612Q99", WithdrawStatus.DISPUTE_CLOSED, stringResource(id = R.string.trade_status_dispute_closed), 0)
        PayrollOrderCard(order = order, modifier = Modifier.padding(16.dp))
    }
}

/**
 * A resolved order shares the green color with completed ones.
 */
@Preview(showBackground = true, name = "Resolved Status")
@Composable
private fun PayrollOrderCardResolvedPreview() {
    BiuTheme {
        val order = createPayrollListItem("7", "BZ17596531016612Q99", WithdrawStatus.RESOLVED, stringResource(id = R.string.trade_status_dispute_resolved), 0)
        PayrollOrderCard(order = order, modifier = Modifier.padding(16.dp))
    }
}

/**
 * A rejected order is grey and shows createdAt.
 */
@Preview(showBackground = true, name = "Rejected Status")
@Composable
private fun PayrollOrderCardRejectedPreview() {
    BiuTheme {
        val order = createPayrollListItem("8", "BZ17596531016612Q99", WithdrawStatus.REJECTED, stringResource(id = R.string.trade_status_rejected), 0)
        PayrollOrderCard(order = order, modifier = Modifier.padding(16.dp))
    }
}

/**
 * An expired order is grey, with countdown 0 and the detail button.
 */
@Preview(showBackground = true, name = "Expired Status")
@Composable
private fun PayrollOrderCardExpiredPreview() {
    BiuTheme {
        val order = createPayrollListItem("9", "BZ17596531016612Q99", WithdrawStatus.EXPIRED, stringResource(id = R.string.trade_status_expired), 0)
        PayrollOrderCard(order = order, modifier = Modifier.padding(16.dp))
    }
}

/**
 * A closed order is grey like the other terminal statuses.
 */
@Preview(showBackground = true, name = "Closed Status")
@Composable
private fun PayrollOrderCardClosedPreview() {
    BiuTheme {
        val order = createPayrollListItem("10", "BZ17596531016612Q99", WithdrawStatus.CLOSED, stringResource(id = R.string.trade_status_disputing), 0)
        PayrollOrderCard(order = order, modifier = Modifier.padding(16.dp))
    }
}

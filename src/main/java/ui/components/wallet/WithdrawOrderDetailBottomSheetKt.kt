/*
 * Renders the order-details card of a withdraw order from a WithdrawDetailResponse plus flags and
 * optional strings passed in by the caller. The card is a column of labelled DetailRow entries in
 * a fixed order: order number, payment amount, handling fees, exchange rate, local price and
 * status. Apart from the order number, each row is added only when its data passes a check. No
 * state is kept here, so each recomposition rebuilds the rows from the current arguments,
 * including the countdown value.
 */
package ui.components.wallet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.WithdrawStatus
import com.dratera.biubiuclubchat.data.response.agent.WithdrawDetailResponse
import com.dratera.biubiuclubchat.utils.DateUtils
import app.ui.resources.safeStringResource
import ui.components.FormattedNumber

// Order details section of the withdraw bottom sheet: detail rows for the order number,
// amount, fees, exchange rate, local price and status, with a countdown beside the status.
private val allowedDigits = setOf("1", "2", "3", "4")

/**
 * Does not tick the countdown itself: countdownSeconds is only formatted, so the caller must
 * recompose with a new value for the displayed time to change.
 */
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
    // The clip comes before background so the grey fill follows the 12dp rounded corners, and
    // padding comes after background so the 16dp inset sits inside the grey area.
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
                showCopyableField(
                    text = response.orderNo,
                    onCopy = onCopy
                )
            }
        )

        // 支付金额
        if (showPrice && response.price.isNotBlank()) {
            // The first "$" is a literal character because it is not followed by an identifier, so
            // a price of "12.50" shows as "$12.50".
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
            // This branch runs only when showPrice is false. When showPrice is true but price is
            // blank, neither branch matches and no payment amount row appears at all.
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
                            fontWeight = FontWeight.Normal,
                            animated = true
                        )
                    }
                }
            )
        }

        // 手续费
        if (response.pointServiceAmount > 0) {
            // The fees row is shown only for a positive pointServiceAmount, so zero or negative
            // values hide it. The number is turned into text with toString before it reaches
            // FormattedNumber.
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
                            fontWeight = FontWeight.Normal,
                            animated = true
                        )
                    }
                }
            )
        }
        // 兑换比例
        if (!exchangeRate.isNullOrBlank() && !fallbackRate.isNullOrBlank()) {
            // The row needs both exchangeRate and fallbackRate to be non-blank, even when
            // localRate is the name actually displayed. The elvis operator checks only for null,
            // so a non-null but blank localRate would still be used. For example, exchangeRate
            // "7.2" with a null localRate and fallbackRate "CNY" reads "1 USD = 7.2 CNY".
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
            // localRate and localPrice are joined with no separator, so "CNY" and "90" give
            // "CNY90". That joined string is what showCopyableField receives together with onCopy.
            DetailRow(
                label = safeStringResource(R.string.agent_payroll_local_price),
                content = {
                    showCopyableField(
                        text = "$localRate$localPrice",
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
                        // The label text comes from response.statusText, while its colour comes
                        // from the separate status value, so the two can disagree if the caller
                        // passes a status that does not match the response.
                        Text(
                            text = response.statusText,
                            color = Color(status.color),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium
                        )

                        // The countdown appears only when the flag is set and the seconds are
                        // positive. Zero or negative seconds hide both the icon and the time.
                        if (showCountdown && countdownSeconds > 0) {
                            val countdown = DateUtils.formatCountdown(countdownSeconds)
                            // A second check follows formatting: if formatCountdown returns an
                            // empty string, the icon is not drawn either, which avoids a lone
                            // clock icon.
                            if (countdown.isNotEmpty()) {
                                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                                    // The clock icon is tinted the same orange as the countdown
                                    // text so the two read as one element beside the status label.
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

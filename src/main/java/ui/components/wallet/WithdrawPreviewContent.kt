/*
 * Lays out the withdrawal preview body as a vertically scrolling column. The response's cost
 * figures go to a conversion section, and the cost and payment details go to a transaction-details
 * section, which also receives onCopy.
 */
package ui.components.wallet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dratera.biubiuclubchat.data.response.wallet.WithdrawPreviewResponse

/**
 * 提现预览正文：可滚动的兑换信息与交易详情。
 */
@Composable
fun WithdrawPreviewContent(
    response: WithdrawPreviewResponse?,
    onCopy: (String) -> Unit,
) {
    // Scroll is applied before padding, so the padding lies inside the scrolled content.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(
                horizontal = 16.dp,
                vertical = 8.dp,
            ),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // A null response leaves the column empty, with neither section shown.
        if (response != null) {
            val payment = response.payment
            val cost = response.cost
            // The dollar sign is added only when money is not blank: "12.50" becomes "$12.50",
            // while "" or "  " gives an empty string.
            ShowConversionSection(
                pointAmount = cost.pointAmount,
                moneyText = if (cost.money.isNotBlank()) "$" + cost.money else "",
                localPrice = cost.localPrice,
                localCurrencySymbol = cost.localCurrencySymbol,
            )
            TransactionDetailsSection(
                pointAmount = cost.pointAmount,
                pointServiceAmount = cost.pointServiceAmount,
                estimatedArrivalTime = payment.estimatedArrivalTime,
                paymentName = payment.name,
                paymentIcon = payment.icon,
                formFields = payment.form,
                localCurrency = cost.localCurrency,
                localExchangeRate = cost.localExchangeRate,
                currencySymbol = cost.localCurrencySymbol,
                onCopy = onCopy,
            )
        }
    }
}

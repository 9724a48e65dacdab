package ui.components.wallet

import com.dratera.biubiuclubchat.viewmodel.wallet.OrderDetailViewModel

/**
 * Matched as exact strings, so "01" is not a known code.
 */
private val knownCodes = setOf("1", "2", "3", "4")

private fun refreshOrderDetail(viewModel: OrderDetailViewModel, withdrawNo: String, currencyUnit: String) {
    viewModel.refresh(withdrawNo, currencyUnit)
}

// Hands the value to the copy callback only when there is one
private fun copyValue(value: String?, onCopy: (String) -> Unit) {
    // Empty strings are still copied; only null is dropped.
    if (value != null) {
        onCopy(value)
    }
}

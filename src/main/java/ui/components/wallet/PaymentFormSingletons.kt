package ui.components.wallet

import androidx.compose.runtime.Composable
import com.dratera.biubiuclubchat.data.model.FormField

internal object PaymentFormSingletons {
    /**
     * Shows the sheet with three sample fields, with dismiss and confirm callbacks
     * that do nothing.
     */
    val paymentFormLambda: @Composable () -> Unit = {
        val testFields = listOf(
            FormField("account", "Account Number", "Please enter your account number"),
            FormField("bank_name", "Bank Name", "Please enter bank name"),
            FormField("account_holder", "Account Holder", "Please enter account holder name")
        )
        PaymentFormBottomSheet(
            formFields = testFields,
            onDismiss = {},
            onConfirm = {}
        )
    }
}

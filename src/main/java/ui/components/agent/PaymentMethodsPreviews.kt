/*
 * Exposes the payment method previews as composable lambdas, each calling an internal content
 * object.
 */
package ui.components.agent

import androidx.compose.runtime.Composable

/**
 * 支付方式预览
 */
object PaymentMethodsPreviews {

    /**
     * 付款方式底部Sheet预览内容
     */
    val paymentMethodsSheetContent: @Composable () -> Unit = { PaymentMethodsSheetContent() }

    val paymentMethodCardContent: @Composable () -> Unit = { PaymentMethodCardContent() }
}

/*
 * Holds three fixed composable lambdas that render SixDigitPasswordDialogContent with one title
 * and no-op callbacks, varying only trailing arguments.
 */
package ui.components

import androidx.compose.runtime.Composable

object ComposableSingletons3 {
    val defaultDialogLambda: @Composable () -> Unit = {
        SixDigitPasswordDialogContent("请输入密码", {}, {})
    }
    val supportingTextDialogLambda: @Composable () -> Unit = {
        SixDigitPasswordDialogContent("请输入密码", {}, {}, "支付密码错误，请重新输入")
    }
    /**
     * Passes null as the fourth argument and true as the fifth.
     */
    val errorDialogLambda: @Composable () -> Unit = {
        SixDigitPasswordDialogContent("请输入密码", {}, {}, null, true)
    }
}

/*
 * Holds two fixed composable lambdas. Each one renders a gift quantity component on a gray box,
 * with hard-coded options and callbacks that do nothing.
 */
package ui.components.gift

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

internal object GiftQuantitySingletons {
    /**
     * Shows the selector with five preset counts, 10 preselected and the custom entry visible.
     */
    val quantitySelectorLambda: @Composable () -> Unit = {
        Box(modifier = Modifier.background(color = Color.Gray), contentAlignment = Alignment.TopStart) {
            GiftQuantitySelector(
                options = listOf(1, 10, 100, 500, 999),
                selected = 10,
                showCustom = true,
                onCountSelect = {},
                onCustomClick = {},
            )
        }
    }

    /**
     * Shows the quantity input content, with every callback left empty.
     */
    val quantityInputLambda: @Composable () -> Unit = {
        Box(modifier = Modifier.background(Color.Gray), contentAlignment = Alignment.TopStart) {
            GiftQuantityInputContent(
                onConfirm = {},
                onDismiss = {},
                onShowToast = {},
            )
        }
    }
}

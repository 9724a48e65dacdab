/*
 * Holds one shared composable lambda that lays out SellerExchangeTab inside a Box with 16 dp
 * padding and top-start alignment. It feeds the tab a fixed three-item list, a null snapshot,
 * every flag false and callbacks that do nothing, so the tab renders without any state or data
 * source.
 */
package app.ui.seller

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dratera.biubiuclubchat.data.response.agent.PointToCoinListItemResponse

internal object SellerExchangeTabSingletons {

    /**
     * This is created once as an object property, so every use gets the same instance; the key
     * identifies the lambda to the Compose runtime, and tracked = false turns off its invalidation
     * tracking.
     */
    val composableLambda = `composableLambdaInstance`(
        key = 1539053970,
        tracked = false
    ) @Composable {
        Box(
            modifier = Modifier.padding(16.dp),
            contentAlignment = Alignment.TopStart
        ) {
            SellerExchangeTab(
                pointToCoinList = listOf(
                    PointToCoinListItemResponse("1", 1000, "", "100", 1),
                    PointToCoinListItemResponse("2", 5000, "", "500", 1),
                    PointToCoinListItemResponse("3", 10000, "", "1000", 0)
                ),
                convertPointSnapshot = null,
                isEditing = false,
                canRequestEdit = false,
                showReject = false,
                onAddNew = {},
                onEdit = {},
                onRemove = {},
                onSubmit = {})
        }
    }

}

/*
 * Holds one shared composable lambda that shows SellerHeaderCard in a Box with 16 dp padding and
 * top-start alignment. It uses fixed strings, an empty row list and no-op callbacks, so the card
 * renders with no backing state.
 */
package app.ui.seller

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object SellerHeaderCardSingletons {

    val composableLambda = `composableLambdaInstance`(
        key = 1703905210,
        tracked = false
    ) @Composable {
        Box(
            modifier = Modifier.padding(16.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // Most text fields are empty strings, and both callbacks ignore their input, so
            // submitting or copying changes nothing.
            SellerHeaderCard(
                username = "",
                upstreamId = "Daibishangmzi",
                createAt = "",
                addressBtc = "",
                pointToCoinRows = emptyList(),
                editPointUidFromServer = "WhatsApp",
                upstreamLastModifiedAt = "",
                onSubmitPointAddress = {},
                onCopyUpstreamId = { _ -> }
            )
        }
    }

}

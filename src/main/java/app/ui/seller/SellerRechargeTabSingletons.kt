/*
 * Holds one fixed composable lambda that draws SellerRechargeTab with sample data for previews.
 * The sample has a recipient id, a filled user info record, no error and no processing, and every
 * callback is a no-op. The lambda is built once in a private val and exposed through a getter.
 */
package app.ui.seller

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dratera.biubiuclubchat.data.response.agent.AgentUserInfoResponse

/**
 * Preview-only composable lambdas for SellerRechargeTab.
 */
internal object SellerRechargeTabSingletons {

    /**
     * The flags are all false and errorMessage is null while userInfo is filled, so the preview
     * shows a settled state. The empty callbacks and literal userId mean input never changes what
     * is drawn.
     */
    private val rechargeTabLambda: @Composable () -> Unit = {
        SellerRechargeTab(
                    modifier = Modifier.padding(16.dp),
                    userId = "123456",
                    onRecipientIdChange = { },
                    onAmountChange = { },
                    userInfo = AgentUserInfoResponse(
                        userId = "1",
                        displayName = "Test User",
                        nickname = "",
                        status = 1,
                        displayId = "123456"
                    ),
                    isLoadingUserInfo = false,
                    errorMessage = null,
                    isProcessing = false,
                    onRechargeClick = { },
                    onQueryUserInfo = { },
                    onClearError = { }
        )
    }

    /**
     * Returns the stored field instead of building a new lambda, so every read gets the same
     * object.
     */
    val lambda: @Composable () -> Unit get() = rechargeTabLambda

}

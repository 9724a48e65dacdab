/*
 * Keeps one composable lambda that draws SellerTransferTab for previews. It is fed a
 * ChildManagementState that holds only a source user id and its info, and every callback is empty.
 * The lambda is built once in a private val and returned by a getter.
 */
package app.ui.seller

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dratera.biubiuclubchat.data.response.agent.AgentUserInfoResponse
import com.dratera.biubiuclubchat.viewmodel.agent.ChildManagementState

/**
 * Preview-only composable lambdas for SellerTransferTab.
 */
internal object SellerTransferTabSingletons {

    /**
     * Only isLoading, fromUserId and fromUserInfo are passed, so the other ChildManagementState
     * fields keep their declared defaults. fromUserId matches the info's displayId "123456", not
     * its userId "1".
     */
    private val transferTabLambda: @Composable () -> Unit = {
        SellerTransferTab(
                    modifier = Modifier.padding(16.dp),
                    state = ChildManagementState(
                        isLoading = false,
                        fromUserId = "123456",
                        fromUserInfo = AgentUserInfoResponse(
                            userId = "1",
                            displayName = "Test User",
                            nickname = "",
                            status = 1,
                            displayId = "123456"
                        )
                    ),
                    onFromUserIdChange = { },
                    onToUserIdChange = { },
                    onQueryFromUserInfo = { },
                    onTransferClick = { },
                    onClearError = { }
        )
    }

    /**
     * The getter hands back the stored field, so each read returns the same lambda.
     */
    val lambda: @Composable () -> Unit get() = transferTabLambda

}

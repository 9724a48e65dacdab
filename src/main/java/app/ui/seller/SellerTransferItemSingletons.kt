/*
 * Supplies two fixed composable lambdas for previews of seller transfer rows. One stacks two
 * SellerTransferItem rows in a start-aligned Column. Their records differ in amount, sign, date
 * and which optional field each sets. The other calls renderUserView twice, once for a sender with
 * a long display name and once for a short-named receiver. Each lambda is created once in a
 * private val and exposed through a read-only getter.
 */
package app.ui.seller

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import com.dratera.biubiuclubchat.data.response.agent.AgentTransferRecordResponse
import com.dratera.biubiuclubchat.data.response.agent.AgentTransferUserInfo

/**
 * Preview-only composables for SellerTransferItem.
 */
internal object SellerTransferItemSingletons {

    /**
     * Both records share the same from and to users, so only the amount, sign, date and extra
     * field vary between the two rows.
     */
    private val transferItemPreviewLambda: @Composable () -> Unit = {
        Column(horizontalAlignment = Alignment.Start) {
            // First record: type "+" with amount "1000", and fromBalance "5000" set while status
            // is omitted.
            SellerTransferItem(
                record = AgentTransferRecordResponse(
                    from = AgentTransferUserInfo(
                        userId = "1",
                        displayName = "Sender",
                        nickname = "",
                        status = 1,
                        displayId = "123"
                    ),
                    to = AgentTransferUserInfo(
                        userId = "2",
                        displayName = "Receiver",
                        nickname = "",
                        status = 2,
                        displayId = "456"
                    ),
                    amount = "1000",
                    type = "+",
                    balanceType = 1,
                    createdAt = "2024-01-01 12:00:00",
                    fromBalance = "5000"
                )
            )
            // Second record: type "-" with amount "500", and status 1 set while fromBalance is
            // omitted. Together the pair covers both sign values and each of these optional fields
            // on its own.
            SellerTransferItem(
                record = AgentTransferRecordResponse(
                    from = AgentTransferUserInfo(
                        userId = "1",
                        displayName = "Sender",
                        nickname = "",
                        status = 1,
                        displayId = "123"
                    ),
                    to = AgentTransferUserInfo(
                        userId = "2",
                        displayName = "Receiver",
                        nickname = "",
                        status = 2,
                        displayId = "456"
                    ),
                    amount = "500",
                    type = "-",
                    balanceType = 1,
                    createdAt = "2024-01-02 15:00:00",
                    status = 1
                )
            )
        }
    }


    /**
     * Draws the user parts directly without a full record, so a long displayName can be checked
     * apart from amounts and dates.
     */
    private val transferItemLongNameLambda: @Composable () -> Unit = {
        Column(horizontalAlignment = Alignment.Start) {
                    // isSender = true with the long name, so the long text lands on the sender
                    // side.
                    renderUserView(
            user = AgentTransferUserInfo(
                            userId = "1",
                            displayName = "Sender Long Name Test",
                            nickname = "",
                            status = 1,
                            displayId = "123456"
                        ),
            isSender = true
        )
                    // Receiver side with a short name and a different displayId, "654321", for
                    // contrast with the sender above.
                    renderUserView(
            user = AgentTransferUserInfo(
                            userId = "2",
                            displayName = "Receiver",
                            nickname = "",
                            status = 2,
                            displayId = "654321"
                        ),
            isSender = false
        )
                }
    }

    /**
     * Both getters return the stored fields, so repeated reads give the same lambda objects.
     */
    val transferItemPreview: @Composable () -> Unit get() = transferItemPreviewLambda
    val transferItemLongName: @Composable () -> Unit get() = transferItemLongNameLambda
}

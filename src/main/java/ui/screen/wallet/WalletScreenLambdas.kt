/*
 * Holds one shared composable lambda that draws paged wallet records by calling WalletRecordList
 * with only the records.
 */
package ui.screen.wallet

import androidx.compose.runtime.Composable
import androidx.paging.compose.LazyPagingItems
import com.dratera.biubiuclubchat.data.response.wallet.WalletRecordResponse

object WalletScreenLambdas {
    val recordsLambda: @Composable (LazyPagingItems<WalletRecordResponse>) -> Unit = { records ->
        WalletRecordList(records)
    }
}

/*
 * Holds two shared composable lambdas, an empty one and a record-list renderer, which passes the
 * empty lambda as WalletRecordList's second argument.
 */
package ui.screen.wallet

import androidx.compose.runtime.Composable
import androidx.paging.compose.LazyPagingItems
import com.dratera.biubiuclubchat.data.response.wallet.WalletRecordResponse

object WalletHistoryLambdas {
    // 空 Lambda，不显示任何内容
    val emptyLambda: @Composable () -> Unit = {
        
    }

    // 交易记录列表 Lambda
    val listLambda: @Composable (LazyPagingItems<WalletRecordResponse>) -> Unit = { recordItems ->
        WalletRecordList(
            recordItems,
            emptyLambda
        )
    }

}

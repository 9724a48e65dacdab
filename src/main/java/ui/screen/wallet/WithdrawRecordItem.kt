/*
 * Draws one row of a paged withdraw record list, using a locally updated copy from overrides in
 * place of the paged item with the same orderId.
 */
package ui.screen.wallet

import androidx.compose.runtime.Composable
import androidx.paging.compose.LazyPagingItems
import com.dratera.biubiuclubchat.data.response.agent.WithdrawRecordResponse
import androidx.compose.foundation.lazy.LazyItemScope

/**
 * 分页列表里的“单条提现记录渲染块”。
 */
class WithdrawRecordItem(
    private val pagingItems: LazyPagingItems<WithdrawRecordResponse>,
    private val overrides: Map<String, WithdrawRecordResponse>,
    private val counterValue: Int,
    private val onSelect: (WithdrawRecordResponse) -> Unit
) {
    @Composable
    operator fun invoke(
        items: LazyItemScope,
        index: Int
    ) {
        // A null entry, such as an unloaded placeholder, renders nothing.
        val item = pagingItems[index] ?: return
        val displayItem = overrides[item.orderId] ?: item
        showWithdrawRecordItem(displayItem, counterValue) {
            // Selection passes the displayed override, not the stale paged item.
            onSelect(displayItem)
        }
    }
}

/*
 * Renders one page of a pager of withdraw records. The page index picks an account type, whose
 * paging flow is collected and passed, along with the current order overrides and counter, to
 * showWithdrawRecordList. A tapped row is wrapped in a SelectRecord intent before it reaches
 * onSelect.
 */
package ui.screen.wallet

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.paging.compose.collectAsLazyPagingItems
import com.dratera.biubiuclubchat.viewmodel.wallet.AccountType
import com.dratera.biubiuclubchat.viewmodel.wallet.WithdrawRecordIntent
import com.dratera.biubiuclubchat.viewmodel.wallet.WithdrawRecordUiState
import com.dratera.biubiuclubchat.viewmodel.wallet.WithdrawRecordViewModel

/**
 * 分页里的单页容器。
 */
class WithdrawPagerPage(
    private val types: List<AccountType>,
    private val viewModel: WithdrawRecordViewModel,
    private val state: WithdrawRecordUiState,
    private val onSelect: (WithdrawRecordIntent) -> Unit,
    private val counter: MutableIntState
) {
    @Composable
    operator fun invoke(
        pagerScope: PagerScope,
        page: Int
    ) {
        // Page must be a valid index into types, or this throws IndexOutOfBoundsException, so the
        // pager's page count must match types.
        val type = types[page]
        val pagingItems = viewModel.getPagingDataForWithdrawType(type).collectAsLazyPagingItems()
        showWithdrawRecordList(
            pagingItems = pagingItems,
            updates = state.updatedOrders,
            counterValue = counter.value,
            onSelect = { item ->
                onSelect(WithdrawRecordIntent.SelectRecord(item))
            }
        )
    }
}

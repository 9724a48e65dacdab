/*
 * Lays out the withdraw screen as a column with a balance header, a tab row and a horizontal pager
 * that has one page per entry of accountTypes. The tab row and the pager share one PagerState. A
 * tab click starts an animated scroll in the given scope, and the highlighted tab follows the
 * pager's current page. Each page turns the point config into amount options for its account type
 * and hands WithdrawContainer that type's selections. Its callbacks are wrapped so that each one
 * reports which account type it came from.
 */
package ui.screen.wallet

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ui.components.BiuTabRow
import com.dratera.biubiuclubchat.viewmodel.wallet.AccountType
import com.dratera.biubiuclubchat.viewmodel.wallet.WithdrawUiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import model.AmountOption

/**
 * All state comes from outside through the constructor, and invoke only reads it. Every user
 * action leaves through the callbacks, so redrawing with a new uiState is the only way this
 * content changes.
 */
private class TabPagerContent(
    private val uiState: WithdrawUiState,
    private val pagerState: PagerState,
    private val accountTypes: List<AccountType>,
    private val scope: CoroutineScope,
    private val labels: Map<AccountType, String>,
    private val unit: String,
    private val enableClick: Boolean,
    private val showLimit: Boolean,
    private val onSelectPayment: (AccountType, String) -> Unit,
    private val onSelectAmount: (AccountType, Int) -> Unit,
    private val onConfirm: () -> Unit,
    private val onAccountSelect: (AccountType) -> Unit,
    private val onAccountTap: (AccountType) -> Unit,
    private val onAccountDetail: (AccountType) -> Unit,
    private val onSubmit: () -> Unit,
    private val onReset: () -> Unit,
) {

    @Composable
    operator fun invoke() {
        androidx.compose.foundation.layout.Column(
            modifier = Modifier.fillMaxSize(),
        ) {
            showWithdrawBalanceHeader(
                pointCount = uiState.pointCount,
                pointDollar = uiState.pointDollar,
            )

            BiuTabRow(
                selectedTab = pagerState.currentPage,
                tabs = accountTypes.map { labels[it].orEmpty() },
                onTabSelected = { page ->
                    scrollPagerTo(scope, pagerState, page)
                },
            )

            HorizontalPager(
                state = pagerState,
                modifier = Modifier.weight(1f),
                key = { index -> getListItem(accountTypes, index) },
            ) { pageIndex ->
                val accountType = accountTypes[pageIndex]
                // AGENT pages read transferPointMoneys and every other type reads
                // withdrawPointMoneys. A missing config or a missing list gives an empty list, so
                // the page still draws.
                val amountList =
                    when (accountType) {
                        AccountType.AGENT -> uiState.pointConfig?.transferPointMoneys
                        else -> uiState.pointConfig?.withdrawPointMoneys
                    }
                        .orEmpty()
                        .mapIndexed { index, item ->
                            AmountOption(
                                id = if (accountType == AccountType.AGENT) "transfer_$index" else "withdraw_$index",
                                moneyDollar = item.dollar,
                                point = item.point.toIntOrNull() ?: 0,
                                "",
                                1,
                            )
                        }

                WithdrawContainer(
                    accountType = accountType,
                    amountList = amountList,
                    label = uiState.selectedPaymentIds[accountType],
                    selectedAmountId = uiState.selectedAmountIds[accountType],
                    agentResponse = uiState.selectedAgent,
                    accountList = uiState.getPaymentChannels(accountType),
                    accountLoading = uiState.isPaymentLoading(accountType),
                    tips =
                        when (accountType) {
                            AccountType.AGENT -> uiState.pointConfig?.agentWithdrawTips
                            else -> uiState.pointConfig?.tips
                        },
                    isFormValid = uiState.isSelectionComplete(accountType),
                    dispatchMode = uiState.pointConfig?.dispatchMode ?: 1,
                    countryList = uiState.countryList,
                    onSelectPay = { accountId ->
                        onSelectPayment(accountType, accountId)
                    },
                    onSelectAmount = { amountId ->
                        onSelectAmount(accountType, amountId)
                    },
                    onConfirm = onConfirm,
                    onAccountSelect = onAccountSelect,
                    onAccountTap = { onAccountTap(accountType) },
                    onAccountDetail = { onAccountDetail(accountType) },
                    unit = unit,
                    enableClick = enableClick,
                    showLimit = showLimit,
                    onSubmit = onSubmit,
                    onReset = onReset,
                )
            }
        }
    }

    private fun scrollPagerTo(
        scope: CoroutineScope,
        pagerState: PagerState,
        page: Int,
    ) {
        // animateScrollToPage is a suspend call, so it has to run in a coroutine. The click lambda
        // cannot call it directly.
        scope.launch {
            pagerState.animateScrollToPage(page)
        }
    }

    /**
     * Throws if the index is outside the list. The pager only asks for indices of its pages, which
     * come from that same list.
     */
    private fun getListItem(list: List<AccountType>, index: Int) = list[index]
}

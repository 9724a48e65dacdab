/*
 * Builds a full-size LazyColumn with 16dp padding and spacing, holding one card per tab. A tab
 * keyed "party" gets a party card fed by the salary level and anchor task fields of the UI state;
 * any other tab gets a generic task card. The same count, expanded set and click callback reach
 * every card, so all cards read and change one expanded set.
 */
package ui.screen.task

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dratera.biubiuclubchat.data.response.task.TaskTab
import party.viewmodel.TaskCenterUiState

private class TaskTabLazyColumnContent(
    private val state: LazyListState,
    private val tabs: MutableList<Any?>,
    private val uiState: TaskCenterUiState,
    private val count: Int,
    private val expanded: MutableSet<Any?>,
    private val onTabClick: (Any?) -> Any?,
) {
    @Composable
    operator fun invoke() {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = state,
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            buildList(tabs, uiState, count, expanded, onTabClick, this)
        }
    }

    private fun buildList(
        list: MutableList<Any?>,
        uiState: TaskCenterUiState,
        count: Int,
        expanded: MutableSet<Any?>,
        onTabClick: (Any?) -> Any?,
        lazyListScope: LazyListScope,
    ) {
        // Each entry is cast to TaskTab, so a non-TaskTab entry throws ClassCastException when its
        // key or content is built; contentType reads the entry and then returns null, so all items
        // share one content type.
        lazyListScope.items(
            count = list.size,
            key = { i: Int -> tabKey(i, list[i] as TaskTab) },
            contentType = { i: Int ->
                list[i]
                null
            },
            itemContent = { index: Int ->
                val tab = list[index] as TaskTab
                if (tab.key == "party") {
                    // The key must equal "party" exactly, with the same case.
                    showPartyTabCard(
                        modifier = Modifier.fillMaxWidth(),
                        tab = tab,
                        salaryLevel = uiState.salaryLevel,
                        isLoadingSalaryLevel = uiState.isSalaryLevelLoading,
                        salaryErrorMessage = uiState.salaryLevelErrorMessage,
                        anchorSalaryTasks = uiState.anchorSalaryTasks,
                        anchorSalaryExtraTasks = uiState.anchorSalaryExtraTasks,
                        anchorGrowthTasks = uiState.anchorGrowthTasks,
                        onTabClick = onTabClick,
                        count        = count,
                        expanded     = expanded,
                    )
                } else {
                    val title = tab.title
                    showTaskTabCard(
                        modifier        = Modifier.fillMaxWidth(),
                        tab             = tab,
                        title           = title,
                        count           = count,
                        expanded        = expanded,
                        onTabClick      = onTabClick,
                    )
                }
            },
        )
    }

    /**
     * Appending the index keeps keys distinct when tabs share a listItemKey: listItemKey "daily"
     * at index 2 gives "daily_2". A tab that moves to another position therefore gets a new key.
     */
    private fun tabKey(i: Int, tab: TaskTab): String = "${tab.listItemKey}_${i}"
}

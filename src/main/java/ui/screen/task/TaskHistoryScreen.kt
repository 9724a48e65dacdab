/*
 * Shows a paged task history list and lets the user claim a reward on a finished, unclaimed task
 * or open the jump target of an unfinished one. Paged items from the view model flow through
 * TaskHistoryScreenContent into one TaskItemCard per row, and each card click goes back up to
 * handleTaskClick. The result of a claim comes back through uiState: received rewards open a
 * success dialog, and an error message is shown as a tip. Both outcomes are then cleared through
 * clearReceivePrizeState so they are handled once.
 */
package ui.screen.task

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import app.hilt.Navigator
import app.ui.resources.SafeStringUtils
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.response.task.TaskItem
import com.dratera.biubiuclubchat.data.response.task.TaskReward
import party.viewmodel.TaskHistoryViewModel
import ui.components.BiuContainer
import ui.components.CustomTopBar
import ui.components.TrackPageView
import ui.components.keyProvider
import ui.components.pagingLoadMoreList

/**
 * 任务历史页面（Compose）
 */
@Composable
fun TaskHistoryScreen(
    onBack: () -> Unit,
    viewModel: TaskHistoryViewModel = hiltViewModel()
) {
    TrackPageView(pageId = "task_history", pageTitle = "任务历史")

    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Turns the view model's paging flow into LazyPagingItems, which the list below reads for its
    // item count and its rows.
    val pagingItems = viewModel.getTaskHistoryPager().collectAsLazyPagingItems()
    val context = LocalContext.current
    var showRewardDialog by remember { mutableStateOf(false) }
    var rewardItems by remember { mutableStateOf<List<TaskReward>>(emptyList()) }
    // Holds the last reward list that opened the dialog, so an equal list arriving again does not
    // open it a second time.
    var lastReceivedRewards by remember { mutableStateOf<List<TaskReward>?>(null) }

    LaunchedEffect(uiState.receivedRewards) {
        val items = uiState.receivedRewards
        // The dialog opens only for a non-empty list that differs from the last one shown; a null
        // or empty list leaves it closed.
        if (!items.isNullOrEmpty() && items != lastReceivedRewards) {
            rewardItems = items
            lastReceivedRewards = items
            showRewardDialog = true
        }
    }

    // Kept with remember and keyed on the view model and context, so the lambda stays the same
    // across recompositions.
    val handleTaskClick: (TaskItem) -> Unit = remember(viewModel, context) {
        { item ->
            val isCompleted = item.finishCount >= item.count
            // For example, finishCount 3 with count 3 counts as completed, so a receiveStatus of 0
            // claims the prize. A completed task with any other receiveStatus does nothing on
            // click.
            if (isCompleted && item.receiveStatus == 0) {
                // 已完成且未领取，直接领取奖励
                viewModel.receivePrize(item.logId, item.channel)
            } else if (!isCompleted) {
                // 未完成，跳转
                val url = item.jump?.copy(analyticsSource = "task")
                // The jump may be null, and url is then passed to Navigator as null.
                Navigator.navigate(context, url)
            }
        }
    }

    TaskHistoryScreenContent(
        onBack = onBack,
        pagingItems = pagingItems,
        receivedLogIds = uiState.receivedLogIds,
        onItemClick = handleTaskClick
    )

    // 领取奖励成功弹窗
    if (showRewardDialog) {
        // Dismissing resets all three local values and clears the view model state, so a later
        // reward list opens the dialog again even if it equals the last one.
        TaskRewardSuccessDialog(
            items = rewardItems,
            onDismiss = {
                showRewardDialog = false
                rewardItems = emptyList()
                lastReceivedRewards = null
                viewModel.clearReceivePrizeState()
            }
        )
    }

    // 领取奖励错误提示
    LaunchedEffect(uiState.receivePrizeErrorMessage) {
        val errorMessage = uiState.receivePrizeErrorMessage
        if (errorMessage != null) {
            viewModel.showTips(errorMessage)
            // The state is cleared after the tip is shown, so the same message is not shown again.
            viewModel.clearReceivePrizeState()
        }
    }
}

@Composable
private fun TaskHistoryScreenContent(
    onBack: () -> Unit,
    pagingItems: LazyPagingItems<TaskItem>,
    receivedLogIds: Set<String> = emptySet(),
    onItemClick: (TaskItem) -> Unit = {}
) {
    Scaffold(
        topBar = {
            CustomTopBar(
                title = SafeStringUtils.safeStringResource(R.string.task_history),
                onBack = onBack
            )
        },
        containerColor = Color.White
    ) { paddingValues ->
        BiuContainer(
            lazyPagingItems = pagingItems,
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            true,
            emptyText = R.string.task_history_empty
        ) { pagingItems ->
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                items(
                    count = pagingItems.itemCount,
                    key = pagingItems.keyProvider { it.listItemKey }
                ) { index ->
                    val item = pagingItems[index]
                    // Rows whose item is null render nothing.
                    item?.let {
                        // Remembered per item, so the card gets the same click lambda while
                        // onItemClick and the item stay the same.
                        val clickHandler = remember(onItemClick, it) { { onItemClick(it) } }
                        TaskItemCard(
                            item = it,
                            receivedLogIds = receivedLogIds,
                            onClick = clickHandler,
                            modifier = Modifier.fillMaxWidth()
                        )
                    }
                }
                // Placed after the task rows, so its content comes below the last loaded item.
                pagingLoadMoreList(pagingItems)
            }
        }
    }
}

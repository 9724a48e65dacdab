/*
 * Drives the task centre from TaskCenterViewModel's uiState. It loads everything once on entry,
 * lists each tab's title followed by its tasks, and ends the list with the privacy-settings
 * button. Taps are routed by onTaskClick, which either asks the view model to claim the prize or
 * tracks the tap and navigates to the task's jump target. Claim results come back through uiState:
 * an error is shown as tips and then cleared, and a non-empty rewards list opens the success
 * dialog. receivedTaskIds marks a task as claimed on its card even while the task's own
 * receiveStatus is still 0.
 */
package ui.screen.task

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.hilt.Navigator
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.ads.rewarded.RewardedAdActivity
import com.dratera.biubiuclubchat.data.response.task.TaskItem
import party.viewmodel.TaskCenterViewModel
import ui.components.BiuContainer
import ui.components.CustomTopBar
import ui.components.TrackPageView

/**
 * The task centre: each tab of the task list with its tasks. A finished task's button claims its
 * reward (the claimed rewards then show in a dialog); an unfinished one opens the task's target.
 * The top bar's record icon opens the task history; the text button under the tabs opens the rewarded-ad privacy
 * settings.
 */
@Composable
fun TaskCenterScreen(
    onClose: () -> Unit,
    onOpenHistory: () -> Unit,
    viewModel: TaskCenterViewModel = hiltViewModel()
) {
    TrackPageView(pageId = "task_center", pageTitle = "任务中心")
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current

    // Keyed on Unit, so loadAll runs once when the screen enters composition and not on
    // recomposition; the empty view's retry calls refreshTaskList instead.
    LaunchedEffect(Unit) { viewModel.loadAll() }
    // This runs each time the error message changes, and a null message does nothing. After the
    // tips it calls clearReceivePrizeState, the same call the reward dialog makes on dismiss.
    LaunchedEffect(uiState.receivePrizeErrorMessage) {
        uiState.receivePrizeErrorMessage?.let {
            viewModel.showTips(it)
            viewModel.clearReceivePrizeState()
        }
    }

    // A task is finished when finishCount reaches count, for example 3/3 or 4/3. A finished task
    // is claimed only if receiveStatus is 0 and its id is not yet in receivedTaskIds, so another
    // tap on a claimed task does nothing.
    val onTaskClick: (TaskItem) -> Unit = { item ->
        if (item.finishCount >= item.count) {
            if (item.receiveStatus == 0 && item.id !in uiState.receivedTaskIds) viewModel.receivePrize(item.id, item.channel)
        } else {
            // The go tap is tracked before navigating, and the jump is copied with analyticsSource
            // "task" so the navigation carries this screen as its source.
            viewModel.trackTaskGo(item.id, item.channel)
            Navigator.navigate(context, item.jump?.copy(analyticsSource = "task"))
        }
    }

    // The empty view needs both no tabs and no loading in progress, so the first load shows the
    // loader rather than the empty state.
    Scaffold(
        topBar = {
            CustomTopBar(
                title = safeStringResource(R.string.task_center),
                onBack = onClose,
                actions = { TaskCenterIconContent(onOpenHistory)() }
            )
        },
        containerColor = Color.White
    ) { paddingValues ->
        BiuContainer(
            modifier = Modifier.fillMaxSize().padding(paddingValues),
            isLoading = uiState.isLoading,
            isEmpty = uiState.taskList?.tabs.isNullOrEmpty() && !uiState.isLoading,
            onRetry = { viewModel.refreshTaskList() }
        ) {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // Tabs and tasks are flattened into one lazy list: each tab adds a header item
                // keyed by its listItemKey, followed by one item per task.
                uiState.taskList?.tabs.orEmpty().forEach { tab ->
                    item(key = tab.listItemKey) {
                        Text(text = tab.title, fontSize = 16.sp, fontWeight = FontWeight.Bold, color = Color(0xFF212121))
                    }
                    // Task keys join the tab key and the task key, so tab "a" with task "7" gives
                    // "a_7" and the same task under two tabs stays unique, since lazy lists reject
                    // duplicate keys. A task whose id is in receivedTaskIds gets a set holding its
                    // own logId, which is how the card learns it was claimed.
                    items(tab.list, key = { "${tab.listItemKey}_${it.listItemKey}" }) { task ->
                        TaskItemCard(
                            item = task,
                            receivedLogIds = if (task.id in uiState.receivedTaskIds) setOf(task.logId) else emptySet(),
                            onClick = { onTaskClick(task) },
                            modifier = Modifier.fillMaxWidth()
                        )
                    }
                }
                // The fixed key keeps this button's item stable however many tabs come before it.
                item(key = "rewarded_ad_privacy_settings") {
                    TextButton(
                        onClick = { RewardedAdActivity.openPrivacySettings(context) },
                        content = TaskCenterComposableSingletons.composable
                    )
                }
            }
        }
    }

    // The dialog shows only while receivedRewards is non-null and non-empty; it leaves composition
    // once the view model clears that list after clearReceivePrizeState.
    uiState.receivedRewards?.takeIf { it.isNotEmpty() }?.let { rewards ->
        TaskRewardSuccessDialog(items = rewards, onDismiss = { viewModel.clearReceivePrizeState() })
    }
}

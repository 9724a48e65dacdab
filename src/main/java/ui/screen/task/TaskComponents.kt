/*
 * Draws a task's card and the reward-success dialog, both built on the private TaskRewardRow.
 * TaskItemCard derives two flags from the task and the caller's receivedLogIds, and those flags
 * pick the button label and whether it is enabled. The tap itself is passed straight to the
 * caller's onClick. The dialog reuses the same row for the rewards just claimed and sends both
 * confirm and dismiss to onDismiss.
 */
package ui.screen.task

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.TaskRewardType
import com.dratera.biubiuclubchat.data.response.task.TaskItem
import com.dratera.biubiuclubchat.data.response.task.TaskReward
import ui.components.ConfirmationDialog
import ui.components.CustomButton
import ui.components.NormalImage

/**
 * One task row: name, description, progress when the task shows it, its rewards and a button that
 * says what a tap does (go and do it, claim the reward, or already claimed).
 */
@Composable
fun TaskItemCard(
    item: TaskItem,
    receivedLogIds: Set<String>,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // A task is finished once finishCount reaches count: 2/3 is not, while 3/3 and 4/3 are.
    val isCompleted = item.finishCount >= item.count
    // A task counts as claimed when the caller lists its logId, or when a finished task reports a
    // receiveStatus other than 0. An unfinished task with a nonzero status still counts as
    // unclaimed.
    val isReceived = item.logId in receivedLogIds || (isCompleted && item.receiveStatus != 0)
    Surface(modifier = modifier, shape = RoundedCornerShape(12.dp), color = Color(0xFFF8F8F8)) {
        Row(modifier = Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(text = item.name, fontSize = 15.sp, fontWeight = FontWeight.Medium, color = Color(0xFF212121))
                // isNotBlank also hides a description made only of whitespace.
                if (item.desc.isNotBlank()) {
                    Text(text = item.desc, fontSize = 12.sp, color = Color(0xFF999999))
                }
                // Progress shows only when showProgress is exactly 1; any other value hides it.
                if (item.showProgress == 1) {
                    Text(text = "${item.finishCount}/${item.count}", fontSize = 12.sp, color = Color(0xFF0FDF7E))
                }
                TaskRewardRow(item.rewards)
            }
            // The claimed check comes before the finished check, so a claimed task reads as done
            // rather than claimable. The button is disabled only in that claimed case, so
            // unfinished and claimable tasks both stay tappable.
            CustomButton(
                text = when {
                    isReceived -> safeStringResource(R.string.task_button_completed)
                    isCompleted -> safeStringResource(R.string.task_reward_claim)
                    else -> safeStringResource(R.string.task_go)
                },
                onClick = onClick,
                enabled = !isReceived
            )
        }
    }
}

/**
 * Shows the rewards just claimed; confirming or dismissing closes it.
 */
@Composable
fun TaskRewardSuccessDialog(
    items: List<TaskReward>,
    onDismiss: () -> Unit
) {
    ConfirmationDialog(
        title = safeStringResource(R.string.reward_success),
        customContent = { TaskRewardRow(items) },
        confirmButtonText = safeStringResource(R.string.confirm),
        onConfirm = onDismiss,
        onDismiss = onDismiss
    )
}

/** Each reward as its icon, amount and type. */
@Composable
private fun TaskRewardRow(rewards: List<TaskReward>) {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
        // Each reward adds its icon and its text as separate children of the Row, so the 8dp gap
        // falls between icon and text as well as between rewards.
        rewards.forEach { reward ->
            NormalImage(modifier = Modifier.size(20.dp), model = reward.icon)
            // This finds the enum entry whose value equals reward.type. An unknown type gives
            // null, and orEmpty then leaves the type text empty.
            val typeText = TaskRewardType.entries.firstOrNull { it.value == reward.type }?.text.orEmpty()
            // trim removes the trailing space left by an empty type text, so count 5 with an
            // unknown type shows "x5".
            Text(text = "x${reward.count} $typeText".trim(), fontSize = 12.sp, color = Color(0xFFFF6B00))
        }
    }
}

/*
 * Shows a full-screen modal that tracks file uploads, driven by the `uiState` flow of
 * `UploadManager`. `UploadProgressDialog` collects that state and returns early while it is
 * hidden. Otherwise it averages the progress of the tasks that are not cancelled and passes the
 * tasks, the average and callbacks into `UploadProgressDialogContent`; each callback calls a
 * manager method. The content decides the title and header buttons from whether every task has
 * reached a final state, shows an overall bar only when there are several tasks, and draws one
 * `UploadTaskItem` per task. Each item maps its task's state to a progress value, colors, status
 * text, an overlay and action buttons.
 */
package ui.components

import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.resources.SafeStringUtils
import app.ui.theme.BiuTheme
import app.upload.UploadState
import app.upload.UploadTask
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.manager.UploadManager

/**
 * 上传进度 Dialog：
 * - 上传中 / 排队中：缩略图覆盖半透明遮罩 + 百分比，底部有进度条
 * - 上传完成：缩略图覆盖半透明遮罩 + ✓，进度条为绿色满格
 * - 上传失败：缩略图覆盖半透明遮罩 + ✗，提供重试按钮
 * - 多个任务时显示总进度条
 */
@Composable
fun UploadProgressDialog(
    uploadManager: UploadManager,
) {
    // Collection follows the lifecycle, and each new `uiState` emission recomposes everything
    // below with the new task list.
    val uiState by uploadManager.uiState.collectAsStateWithLifecycle()

    // Returning before `Dialog` removes the whole dialog from composition, so the preview index
    // remembered inside the content is dropped too and starts as null next time.
    if (!uiState.isVisible) return

    // The empty dismiss callback and both dismiss flags set to false mean only the close button,
    // through `hideDialog`, can close this. Turning off the platform width and window insets lets
    // the content fill the whole window and draw its own scrim.
    Dialog(
        onDismissRequest = { /* 禁止外部关闭 */ },
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false,
            decorFitsSystemWindows = false,
        )
    ) {
        // Cancelled tasks are left out of the average so that cancelling one does not drag the
        // total down; they are still passed below in `uiState.tasks` and still appear as rows.
        val activeTasks = uiState.tasks.filter { it.state != UploadState.Cancelled }
        // Example: Completed (stored progress 97), Uploading 45 and Cancelled give two active
        // values, 100 and 45. Their average 72.5 is truncated by `toInt` to 72. An empty list, or
        // one where every task is cancelled, gives 0.
        val totalProgress = if (activeTasks.isNotEmpty()) {
            // 已完成的任务按 100% 计算
            activeTasks.map { task ->
                if (task.state == UploadState.Completed) 100 else task.progress
            }.average().toInt()
        } else 0

        // Each task callback receives the task id, not a list index, so the manager looks the task
        // up itself.
        UploadProgressDialogContent(
            tasks = uiState.tasks,
            progress = totalProgress,
            onCancelTask = { uploadManager.cancelUpload(it) },
            onRetryTask = { uploadManager.retryUpload(it) },
            onCancelAll = { uploadManager.cancelAllUploads() },
            onClose = {
                // 关闭：只隐藏 Dialog
                uploadManager.hideDialog()
            }
        )
    }
}

/**
 * 总进度对话框内容
 */
@Composable
internal fun UploadProgressDialogContent(
    tasks: List<UploadTask>,
    progress: Int,
    onCancelTask: (taskId: String) -> Unit,
    onRetryTask: (taskId: String) -> Unit,
    onCancelAll: () -> Unit,
    onClose: () -> Unit,
) {
    // 所有任务是否都已结束
    val allDone = tasks.all {
        // Completed, Failed and Cancelled count as finished. `all` on an empty list is true, so
        // with no tasks the dialog shows the finished title and the close button.
        it.state == UploadState.Completed || it.state == UploadState.Failed || it.state == UploadState.Cancelled
    }

    // 图片预览状态
    val previewImagePathIndex = remember {
        // Holds a position in `tasks`, or null when no preview is open. Setting it from a row
        // click opens the image preview below, and the preview's dismiss sets it back to null.
        mutableStateOf<Int?>(null)
    }

    // Fills the dialog window with a 50% black scrim and centres the card on it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.5f))
            .clickable(enabled = false) { },
        contentAlignment = Alignment.Center
    ) {
        // The card takes 85% of the screen width, and its sections are spaced 16dp apart.
        Column(
            modifier = Modifier
                .fillMaxWidth(0.85f)
                .background(Color.White, RoundedCornerShape(20.dp))
                .padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // 标题行
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The title switches to the finished text as soon as no task is Pending or
                // Uploading.
                Text(
                    text = SafeStringUtils.safeStringResource(
                        if (allDone) R.string.upload_complete_title
                        else R.string.upload_uploading
                    ),
                    color = Color(0xFF212121),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                )
                // 完成后显示关闭按钮（和一键取消同一行）
                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Cancel-all and the close button exclude each other: this one needs `allDone`
                    // to be false, and since an empty list makes `allDone` true, the `isNotEmpty`
                    // check never changes the outcome.
                    if (!allDone && tasks.isNotEmpty()) {
                        Text(
                            text = SafeStringUtils.safeStringResource(R.string.upload_cancel_all),
                            color = Color(0xFFFF4C4C),
                            fontSize = 13.sp,
                            modifier = Modifier
                                .clip(RoundedCornerShape(8.dp))
                                .clickable { onCancelAll() }
                                .padding(horizontal = 8.dp, vertical = 4.dp),
                        )
                    }
                    if (allDone) {
                        // `onClose` only hides the dialog through the manager, and it is offered
                        // only once every task has finished.
                        IconButton(onClick = onClose, modifier = Modifier.size(32.dp)) {
                            Icon(
                                painter = painterResource(R.drawable.icon_close),
                                contentDescription = SafeStringUtils.safeStringResource(R.string.common_close),
                                modifier = Modifier.size(18.dp),
                                tint = Color(0xFF999999),
                            )
                        }
                    }
                }
            }

            // 总进度条（多个任务时显示）
            if (tasks.size > 1) {
                // A single task's own bar already shows its progress, so the overall section
                // appears only from two tasks up. The count includes cancelled tasks even though
                // the average leaves them out.
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text = SafeStringUtils.safeStringResource(R.string.upload_total_progress),
                            color = Color(0xFF999999),
                            fontSize = 13.sp,
                        )
                        // Shows the same integer as the bar below, for example "72%".
                        Text(
                            text = "$progress%",
                            color = Color(0xFF0FDF7E),
                            fontSize = 13.sp,
                            fontWeight = FontWeight.Medium,
                        )
                    }
                    // Draws the averaged percentage, 0 to 100, with the same green gradient used
                    // on the task bars.
                    CustomLinearProgress(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(6.dp),
                        progress = progress,
                        showPercentage = true,
                        trackColor = Color(0xFFF5F5F5),
                        cornerRadius = 3.dp,
                        gradientProgress = Brush.horizontalGradient(listOf(Color(0xFF0FDF7E), Color(0xFF00BFA5))),
                    )
                }
            }

            // 上传任务列表（每个任务一行）
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // The index here is the task's position in `tasks`, which is the value stored for
                // preview.
                tasks.forEachIndexed { index, task ->
                    UploadTaskItem(
                        task = task,
                        onCancel = { onCancelTask(task.id) },
                        onRetry = { onRetryTask(task.id) },
                        onPreview = { previewImagePathIndex.value = index },
                    )
                }
            }

            // 图片预览 Dialog
            previewImagePathIndex.value?.let { idx ->
                val task = tasks.getOrNull(idx)
                // `getOrNull` means an index past the end of a shrunken list draws nothing. The
                // index itself stays set until the preview is dismissed.
                if (task != null) {
                    // Uses the remote URL once the upload has produced one, and otherwise the
                    // local file's URI string. The preview is therefore always a one-image list
                    // starting at 0.
                    val imagePath = task.uploadedUrl ?: task.file.toURI().toString()
                    ImagePreviewDialog(
                        imageUrls = listOf(imagePath),
                        initialIndex = 0,
                        onDismiss = { previewImagePathIndex.value = null },
                    )
                }
            }
        }
    }
}

/**
 * 上传任务项组件：缩略图 + 遮罩 + 文件名 + 状态 + 进度条 + 操作按钮
 */
@Composable
private fun UploadTaskItem(
    task: UploadTask,
    onCancel: () -> Unit,
    onRetry: () -> Unit,
    onPreview: () -> Unit,
) {
    // Pending is grouped with Uploading, so a queued task also gets the percentage overlay and the
    // cancel button.
    val isUploading = task.state == UploadState.Uploading || task.state == UploadState.Pending
    val isCompleted = task.state == UploadState.Completed
    val isFailed = task.state == UploadState.Failed

    // 进度值：Cancelled → 0，Completed → 100，其余 → 实际 progress
    val displayProgress = when (task.state) {
        // Completed always draws a full bar whatever progress was last stored. Failed keeps its
        // last value, so a failure at 60% shows a red bar at 60.
        UploadState.Completed -> 100
        UploadState.Cancelled -> 0
        else -> task.progress
    }
    // This color only tints the status text. The bar's own color is chosen separately below, where
    // a Cancelled task shows a green, empty bar.
    val progressColor = when {
        task.state == UploadState.Cancelled -> Color(0xFF999999)   // 取消：灰色
        isFailed -> Color(0xFFFF4C4C)
        else -> Color(0xFF0FDF7E)  // 上传中/完成：品牌色
    }
    // Having no `else`, this `when` must cover every `UploadState` value, so a newly added state
    // will not compile until it gets a text here.
    val statusText = when (task.state) {
        UploadState.Completed -> SafeStringUtils.safeStringResource(R.string.upload_status_completed)
        UploadState.Cancelled -> SafeStringUtils.safeStringResource(R.string.upload_status_cancelled)
        UploadState.Pending -> {
            // A Pending task with progress 0 reads as preparing; with any other value it reads as
            // waiting.
            if (task.progress == 0) SafeStringUtils.safeStringResource(R.string.upload_status_preparing)
            else SafeStringUtils.safeStringResource(R.string.upload_status_waiting)
        }
        UploadState.Uploading -> "${task.progress}%"
        // The error message is cut to its first 10 characters, so "Network timeout" shows as
        // "Network ti". A null message falls back to the generic failure text.
        UploadState.Failed -> task.errorMessage?.take(10) ?: SafeStringUtils.safeStringResource(R.string.upload_status_failed)
    }

    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // 缩略图 + 上传中遮罩（可点击预览）
        Box(
            modifier = Modifier
                .size(56.dp)
                .clip(RoundedCornerShape(10.dp))
                .clickable { onPreview() },
            contentAlignment = Alignment.TopStart,
        ) {
            // The thumbnail always loads from the local file, unlike the preview, which prefers
            // the uploaded URL.
            NormalImage(
                modifier = Modifier
                    .fillMaxSize(),
                data = task.file,
                contentDescription = task.fileName,
                contentScale = ContentScale.Crop,
            )
            // 上传中半透明遮罩 + 百分比（限定包名以使用非 RowScope 版本）
            androidx.compose.animation.AnimatedVisibility(
                visible = isUploading,
                enter = fadeIn(),
                exit = fadeOut(),
            ) {
                // Shows the raw stored progress, so a Pending task at 0 displays "0%" under the
                // scrim.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.Black.copy(alpha = 0.4f)),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = "${task.progress}%",
                        color = Color.White,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }
            }
            // 完成状态遮罩 + ✓
            if (isCompleted) {
                // Unlike the uploading overlay, this one is not animated. When a task finishes it
                // appears at once while the uploading overlay fades out over it.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.Black.copy(alpha = 0.3f)),
                    contentAlignment = Alignment.Center,
                ) {
                    Box(
                        modifier = Modifier
                            .size(24.dp)
                            .background(Color(0xFF0FDF7E), CircleShape),
                        contentAlignment = Alignment.Center,
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.icon_check),
                            contentDescription = SafeStringUtils.safeStringResource(R.string.cd_complete),
                            modifier = Modifier.size(14.dp),
                            tint = Color.White,
                        )
                    }
                }
            }
            // 失败状态遮罩 + ✗
            if (isFailed) {
                // Failure uses the same scrim layout as completion, with a red circle and the
                // close icon standing for the cross.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.Black.copy(alpha = 0.3f)),
                    contentAlignment = Alignment.Center,
                ) {
                    Box(
                        modifier = Modifier
                            .size(24.dp)
                            .background(Color(0xFFFF4C4C), CircleShape),
                        contentAlignment = Alignment.Center,
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.icon_close),
                            contentDescription = SafeStringUtils.safeStringResource(R.string.cd_failed),
                            modifier = Modifier.size(14.dp),
                            tint = Color.White,
                        )
                    }
                }
            }
        }

        // 文件名 + 状态 + 进度条
        Column(
            modifier = Modifier
                .weight(1f),
            verticalArrangement = Arrangement.spacedBy(6.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // 文件名 + 状态 + 操作按钮
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // 文件名
                Text(
                    text = task.fileName,
                    modifier = Modifier.weight(1f),
                    color = Color(0xFF212121),
                    fontSize = 14.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                // Keeps at least 8dp between the ellipsized file name and the status group, since
                // the name takes all remaining width.
                Spacer(modifier = Modifier.width(8.dp))

                // 状态文字行
                Row(
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Gray for cancelled, red for failed and green otherwise, taken from
                    // `progressColor`.
                    Text(
                        text = statusText,
                        color = progressColor,
                        fontSize = 12.sp,
                    )

                    // 重试按钮（失败时显示）
                    if (isFailed) {
                        // Retry is offered only in Failed. A Cancelled task gets neither retry nor
                        // cancel, so it can't be restarted from this row.
                        IconButton(onClick = onRetry, modifier = Modifier.size(24.dp)) {
                            Icon(
                                painter = painterResource(R.drawable.icon_refresh),
                                contentDescription = SafeStringUtils.safeStringResource(R.string.cd_retry),
                                modifier = Modifier.size(16.dp),
                                tint = Color(0xFFFF4C4C),
                            )
                        }
                    }

                    // 取消按钮（仅 Pending/Uploading 状态）
                    if (isUploading) {
                        // Calls the row's cancel, which the content routes to `onCancelTask` with
                        // this task's id.
                        IconButton(onClick = onCancel, modifier = Modifier.size(24.dp)) {
                            Icon(
                                painter = painterResource(R.drawable.icon_close),
                                contentDescription = SafeStringUtils.safeStringResource(R.string.common_cancel),
                                modifier = Modifier.size(14.dp),
                                tint = Color(0xFF999999),
                            )
                        }
                    }
                }
            }

            // 底部进度条（每个任务都有）
            // 失败 (Failed): 红色进度条，无渐变
            CustomLinearProgress(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(4.dp),
                progress = displayProgress,
                showPercentage = true,
                progressColor = if (isFailed) Color(0xFFFF4C4C) else Color(0xFF0FDF7E),
                trackColor = Color(0xFFF5F5F5),
                cornerRadius = 2.dp,
                gradientProgress = if (isFailed) null else Brush.horizontalGradient(listOf(Color(0xFF0FDF7E), Color(0xFF00BFA5))),
            )
        }
    }
}

// ---- Preview ----

@Composable
private fun UploadProgressDialogPreview() {
    // With an empty list the content shows the finished title and the close button, with no
    // overall bar and no task rows.
    BiuTheme {
        UploadProgressDialogContent(
            tasks = emptyList(), progress = 0,
            onCancelTask = {}, onRetryTask = {},
            onCancelAll = {}, onClose = {},
        )
    }
}

package ui.components

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.upload.UploadState
import app.upload.UploadTask
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.R
import java.io.File

/**
 * UploadProgressDialog 中复用的可组合 Lambda：图标与预览用的上传列表
 */
object UploadDialogSingletons {
    /**
     * 取消图标
     */
    val cancelIconLambda: @Composable () -> Unit = {
        Icon(
            painterResource(R.drawable.icon_close),
            contentDescription = safeStringResource(R.string.cd_cancel),
            modifier = Modifier.size(14.dp),
            tint = Color(0xFFCCCCCC) // 浅灰色
        )
    }

    /**
     * 关闭图标
     */
    val closeIconLambda: @Composable () -> Unit = {
        Icon(
            painterResource(R.drawable.icon_clear),
            contentDescription = safeStringResource(R.string.cd_close),
            modifier = Modifier.size(18.dp),
            tint = Color(0xFF999999) // 灰色
        )
    }

    /**
     * 重试图标
     */
    val retryIconLambda: @Composable () -> Unit = {
        Icon(
            painterResource(R.drawable.icon_refresh),
            contentDescription = safeStringResource(R.string.cd_retry),
            modifier = Modifier.size(16.dp),
            tint = Color(0xFF0FDF7E)
        )
    }

    /**
     * 上传列表预览内容
     */
    val uploadListLambda: @Composable () -> Unit = {
        // 模拟上传任务列表
        val mockTasks = listOf(
            UploadTask(
                id = "1",
                fileName = "photo_2025.jpg",
                file = File(""),
                key = "upload/dynamic/photo_2025.jpg",
                state = UploadState.Uploading,
                progress = 45
            ),
            UploadTask(
                id = "2",
                fileName = "avatar.png",
                file = File(""),
                key = "upload/avatar/avatar.png",
                state = UploadState.Completed,
                progress = 100
            ),
            UploadTask(
                id = "3",
                fileName = "video_clip.mp4",
                file = File(""),
                key = "upload/dynamic/video_clip.mp4",
                state = UploadState.Failed,
                progress = 67,
                errorMessage = "网络超时"
            ),
            UploadTask(
                id = "4",
                fileName = "document.pdf",
                file = File(""),
                key = "upload/common/document.pdf",
                state = UploadState.Pending,
                progress = 0
            )
        )

        UploadProgressDialogContent(
            mockTasks,
            53,
            onCancelTask = { taskId ->
                // 预览中不做任何操作
            },
            onRetryTask = { taskId ->
                // 预览中不做任何操作
            },
            onCancelAll = {
                // 预览中不做任何操作
            },
            onClose = {
                // 预览中不做任何操作
            }
        )
    }
}

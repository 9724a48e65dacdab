/*
 * Shows a PK-match prompt while the pkMatchedDialogRoomId flow from UiEventManager holds a room
 * id, and removes it once that flow is null again. Every way out (dismissing the window,
 * cancelling, the five-second countdown running out, or confirming) calls dismissPkMatchedDialog.
 * Confirming also asks FloatingWindowManager to restore the matched room. The preview draws the
 * same content for a fixed room id with no-op callbacks.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.manager.FloatingWindowManager
import com.dratera.biubiuclubchat.manager.UiEventManager
import app.ui.resources.safeStringResource
import app.ui.theme.BiuTheme

/**
 * Compose 版本的 PK 匹配弹窗
 *
 * @param globalManager 全局事件管理器，通过 pkMatchedDialogRoomId StateFlow 监听弹窗状态
 * @param floatingWindowManager 悬浮窗管理器，用于点击确认后恢复房间
 */
@Composable
fun PkMatchedDialog(
    globalManager: UiEventManager,
    floatingWindowManager: FloatingWindowManager
) {
    val pkMatchedRoomId by globalManager.pkMatchedDialogRoomId.collectAsStateWithLifecycle()
    // Copied into a local val because a delegated property cannot be smart-cast, so only this copy
    // is known to be non-null inside the branch and in the onPositive lambda.
    val roomId = pkMatchedRoomId
    if (roomId != null) { // 弹窗已触发才显示
        Dialog(onDismissRequest = { globalManager.dismissPkMatchedDialog() }) {
            // The returned value feeds secondsLeft, and onTimeout closes the dialog the same way a
            // cancel does.
            val remainingTime = pkDecisionCountdown(
                onTimeout = { globalManager.dismissPkMatchedDialog() },
                seconds = 5
            )
            // On confirm, the dialog state is cleared first, and then restoreRoom receives the
            // room id captured when this content was composed.
            PkRequestDialogContent(
                title = safeStringResource(R.string.pk_matched),
                positiveText = safeStringResource(R.string.pk_go),
                onPositive = {
                    globalManager.dismissPkMatchedDialog()
                    floatingWindowManager.restoreRoom(roomId)
                },
                onNegative = { globalManager.dismissPkMatchedDialog() },
                negativeText = safeStringResource(R.string.pk_tips_cancel),
                secondsLeft = remainingTime
            )
        }
    }
}

// ==================== 预览 ====================

@Composable
private fun PkMatchedDialogPreview() {
    BiuTheme {
        val roomId by remember { mutableStateOf<String?>("12345") }
        if (roomId != null) {
            Dialog(onDismissRequest = { }) {
                val remainingTime = pkDecisionCountdown(onTimeout = { }, seconds = 5)
                PkRequestDialogContent(
                    title = safeStringResource(R.string.pk_matched),
                    positiveText = safeStringResource(R.string.pk_go),
                    onPositive = { },
                    onNegative = { },
                    negativeText = safeStringResource(R.string.pk_tips_cancel),
                    secondsLeft = remainingTime
                )
            }
        }
    }
}

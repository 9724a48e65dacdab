package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dratera.biubiuclubchat.R
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import app.ui.resources.safeStringResource

/**
 * 超管房间管理弹窗相关的 Compose Lambda 常量
 */
internal object RoomSuperAdminSingletons {
    /** VideoClarityDialog 的空回调占位 */
    val placeholderLambda: @Composable () -> Unit = {
        VideoClarityDialog(
            currentClarity = 1,
            isLoading = false,
            onDismiss = {},
            onSelect = {}
        )
    }

    /** “选择”标题文本 */
    val selectLambda: @Composable LazyGridItemScope.() -> Unit = {
        Text(
            text = safeStringResource(R.string.super_admin_select),
            fontSize = 14.sp,
            color = Color(0xFF666666)
        )
    }

    /** 房间管理标题文本，顶部留 8dp */
    val manageLambda: @Composable LazyGridItemScope.() -> Unit = {
        Text(
            text = safeStringResource(R.string.super_admin_room_manage),
            fontSize = 14.sp,
            color = Color(0xFF666666),
            modifier = Modifier.padding(top = 8.dp)
        )
    }

    /** RoomSuperManagerDialog 的空回调占位 */
    val superManagerDialogLambda: @Composable () -> Unit = {
        RoomSuperManagerDialog(
            onDismiss = {}
        )
    }
}

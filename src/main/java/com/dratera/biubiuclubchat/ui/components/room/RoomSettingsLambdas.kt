/*
 * Supplies two reusable composable blocks for the room settings dialog. Because each is a val on
 * an object, every reference gets the same lambda instance. The unsaved hint is content for an
 * AnimatedVisibilityScope: a full-width, rounded, pale amber bar with centred orange text. The
 * preview builds a fixed RoomSettingsUiState and hands it to RoomSettingsDialog with a no-op
 * dismiss. In that state, the selected ids "1" and "1_16" match the tag marked isUsing and the
 * template whose last flag is true.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.RoomTemplateType
import com.dratera.biubiuclubchat.viewmodel.room.RoomSettingsUiState
import com.dratera.biubiuclubchat.viewmodel.room.RoomTagItem
import com.dratera.biubiuclubchat.viewmodel.room.RoomTemplateItem

/**
 * RoomSettingsDialog 预抽取的 lambda 常量
 */
object RoomSettingsLambdas {

    /** 未保存提示条 - AnimatedVisibility 内嵌套 Box+Text */
    val unsavedHintLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
        Box(
            modifier = Modifier.fillMaxWidth().padding(bottom = 12.dp).clip(
                RoundedCornerShape(8.dp)
            ).background(Color(0xFFFFF8E1)),
            contentAlignment = Alignment.Center
        ) {
            // The bar has no fixed height, so its height comes from this 8dp vertical text
            // padding. In the Box modifier, the bottom padding comes before clip and background,
            // so the 12dp gap stays outside the coloured rounded area.
            Text(
                text = safeStringResource(R.string.room_settings_unsaved_hint),
                modifier = Modifier.padding(vertical = 8.dp),
                color = Color(0xFFFF9800),
                fontSize = 13.sp
            )
        }
    }

    /** 房间设置弹窗预览内容 */
    val roomSettingsPreviewLambda: @Composable () -> Unit = {
        val mockState = RoomSettingsUiState(
            roomCover = "",
            roomName = "测试房间名称",
            roomCode = "123456",
            selectedTagId = "1",
            tags = listOf(
                RoomTagItem("1", "聊天", "", isUsing = true),
                RoomTagItem("2", "唱歌", "", isUsing = false),
                RoomTagItem("3", "游戏", "", isUsing = false)
            ),
            selectedTemplateId = "1_16",
            templates = listOf(
                RoomTemplateItem("1_10", "A", "", RoomTemplateType.VOICE_A.tag, 10, false),
                RoomTemplateItem("1_16", "A", "", RoomTemplateType.VOICE_A.tag, 16, true),
                RoomTemplateItem("1_22", "A", "", RoomTemplateType.VOICE_A.tag, 22, false),
                RoomTemplateItem("2_9", "B", "", RoomTemplateType.VIDEO_B.tag, 9, false)
            )
        )
        RoomSettingsDialog(
            mockState,
            onDismiss = { }
        )
    }
}

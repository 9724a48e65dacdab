/*
 * Provides a single fixed composable that renders PkOtherRoomContent inside a clipped Box. It
 * passes three fixed labels and two callbacks, each routed to a private function of this object.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp

object PkOtherRoomPanelSingleton {

    /**
     * Clip comes before drawPanelBackground, so the background is drawn inside the shape.
     * RoundedCornerShape(20dp, 20dp) rounds only the top corners.
     */
    val composableLambda: @Composable () -> Unit = {
        Box(
            modifier = Modifier.clip(RoundedCornerShape(Dp(20f), Dp(20f))).drawPanelBackground()
        ) {
            // The first callback receives an index.
            PkOtherRoomContent(
                listOf("屏蔽音频", "关闭视频", "屏蔽音视频"),
                { idx -> ignoreIndex(idx) },
                { noOpAction() }
            )
        }
    }

    private fun ignoreIndex(index: Int) = Unit

    private fun noOpAction() = Unit
}

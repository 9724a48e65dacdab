/*
 * Keeps ready-made VideoFloatSeat states as composable lambdas. Each one renders a single seat
 * from a createMicInfo call with fixed sample arguments: an empty seat, short and overlong
 * nicknames, a closed mic, muted text and a large number. seatListLambda stacks four such seats
 * from top to bottom in a Column with zero spacing.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp

/**
 * VideoFloatSeat 组件各状态的 Composable Lambda 集合。
 */
object VideoFloatSeatLambdas {
    /** 空麦位 */
    val emptySeatLambda: @Composable () -> Unit = { VideoFloatSeat(createMicInfo("", "")) }

    /** 昵称显示（短昵称） */
    val nicknameSeatLambda: @Composable () -> Unit = { VideoFloatSeat(createMicInfo("u1", "昵称A", "1234")) }

    /** 跑马灯效果（超长昵称） */
    val marqueeSeatLambda: @Composable () -> Unit =
        { VideoFloatSeat(createMicInfo("u2", "一个非常长的昵称用来测试跑马灯效果", "88888")) }

    /** 闭麦状态 */
    val closedMicSeatLambda: @Composable () -> Unit = { VideoFloatSeat(createMicInfo("u3", "闭麦用户", "50", false)) }

    /** 被禁言文案展示 */
    val mutedSeatLambda: @Composable () -> Unit = { VideoFloatSeat(createMicInfo("u4", "被禁言", "0", personOpenSound = false)) }

    /** 大数值展示 */
    val richSeatLambda: @Composable () -> Unit = { VideoFloatSeat(createMicInfo("u5", "土豪", "1234567")) }

    /** 多个麦位从上到下展示 */
    val seatListLambda: @Composable () -> Unit = {
        Column(
            verticalArrangement = Arrangement.spacedBy(0.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Same empty id and name as emptySeatLambda, so the list starts with a vacant seat.
            VideoFloatSeat(createMicInfo("", ""))
            VideoFloatSeat(createMicInfo("u1", "用户一", "1200"))
            // Passes false as the fourth positional argument, matching closedMicSeatLambda,
            // whereas mutedSeatLambda sets personOpenSound by name instead.
            VideoFloatSeat(createMicInfo("u2", "闭麦的人", "30", false))
            // The nickname is longer than the one in the seat above, so the list also shows a wide
            // entry next to short ones.
            VideoFloatSeat(createMicInfo("u3", "一个较长的昵称测试", "9999"))
        }
    }
}

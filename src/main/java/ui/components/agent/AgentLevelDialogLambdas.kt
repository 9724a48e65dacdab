/*
 * Shows AgentLevelDialogBody for the PAYROLL agent type with a hard-coded LevelInfo, centered over
 * a full-screen translucent black backdrop. The object's invoke operator lets callers write
 * AgentLevelDialogContent() like a composable function, and agentLevelDialogLambda wraps that call
 * as a composable lambda value. Data moves one way: invoke builds the LevelInfo on every
 * composition and hands it straight to the dialog body, and no state is kept between
 * recompositions.
 */
package ui.components.agent

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.dratera.biubiuclubchat.data.enums.AgentType
import com.dratera.biubiuclubchat.data.response.agent.AwardConfig
import com.dratera.biubiuclubchat.data.response.agent.LevelDetail
import com.dratera.biubiuclubchat.data.response.agent.LevelInfo
import com.dratera.biubiuclubchat.data.response.agent.LevelItem
import com.dratera.biubiuclubchat.data.response.agent.LevelProgress

/**
 * AgentLevelDialog 组件的示例内容
 */
object AgentLevelDialogContent {
    /**
     * The LevelInfo lists six LevelItem tiers in ascending star order, from 70000 up to 210000000,
     * with real and virtual awards rising together in 5-point steps from 75% to 100%; the
     * LevelProgress pair gives a start of 30000 stars and an end of 50000.
     */
    @Composable
    operator fun invoke() {
        // 创建测试数据
        val testLevelInfo = LevelInfo(
            array = listOf(
                LevelItem(
                    star = 70000L,
                    icon = "",
                    award = AwardConfig(real = "75%", virtual = "75%")
                ),
                LevelItem(
                    star = 7000000L,
                    icon = "",
                    award = AwardConfig(real = "80%", virtual = "80%")
                ),
                LevelItem(
                    star = 21000000L,
                    icon = "",
                    award = AwardConfig(real = "85%", virtual = "85%")
                ),
                LevelItem(
                    star = 35000000L,
                    icon = "",
                    award = AwardConfig(real = "90%", virtual = "90%")
                ),
                LevelItem(
                    star = 70000000L,
                    icon = "",
                    award = AwardConfig(real = "95%", virtual = "95%")
                ),
                LevelItem(
                    star = 210000000L,
                    icon = "",
                    award = AwardConfig(real = "100%", virtual = "100%")
                )
            ),
            level = LevelProgress(
                start = LevelDetail(
                    icon = "",
                    star = 30000L,
                    award = AwardConfig(real = "95%", virtual = "95%")
                ),
                end = LevelDetail(
                    icon = "",
                    star = 50000L,
                    award = AwardConfig(real = "100%", virtual = "100%")
                )
            ),
            rule = ""
        )

        // fillMaxSize makes the backdrop cover all the space the caller gives it, the 0.4 alpha
        // keeps the content beneath partly visible, and Alignment.Center places the body in the
        // middle whatever its size.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.4f)),
            contentAlignment = Alignment.Center
        ) {
            // The body receives the levelInfo built above unchanged, together with the PAYROLL
            // agent type.
            AgentLevelDialogBody(
                agentType = AgentType.PAYROLL,
                levelInfo = testLevelInfo
            )
        }
    }
}

/**
 * AgentLevelDialog 示例 Lambda
 */
val agentLevelDialogLambda = @Composable { AgentLevelDialogContent() }

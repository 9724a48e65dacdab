/*
 * Holds two composable lambdas, each placing GuildCycleSelector in a Box with a light grey
 * background, 16 dp padding and top-start alignment. Each passes a no-op onSelect with a constant
 * selected value, so picking an option never changes what is shown. They differ in the selected
 * GuildCycleType and in options: one keeps the default set, the other limits it to two entries.
 */
package ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.dratera.biubiuclubchat.data.enum_.GuildCycleType

/**
 * GuildCycleSelector Lambda 类。
 */
object GuildCycleSelectorLambdas {
    /**
     * Leaves options at its default and draws the selector on a fixed light grey
     * background.
     */
    val todayLambda: @Composable () -> Unit = {
        Box(modifier = Modifier.background(Color(0xFFEDEDED)).padding(16.dp), contentAlignment = Alignment.TopStart) {
            GuildCycleSelector(
                selected = GuildCycleType.TODAY,
                onSelect = {}
            )
        }
    }

    val thisMonthLastMonthLambda: @Composable () -> Unit = {
        Box(modifier = Modifier.background(Color(0xFFEDEDED)).padding(16.dp), contentAlignment = Alignment.TopStart) {
            // The options set holds THIS_MONTH and LAST_MONTH, so the selected THIS_MONTH is one
            // of the offered entries.
            GuildCycleSelector(
                selected = GuildCycleType.THIS_MONTH,
                onSelect = {},
                options = setOf(GuildCycleType.THIS_MONTH, GuildCycleType.LAST_MONTH)
            )
        }
    }
}

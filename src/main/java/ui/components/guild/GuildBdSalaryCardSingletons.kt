/*
 * Stores a composable lambda that draws GuildBdSalaryCard from getSampleResponse.
 */
package ui.components.guild

import androidx.compose.runtime.Composable
import com.dratera.biubiuclubchat.data.enum_.GuildCycleType

val GuildBdSalaryCardContentComposable: @Composable () -> Unit = @Composable {
        // The cycle callback ignores every selection, so the card stays on THIS_MONTH.
        GuildBdSalaryCard(
            item = getSampleResponse(),
            selectedCycle = GuildCycleType.THIS_MONTH,
            onCycleSelected = {}
        )
    }

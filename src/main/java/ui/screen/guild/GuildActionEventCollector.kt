package ui.screen.guild

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.dratera.biubiuclubchat.viewmodel.guild.GuildEvent
import kotlinx.coroutines.flow.Flow

/**
 * Collects guild events and calls [onFinish] once the guild has been left.
 */
@Composable
fun GuildActionEventCollector(
    events: Flow<GuildEvent>,
    onOtherAction: () -> Unit,
    onFinish: () -> Unit
) {
    // Keyed on Unit, so collection starts once and stops only when this leaves composition.
    // Recomposition does not restart it.
    LaunchedEffect(Unit) {
        events.collect { event ->
            when (event) {
                is GuildEvent.FinishWithGuildLeft -> {
                    onFinish()
                }
            }
        }
    }
}

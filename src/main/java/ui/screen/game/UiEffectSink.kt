package ui.screen.game

import com.dratera.biubiuclubchat.viewmodel.game.GameCenterUiEffect
import kotlinx.coroutines.flow.FlowCollector

/**
 * Stateless object, so one instance can serve every collection.
 */
object UiEffectSink : FlowCollector<GameCenterUiEffect> {
    // Effects are collected but currently ignored.
    override suspend fun emit(value: GameCenterUiEffect) {}
}

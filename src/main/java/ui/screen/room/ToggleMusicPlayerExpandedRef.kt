/*
 * Exposes the view model's toggleMusicPlayerExpanded as a bound, zero-argument function.
 */
package ui.screen.room

import com.dratera.biubiuclubchat.viewmodel.room.RoomViewModel2
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * 音乐播放器（展开/收起）
 */
internal class ToggleMusicPlayerExpandedRef(viewModel: Any) :
    FunctionReferenceImpl(
        0,
        viewModel,
        RoomViewModel2::class.java,
        "toggleMusicPlayerExpanded",
        "toggleMusicPlayerExpanded()V",
        0,
    ),
    Function0<Any?> {
    /**
     * Each invocation forwards once, so two calls in a row reach the view model twice.
     */
    override fun invoke() {
        (receiver as RoomViewModel2).toggleMusicPlayerExpanded()
    }
}

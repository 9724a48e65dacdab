/*
 * Bound zero-argument callable forwarding each invocation to hideMusicPlayer on the captured view
 * model.
 */
package ui.screen.room

import com.dratera.biubiuclubchat.viewmodel.room.RoomViewModel2
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * 音乐播放器
 */
internal class HideMusicPlayerRef(viewModel: Any) :
    FunctionReferenceImpl(0, viewModel, RoomViewModel2::class.java, "hideMusicPlayer", "hideMusicPlayer()V", 0),
    Function0<Any?> {
    /**
     * Returns Unit, which satisfies the Any? result type.
     */
    override fun invoke() {
        (receiver as RoomViewModel2).hideMusicPlayer()
    }
}

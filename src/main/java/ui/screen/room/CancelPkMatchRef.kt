/*
 * Wraps the given view model as a bound, zero-argument reference that forwards each call to
 * cancelPkMatch.
 */
package ui.screen.room

import com.dratera.biubiuclubchat.viewmodel.room.RoomViewModel2
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * PK 匹配
 */
internal class CancelPkMatchRef(viewModel: Any) :
    FunctionReferenceImpl(0, viewModel, RoomViewModel2::class.java, "cancelPkMatch", "cancelPkMatch()V", 0),
    Function0<Any?> {
    /**
     * The receiver is cast on each call, not at construction.
     */
    override fun invoke() {
        (receiver as RoomViewModel2).cancelPkMatch()
    }
}

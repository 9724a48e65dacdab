/*
 * Zero-argument callable bound to the view model; invoking it forwards to dismissGameCenter.
 */
package ui.screen.room

import com.dratera.biubiuclubchat.viewmodel.room.RoomViewModel2
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * 游戏中心
 */
internal class DismissGameCenterRef(viewModel: Any) :
    FunctionReferenceImpl(0, viewModel, RoomViewModel2::class.java, "dismissGameCenter", "dismissGameCenter()V", 0),
    Function0<Any?> {
    /**
     * Inherited equality compares name, signature, arity, owner and bound receiver, so two of
     * these built on one view model are equal.
     */
    override fun invoke() {
        (receiver as RoomViewModel2).dismissGameCenter()
    }
}

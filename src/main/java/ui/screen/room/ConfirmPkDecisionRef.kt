/*
 * Bound reference that, when invoked with no arguments, calls confirmPkDecision on the stored view
 * model.
 */
package ui.screen.room

import com.dratera.biubiuclubchat.viewmodel.room.RoomViewModel2
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * PK 决策（确认）
 */
internal class ConfirmPkDecisionRef(viewModel: Any) :
    FunctionReferenceImpl(0, viewModel, RoomViewModel2::class.java, "confirmPkDecision", "confirmPkDecision()V", 0),
    Function0<Any?> {
    /**
     * Arity 0 in the base constructor matches this empty parameter list.
     */
    override fun invoke() {
        (receiver as RoomViewModel2).confirmPkDecision()
    }
}

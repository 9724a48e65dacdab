/*
 * Bound zero-argument reference that calls timeoutPkDecision on the captured view model when
 * invoked.
 */
package ui.screen.room

import com.dratera.biubiuclubchat.viewmodel.room.RoomViewModel2
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * PK 决策（超时）
 */
internal class TimeoutPkDecisionRef(viewModel: Any) :
    FunctionReferenceImpl(0, viewModel, RoomViewModel2::class.java, "timeoutPkDecision", "timeoutPkDecision()V", 0),
    Function0<Any?> {
    /**
     * Holds no timer; it only forwards the call when something invokes it.
     */
    override fun invoke() {
        (receiver as RoomViewModel2).timeoutPkDecision()
    }
}

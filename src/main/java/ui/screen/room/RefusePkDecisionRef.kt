/*
 * Zero-argument callable bound to the view model, forwarding to refusePkDecision each time it is
 * invoked.
 */
package ui.screen.room

import com.dratera.biubiuclubchat.viewmodel.room.RoomViewModel2
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * PK 决策（拒绝）
 */
internal class RefusePkDecisionRef(viewModel: Any) :
    FunctionReferenceImpl(0, viewModel, RoomViewModel2::class.java, "refusePkDecision", "refusePkDecision()V", 0),
    Function0<Any?> {
    /**
     * Same receiver and shape as the confirm reference; only the target method differs.
     */
    override fun invoke() {
        (receiver as RoomViewModel2).refusePkDecision()
    }
}

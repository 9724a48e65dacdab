/*
 * Turns the view model into a zero-argument function whose invocation runs
 * dismissTreasureChestDialog on it.
 */
package ui.screen.room

import com.dratera.biubiuclubchat.viewmodel.room.RoomViewModel2
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * 宝箱弹窗
 */
internal class DismissTreasureChestDialogRef(viewModel: Any) :
    FunctionReferenceImpl(
        0,
        viewModel,
        RoomViewModel2::class.java,
        "dismissTreasureChestDialog",
        "dismissTreasureChestDialog()V",
        0,
    ),
    Function0<Any?> {
    /**
     * The cast throws ClassCastException if the constructor received anything but a
     * RoomViewModel2.
     */
    override fun invoke() {
        (receiver as RoomViewModel2).dismissTreasureChestDialog()
    }
}

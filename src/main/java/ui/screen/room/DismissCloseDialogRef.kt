/*
 * Holds the view model as bound receiver and exposes dismissCloseDialog as a zero-argument
 * callable.
 */
package ui.screen.room

import com.dratera.biubiuclubchat.viewmodel.room.RoomViewModel2
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * 关闭确认弹窗
 */
internal class DismissCloseDialogRef(viewModel: Any) :
    FunctionReferenceImpl(0, viewModel, RoomViewModel2::class.java, "dismissCloseDialog", "dismissCloseDialog()V", 0),
    Function0<Any?> {
    /**
     * The name and JVM signature passed to the base class describe this exact call.
     */
    override fun invoke() {
        (receiver as RoomViewModel2).dismissCloseDialog()
    }
}

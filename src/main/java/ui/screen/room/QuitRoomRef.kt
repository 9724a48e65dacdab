/*
 * Bound no-argument reference whose invocation calls quitRoom on the view model passed in.
 */
package ui.screen.room

import com.dratera.biubiuclubchat.viewmodel.room.RoomViewModel2
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * 退出房间
 */
internal class QuitRoomRef(viewModel: Any) :
    FunctionReferenceImpl(0, viewModel, RoomViewModel2::class.java, "quitRoom", "quitRoom()V", 0),
    Function0<Any?> {
    /**
     * The receiver cast is checked at each call.
     */
    override fun invoke() {
        (receiver as RoomViewModel2).quitRoom()
    }
}

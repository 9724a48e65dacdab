/*
 * Bound no-argument reference that calls dismissRoomMenu on its receiver.
 */
package ui.screen.room

import com.dratera.biubiuclubchat.viewmodel.room.RoomViewModel2
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * 房间菜单弹窗
 */
internal class DismissRoomMenuRef(viewModel: Any) :
    FunctionReferenceImpl(0, viewModel, RoomViewModel2::class.java, "dismissRoomMenu", "dismissRoomMenu()V", 0),
    Function0<Any?> {
    /**
     * Each call reaches the one receiver given at construction.
     */
    override fun invoke() {
        (receiver as RoomViewModel2).dismissRoomMenu()
    }
}

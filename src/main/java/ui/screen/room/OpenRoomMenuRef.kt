/*
 * Wraps the view model so that a plain no-argument call reaches openRoomMenu.
 */
package ui.screen.room

import com.dratera.biubiuclubchat.viewmodel.room.RoomViewModel2
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * 房间菜单
 */
internal class OpenRoomMenuRef(viewModel: Any) :
    FunctionReferenceImpl(0, viewModel, RoomViewModel2::class.java, "openRoomMenu", "openRoomMenu()V", 0),
    Function0<Any?> {
    /**
     * Nothing is cached; every call goes to the receiver.
     */
    override fun invoke() {
        (receiver as RoomViewModel2).openRoomMenu()
    }
}

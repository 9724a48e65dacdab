/*
 * Wraps RoomViewModel2.showMessageList as a no-argument function, forwarding each call unchanged.
 */
package ui.screen.room

import com.dratera.biubiuclubchat.viewmodel.room.RoomViewModel2

internal class ShowMessageListReference(
    private val viewModel: RoomViewModel2
) : () -> Unit {
    override operator fun invoke() {
        viewModel.showMessageList()
    }
}

/*
 * Turns RoomViewModel2.openGift into a function that takes a String user id and passes it through.
 */
package ui.screen.room

import com.dratera.biubiuclubchat.viewmodel.room.RoomViewModel2

internal class OpenGiftReference(
    private val viewModel: RoomViewModel2
) : (String) -> Unit {
    override operator fun invoke(userId: String) {
        viewModel.openGift(userId)
    }
}

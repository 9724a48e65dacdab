/*
 * Adapts RoomViewModel2.handleCornerActionClick into a one-argument function that passes each
 * received JumpModel straight through.
 */
package ui.screen.room

import com.dratera.biubiuclubchat.data.model.JumpModel
import com.dratera.biubiuclubchat.viewmodel.room.RoomViewModel2

internal class HandleCornerActionClickReference(
    private val viewModel: RoomViewModel2
) : (JumpModel) -> Unit {
    override operator fun invoke(jumpModel: JumpModel) {
        viewModel.handleCornerActionClick(jumpModel)
    }
}

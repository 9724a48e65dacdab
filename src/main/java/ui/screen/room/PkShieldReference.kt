/*
 * Forwards three Int arguments, room id, index and type, to RoomViewModel2.pkShield in that order.
 */
package ui.screen.room

import com.dratera.biubiuclubchat.viewmodel.room.RoomViewModel2

internal class PkShieldReference(
    private val viewModel: RoomViewModel2
) : (Int, Int, Int) -> Unit {
    override operator fun invoke(roomId: Int, index: Int, type: Int) {
        viewModel.pkShield(roomId, index, type)
    }
}

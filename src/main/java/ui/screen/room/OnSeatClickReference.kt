/*
 * Exposes RoomViewModel2.onSeatClick as a two-argument function, passing the clicked seat's
 * MicInfo and its MicStatus through in that same order.
 */
package ui.screen.room

import com.dratera.biubiuclubchat.data.enum_.MicStatus
import com.dratera.biubiuclubchat.data.response.stream.MicInfo
import com.dratera.biubiuclubchat.viewmodel.room.RoomViewModel2

internal class OnSeatClickReference(
    private val viewModel: RoomViewModel2
) : (MicInfo, MicStatus) -> Unit {
    override operator fun invoke(mic: MicInfo, status: MicStatus) {
        viewModel.onSeatClick(mic, status)
    }
}

/*
 * Passes a mic id and a Compose Offset, aliased PackedOffset, to RoomViewModel2.updateMicPosition
 * on each call, keeping the argument order.
 */
package ui.screen.room

import com.dratera.biubiuclubchat.viewmodel.room.RoomViewModel2
import androidx.compose.ui.geometry.Offset as PackedOffset

internal class UpdateMicPositionReference(
    private val viewModel: RoomViewModel2
) : (String, PackedOffset) -> Unit {
    override operator fun invoke(micId: String, offset: PackedOffset) {
        viewModel.updateMicPosition(micId, offset)
    }
}

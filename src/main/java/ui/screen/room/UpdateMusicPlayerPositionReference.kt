/*
 * Forwards each received Compose Offset, aliased PackedOffset, to
 * RoomViewModel2.updateMusicPlayerPosition without changing it.
 */
package ui.screen.room

import com.dratera.biubiuclubchat.viewmodel.room.RoomViewModel2
import androidx.compose.ui.geometry.Offset as PackedOffset

internal class UpdateMusicPlayerPositionReference(
    private val viewModel: RoomViewModel2
) : (PackedOffset) -> Unit {
    override operator fun invoke(offset: PackedOffset) {
        viewModel.updateMusicPlayerPosition(offset)
    }
}

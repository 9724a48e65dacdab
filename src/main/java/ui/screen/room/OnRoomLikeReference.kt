/*
 * Forwards a Compose Offset, imported here under the alias PackedOffset, to
 * RoomViewModel2.onRoomLike on each invocation.
 */
package ui.screen.room

import com.dratera.biubiuclubchat.viewmodel.room.RoomViewModel2
import androidx.compose.ui.geometry.Offset as PackedOffset

internal class OnRoomLikeReference(
    private val viewModel: RoomViewModel2
) : (PackedOffset) -> Unit {
    override operator fun invoke(offset: PackedOffset) {
        viewModel.onRoomLike(offset)
    }
}

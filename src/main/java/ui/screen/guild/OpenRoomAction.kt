/*
 * A no-argument action that opens the room named by the response's roomId, using the stored
 * context.
 */
package ui.screen.guild

import android.content.Context
import app.hilt.RoomNavigator
import com.dratera.biubiuclubchat.data.response.home.PopularRoomResponse

internal class OpenRoomAction(
    private val context: Context,
    private val response: PopularRoomResponse
) : () -> Unit {
    override fun invoke() {
        RoomNavigator.openRoom(context, response.roomId)
    }
}

/*
 * Keeps the minimized room and the floating window position in AppStorage, one key per field. The
 * room is stored as four strings, and an empty room id means no room is saved. Because of this,
 * clearMinimizedRoom writes empty strings instead of removing keys, and getMinimizedRoom then
 * returns null. The position is stored as two floats, and -1 on either axis means it is unset.
 */
package floatingwindow

import com.dratera.biubiuclubchat.manager.room.MinimizedRoomInfo
import com.dratera.biubiuclubchat.storage.AppStorage
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class FloatingWindowStore @Inject constructor() {
    fun getMinimizedRoom(): MinimizedRoomInfo? {
        val roomId = AppStorage.get(KEY_MINIMIZED_ROOM_ID, "")
        // Only the id decides whether a room exists; the other fields read as empty strings if
        // they were never written.
        if (roomId.isEmpty()) return null

        val roomName = AppStorage.get(KEY_MINIMIZED_ROOM_NAME, "")
        val roomCover = AppStorage.get(KEY_MINIMIZED_ROOM_COVER, "")
        val roomUserId = AppStorage.get(KEY_MINIMIZED_ROOM_USER_ID, "")

        // An empty cover string becomes null again, which undoes saveMinimizedRoom storing a null
        // cover as "".
        return MinimizedRoomInfo(
            roomId = roomId,
            roomName = roomName,
            roomCover = roomCover.ifEmpty { null },
            roomUserId = roomUserId
        )
    }

    fun saveMinimizedRoom(roomInfo: MinimizedRoomInfo) {
        AppStorage.put(KEY_MINIMIZED_ROOM_ID, roomInfo.roomId)
        AppStorage.put(KEY_MINIMIZED_ROOM_USER_ID, roomInfo.roomUserId)
        AppStorage.put(KEY_MINIMIZED_ROOM_NAME, roomInfo.roomName)
        // A null cover is stored as "" because the stored value is a string; getMinimizedRoom
        // turns "" back into null.
        AppStorage.put(KEY_MINIMIZED_ROOM_COVER, roomInfo.roomCover ?: "")
    }

    fun clearMinimizedRoom() {
        AppStorage.put(KEY_MINIMIZED_ROOM_ID, "")
        AppStorage.put(KEY_MINIMIZED_ROOM_USER_ID, "")
        AppStorage.put(KEY_MINIMIZED_ROOM_NAME, "")
        AppStorage.put(KEY_MINIMIZED_ROOM_COVER, "")
    }

    fun getWindowX(): Float = AppStorage.get(KEY_FLOATING_WINDOW_X, -1f)

    fun getWindowY(): Float = AppStorage.get(KEY_FLOATING_WINDOW_Y, -1f)

    /**
     * -1 is the default read when nothing is stored, so a real coordinate of exactly -1 on either
     * axis also counts as no saved position.
     */
    fun hasWindowPosition(): Boolean = getWindowX() != -1f && getWindowY() != -1f

    fun saveWindowPosition(x: Float, y: Float) {
        saveWindowX(x)
        saveWindowY(y)
    }

    fun saveWindowX(x: Float) {
        AppStorage.put(KEY_FLOATING_WINDOW_X, x)
    }

    fun saveWindowY(y: Float) {
        AppStorage.put(KEY_FLOATING_WINDOW_Y, y)
    }

    companion object {
        private const val KEY_MINIMIZED_ROOM_ID = "floating_minimized_room_id"
        private const val KEY_MINIMIZED_ROOM_NAME = "floating_minimized_room_name"
        private const val KEY_MINIMIZED_ROOM_COVER = "floating_minimized_room_cover"
        private const val KEY_MINIMIZED_ROOM_USER_ID = "floating_minimized_room_user_id"
        private const val KEY_FLOATING_WINDOW_X = "floating_window_position_x"
        private const val KEY_FLOATING_WINDOW_Y = "floating_window_position_y"
    }
}

package noble

import com.dratera.biubiuclubchat.data.response.stream.ChatSetting
import com.dratera.biubiuclubchat.data.response.stream.RoomInfo

/**
 * The room a permission is asked in: its info, its chat settings, and whether the viewer's own
 * video is open.
 */
data class RoomPermissionContext(
    val room: RoomInfo,
    val chatSetting: ChatSetting,
    val isNewHomepage: Boolean
)

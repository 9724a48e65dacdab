package com.dratera.biubiuclubchat.ui.components.room

/** How a PK room's area is laid out: chat seats per team, or video windows. */
sealed class PkLayout {
    /** Voice PK: [seatCount] seats on each side. */
    data class ChatLayout(val seatCount: Int) : PkLayout()

    /** Video PK: [videoCount] video windows in all (2 = 1v1, 3 = 1v2, 4 = 2v2). */
    data class VideoLayout(val videoCount: Int) : PkLayout()
}

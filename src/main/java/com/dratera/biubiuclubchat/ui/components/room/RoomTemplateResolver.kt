/*
 * Maps a room category's tag or attr, with the mic list or a video count, onto a seat rank from
 * the template table, a PK layout parsed from the tag, or a mic style for live rooms.
 */
package com.dratera.biubiuclubchat.ui.components.room

import com.dratera.biubiuclubchat.data.enum_.RoomTemplateType
import com.dratera.biubiuclubchat.data.response.stream.CateInfo

// Resolves room layout metadata such as seat count, PK layout and mic presentation style.

private val templateLayouts: Map<String, Map<Int, SeatRank>> = mapOf(
    RoomTemplateType.VOICE_A.tag to mapOf(10 to SeatRank.A10, 16 to SeatRank.A16, 22 to SeatRank.A22),
    RoomTemplateType.VIDEO_B.tag to mapOf(9 to SeatRank.B9, 12 to SeatRank.B12),
    RoomTemplateType.SINGLE_C.tag to mapOf(1 to SeatRank.C1),
    RoomTemplateType.VOICE_D.tag to mapOf(36 to SeatRank.D36, 42 to SeatRank.D42),
    RoomTemplateType.VOICE_E.tag to mapOf(35 to SeatRank.E35, 42 to SeatRank.E42, 49 to SeatRank.E49),
    RoomTemplateType.UNKNOWN.tag to emptyMap()
)

fun resolveLayout(info: CateInfo?, micList: List<*>): SeatRank {
    val tag = info?.tag.orEmpty().lowercase()
    val count = micList.size
    // A null info, an unlisted tag or a mic count the template lacks, such as 12 mics under
    // VOICE_A, gives SeatRank.Unknown.
    val layouts = templateLayouts[tag] ?: return SeatRank.Unknown
    return layouts[count] ?: SeatRank.Unknown
}

fun resolvePkLayout(info: CateInfo?, videoCount: Int? = null): PkLayout? {
    val tag = info?.tag.orEmpty().lowercase()
    // Reads the digits after the last underscore. "pk_chat" yields null, so the defaults apply.
    val parts = tag.substringAfterLast('_').toIntOrNull()
    // pk_chat is tested first, so "pk_chat_6" gives 6 seats and "pk_chat_0" is raised to 1.
    return when {
        tag.contains("pk_chat") -> PkLayout.ChatLayout(seatCount = (parts ?: 4).coerceAtLeast(1))
        // A given videoCount wins over the tag, otherwise "pk_video_2" gives 3, and any result is
        // clamped to 2..4.
        tag.contains("pk_video") -> PkLayout.VideoLayout(videoCount = (videoCount ?: ((parts ?: 1) + 1)).coerceIn(2, 4))
        else -> null
    }
}

fun resolveSeatLayout(info: CateInfo?, micList: List<*>): MicLayout? {
    val attr = info?.attr.orEmpty().lowercase()
    if (attr == "live") {
        // 0 or 1 mic gives Single, 2 to 6 gives HeroFloat6, and 7 or more gives Grid9.
        return if (micList.size <= 1) {
            MicLayout.Single
        } else if (micList.size <= 6) {
            MicLayout.HeroFloat6
        } else {
            MicLayout.Grid9
        }
    } else {
        return null
    }
}

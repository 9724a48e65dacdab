package redpacket

/**
 * Red packet kind chosen on the send dialog's tabs: a packet for the current room, or one shown
 * in every room. The server codes are 1 and 2.
 */
enum class RedPacketType(val displayName: String) {
    NORMAL("Normal"),
    WORLD("World")
}

package redpacket

/**
 * countKey depends only on count, so options with equal count share a key.
 */
data class RedPacketCountOption(
    val count: Int,
    val displayText: String
) {
    /**
     * Returns a key string for this count
     */
    val countKey: String
        get() = "count_$count"
}

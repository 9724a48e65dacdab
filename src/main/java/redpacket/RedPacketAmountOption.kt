package redpacket

/**
 * With a blank id, idOrDefault differs per instance, so equal copies get different keys.
 */
data class RedPacketAmountOption(
    val id: String,
    val amount: Int,
    val displayText: String,
    val imageUrl: String = ""
) {
    /**
     * Returns a key for this option.
     * Falls back to a generated key based on the instance identity if id is blank.
     */
    val idOrDefault: String
        get() = id.ifBlank { "amount_${System.identityHashCode(this)}" }
}

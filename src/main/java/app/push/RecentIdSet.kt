/*
 * Holds an insertion-ordered set of id fingerprints, capped at maxSize, that round-trips through a
 * comma-separated string and drops the oldest entries first.
 */
package app.push

internal class RecentIdSet(
    encoded: String = "",
    private val maxSize: Int = 128
) {
    private val ids = LinkedHashSet(encoded.split(',').filter { it.isNotBlank() }.takeLast(maxSize))

    fun add(id: String) {
        ids += FcmPayload.fingerprint(id)
        while (ids.size > maxSize) ids.remove(ids.first())
    }

    fun containsId(id: String): Boolean = FcmPayload.fingerprint(id) in ids

    fun encode(): String = ids.joinToString(",")
}

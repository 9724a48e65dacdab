package com.dratera.biubiuclubchat.manager

/**
 * Tracks in-flight submissions and suppresses a successful submission that repeats
 * immediately while its input still matches the latest successful payload.
 */
internal class SubmissionTracker {
    private var lastSuccess: Key? = null
    private val inFlight = mutableSetOf<Key>()

    /** Returns true when the submission may proceed. */
    @Synchronized
    fun begin(text: String, generation: Long): Boolean {
        val key = Key(text, generation)
        // Returns false for blank text, for the pair that last succeeded, or for a pair already in
        // flight. A new generation lets identical text through again.
        return text.isNotBlank() && key != lastSuccess && inFlight.add(key)
    }

    @Synchronized
    fun finish(text: String, generation: Long, success: Boolean) {
        val key = Key(text, generation)
        inFlight.remove(key)
        if (success) {
            lastSuccess = key
        } else if (lastSuccess == key) {
            lastSuccess = null
        }
    }

    @Synchronized
    fun reset() {
        lastSuccess = null
    }

    private data class Key(
        val text: String,
        val generation: Long
    )
}

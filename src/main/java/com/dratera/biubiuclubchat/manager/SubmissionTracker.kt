package com.dratera.biubiuclubchat.manager

/**
 * Tracks the invite texts being resolved or already submitted, per session generation, so the
 * same text is neither resolved twice at once nor again once it has been submitted.
 */
class SubmissionTracker {
    private val inFlight = mutableSetOf<Pair<String, Long>>()
    private val submitted = mutableSetOf<Pair<String, Long>>()

    /** Returns false when this text is already in flight or submitted in this generation. */
    @Synchronized
    fun begin(text: String, generation: Long): Boolean {
        val key = text to generation
        if (key in inFlight || key in submitted) return false
        inFlight += key
        return true
    }

    /** Ends the attempt; a text not submitted may be resolved again. */
    @Synchronized
    fun finish(text: String, generation: Long, submitted: Boolean) {
        val key = text to generation
        inFlight -= key
        if (submitted) this.submitted += key else this.submitted -= key
    }

    @Synchronized
    fun reset() {
        inFlight.clear()
        submitted.clear()
    }
}
